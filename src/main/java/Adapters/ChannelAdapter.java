/*
 * Shows IPTV channels as logo images and, when one is tapped, plays it and opens a server session
 * for it. A wide screen plays the stream in the ViewChannel activity, a narrower one hands the URL
 * to VLC, and a failed VLC launch shows a VlcInstaller dialog. OpenChannels posts the channel to
 * the server. If the reply reports success, it saves the returned session id and starts a Timer
 * that calls KeepAlive once a minute. KeepAlive posts the saved session id back. The context must
 * be an Activity, and a HomeIptv for the installer fallback.
 */
package Adapters;

import Models.ChannelModel;
import Models.ModelAccount;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.sy.isp.runnet.runnetv2.Confg;
import com.sy.isp.runnet.runnetv2.HomeIptv;
import com.sy.isp.runnet.runnetv2.R;
import com.sy.isp.runnet.runnetv2.ViewChannel;
import com.sy.isp.runnet.runnetv2.VlcInstaller;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ChannelAdapter extends RecyclerView.Adapter<ChannelAdapter.ViewHolder>  {
    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView city_name;
        private ImageView image;
        private LinearLayout container;
        public ViewHolder(View itemView){
            super(itemView);
            image=itemView.findViewById(R.id.city_image);
            container=itemView.findViewById(R.id.card_channel);
        }
    }
    private List<ChannelModel>data;
    private Context CNX;
    // Keep-alive pings of the channel opened last; HomeIptv cancels it when it is destroyed.
    public Timer timer;

    public ChannelAdapter(List<ChannelModel> data, Context context) {
        this.data=data;
        CNX=context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.channel_item, parent, false);
        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The Bitmap field holds Base64 text. Malformed text throws
        // IllegalArgumentException here. Bytes that are not an image give a null bitmap and an
        // empty ImageView.
        byte[] imageBytes = Base64.decode(data.get(position).Bitmap, Base64.DEFAULT);
        Bitmap bm = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
        holder.image.setImageBitmap(bm);
        // The listener captures the position from this bind and reads the entry at that index of
        // data when tapped.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DisplayMetrics dm = CNX.getResources().getDisplayMetrics();
                float screenWidthDp = dm.widthPixels / dm.density;
                // Example: 1920 px wide at density 1.5 is 1280 dp, above 1200, so the stream opens
                // in ViewChannel. A width of 1080 px at density 2.625 is about 411 dp, so the
                // stream goes to VLC.
                if (screenWidthDp > 1200) {
                    Toast.makeText(CNX,data.get(position).Title,Toast.LENGTH_LONG).show();
                    Intent intent=new Intent(CNX, ViewChannel.class);
                    intent.putExtra("url",data.get(position).url);
                    OpenChannels(data.get(position).CHANNEL_ID);
                    CNX.startActivity(intent);
                }else {
                    try {
                        Intent di = new Intent(Intent.ACTION_MAIN);
                        String pkg = "org.videolan.vlc";
                        String cls = "org.videolan.vlc.gui.video.VideoPlayerActivity";
                        // An explicit component targets VLC's video player activity. If VLC is
                        // absent, startActivity throws ActivityNotFoundException, and the catch
                        // below turns that into the installer dialog.
                        di.setComponent(new ComponentName(pkg, cls));
                        di.setDataAndType(Uri.parse(data.get(position).url), "video/*");
                        // OpenChannels runs before startActivity, so the session request is queued
                        // even when the VLC launch then fails. Because the request is
                        // asynchronous, the player does not wait for the reply.
                        OpenChannels(data.get(position).CHANNEL_ID);
                        CNX.startActivity(di);
                    } catch (Exception e) {
                        // The cast to HomeIptv means this fallback works only when the adapter was
                        // created with a HomeIptv context.
                        FragmentTransaction fr = ((HomeIptv) CNX).getSupportFragmentManager().beginTransaction();
                        VlcInstaller ven = new VlcInstaller();
                        ven.show(fr, "VlcInstaller");
                    }
                }
            }
        });
    }

    /**
     * Treats the device as online whenever an active network is reported. It does not check that
     * the server can be reached.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) CNX.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }
    public void OpenChannels(final String channel_id){
        Activity activity= (Activity) CNX;
        // When offline it shows a short toast and sends nothing, so no session or timer is
        // started.
        if(!isNetworkConnected()){
            Toast.makeText(activity,"يرجى الاتصال بالانترنت",Toast.LENGTH_SHORT).show();
            return;
        }
        final Map parms = new HashMap();
        final ModelAccount finalAccount=new ModelAccount(activity).getAll();
        // token and user_id are sent only for a logged-in account, while channel_id and
        // account_plan_id are always sent.
        if (finalAccount.IsLogIn()){
            parms.put("token",finalAccount.getToken());
            parms.put("user_id",finalAccount.getAccount_id());
        }
        // user_agent joins the SDK level, device model and brand into one text.
        parms.put("user_agent", "Android Mobile With SDK= "+ Build.VERSION.SDK_INT+" Mobile Model= "+Build.MODEL+" Mobile Brand= "+ Build.BRAND);
        parms.put("channel_id", channel_id);
        parms.put("account_plan_id", finalAccount.GetRunnetTvAccountId());
        StringRequest postRequest = new StringRequest(Request.Method.POST, Confg.host + "Open-Iptv-Channels",new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response != null) {
                    try {
                        final JSONObject reader = new JSONObject(response);
                        // Parsing status through toString accepts a JSON boolean true or the
                        // string "true" in any letter case. Any other value starts nothing. A
                        // missing key throws and is caught below.
                        Boolean status = Boolean.parseBoolean(reader.get("status").toString());
                        if (status) {
                            //save sessions
                            String session_id = reader.getString("result");
                            finalAccount.SaveRunnetTvSessions(session_id);
                            // Volley delivers responses on the main thread, so this Handler is
                            // bound to it. KeepAlive, which shows toasts and uses the Activity,
                            // therefore runs there and not on the Timer's own thread.
                            final Handler handler = new Handler();
                            // Only the session opened last is kept alive.
                            if (timer != null) {timer.cancel();}
                            timer = new Timer();
                            final Runnable Update = new Runnable() {
                                public void run() {
                                    KeepAlive();
                                }
                            };
                            // The first ping goes out 25 ms after the session opens, then one
                            // every 60000 ms until the timer is cancelled.
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    handler.post(Update);
                                }
                            }, 25, 60000);
                        }
                    } catch (Throwable tx) {
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley sends the map built above, form-encoded, as the POST body.
                return parms;
            }
        };
        RequestQueue requestQueue = Confg.queue(activity);
        requestQueue.add(postRequest);
    }
    /**
     * Sends the session id saved most recently by OpenChannels, read back from ModelAccount on
     * each call, with the same account and device fields. The reply is ignored.
     */
    private void KeepAlive(){
        Activity activity= (Activity) CNX;
        if(!isNetworkConnected()){
            Toast.makeText(activity,"يرجى الاتصال بالانترنت",Toast.LENGTH_SHORT).show();
            return;
        }
        final Map parms = new HashMap();
        final ModelAccount finalAccount=new ModelAccount(activity).getAll();
        if (finalAccount.IsLogIn()){
            parms.put("token",finalAccount.getToken());
            parms.put("user_id",finalAccount.getAccount_id());
        }
        parms.put("user_agent", "Android Mobile With SDK= "+ Build.VERSION.SDK_INT+" Mobile Model= "+Build.MODEL+" Mobile Brand= "+ Build.BRAND);
        parms.put("session_id", finalAccount.GetRunnetTvSessions());
        parms.put("account_plan_id", finalAccount.GetRunnetTvAccountId());
        StringRequest postRequest = new StringRequest(Request.Method.POST, Confg.host + "keep-alive-session",new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return parms;
            }
        };
        RequestQueue requestQueue = Confg.queue(activity);
        requestQueue.add(postRequest);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
