/*
 * Shows the IPTV channel strip to a holder of a TV account, and a visitor notice to everyone else.
 * For an account holder, onCreate covers the screen with a loader and queues both the expiry check
 * and the channel fetch. getChannels replaces the ChannelModel store with the server's list and
 * binds a horizontal ChannelAdapter read back from that store. Each handled outcome hides the
 * loader through RemoveLoader, except a null response. CheckExpiried closes the screen when the
 * server reports a false status. onDestroy cancels the adapter's timer.
 */
package com.sy.isp.runnet.runnetv2;

import Adapters.ChannelAdapter;

import Models.ChannelModel;
import Models.ModelAccount;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeIptv extends AppCompatActivity {
    /**
     * Set only in the account branch of onCreate, so RemoveLoader must not run for the visitor
     * layout.
     */
    FrameLayout progressBarHolder;

    AlphaAnimation inAnimation;
    AlphaAnimation outAnimation;

    /**
     * Stays null for the visitor layout, which is why onDestroy checks it first.
     */
    RecyclerView recycler_nav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean visitor=getIntent().hasExtra("visitor");

        DisplayMetrics metrics = getResources().getDisplayMetrics();
        float density  = metrics.density;
        float dpWidth  = metrics.widthPixels / density;
        // Uses the same 1200 dp threshold as the menu screen, so both screens pick the same
        // orientation.
        if(dpWidth>1200)
        {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        else
        {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        String accountID=new ModelAccount(HomeIptv.this).GetRunnetTvAccountId();
        // A null, empty or "-1" TV account id shows the visitor layout, and so does visitor mode,
        // even when an id is stored.
        if(accountID!=null&&!accountID.isEmpty()&&!accountID.equalsIgnoreCase("-1")&&(!visitor))
        {
            setContentView(R.layout.activity_home_iptv);
            recycler_nav=(RecyclerView)findViewById(R.id.recycler_nav);
            progressBarHolder=(FrameLayout)findViewById(R.id.progressBarHolder);
            // Both requests are queued and their replies can arrive in either order, so an expiry
            // reply may close the screen after the channels are shown.
            CheckExpiried();

            progressBarHolder.setVisibility(View.VISIBLE);


            getChannels();
        }
        else
        {
            setContentView(R.layout.runtv_visitor);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The keep-alive pings would go on and keep this activity in memory.
        if (recycler_nav != null && recycler_nav.getAdapter() != null && ((ChannelAdapter) recycler_nav.getAdapter()).timer != null) {
            ((ChannelAdapter) recycler_nav.getAdapter()).timer.cancel();
        }
    }
    public void RemoveLoader()
    {
        // Fades the overlay from alpha 1 to 0 over 200 ms while it is hidden.
        outAnimation = new AlphaAnimation(1f, 0f);
        outAnimation.setDuration(200);
        progressBarHolder.setAnimation(outAnimation);
        progressBarHolder.setVisibility(View.GONE);
    }

    /**
     * Only a parsed reply with a false status acts: it shows the server's msg and closes the
     * screen. A true status, a parse failure or a network error changes nothing.
     */
    public void CheckExpiried()
    {
        Map<String, String> parms =new HashMap<String, String>();
        final Activity CNX=HomeIptv.this;


        ModelAccount account=new ModelAccount(CNX);

        String mobile = "Android Mobile With SDK= "+android.os.Build.VERSION.SDK_INT+" Mobile Model= "+android.os.Build.MODEL+" Mobile Brand= "+android.os.Build.BRAND;
        ModelAccount modelUser=account.getAll();
        if(!modelUser.isEmpty()) {
            parms.put("token",modelUser.getToken());
            parms.put("user_id", modelUser.getAccount_id());
        }
        parms.put("user_agent", mobile);
        parms.put("interface_id", "1");

        StringRequest stringRequest =new StringRequest(Request.Method.POST, Confg.host+"IPTV-Check-Expiried", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject josn=null;
                try {
                    josn = new JSONObject(response);
                    String boolval=josn.get("status").toString();
                    boolean status= Boolean.parseBoolean(boolval);
                    if(!status)
                    {
                        // If msg is missing, getString throws before finish(), so the screen stays
                        // open.
                        Toast.makeText(CNX,josn.getString("msg"),Toast.LENGTH_LONG).show();
                        finish();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }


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

        RequestQueue requestQueue = Confg.queue(this);
        requestQueue.add(stringRequest);

    }
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // This only checks that some active network exists, not that the server is reachable.
        return cm.getActiveNetworkInfo() != null;
    }
    public void getChannels()
    {
        if(!isNetworkConnected())
        {
            Toast.makeText(HomeIptv.this,"\u064a\u0631\u062c\u0649 \u0627\u0644\u0627\u062a\u0635\u0627\u0644 \u0628\u0627\u0644\u0627\u0646\u062a\u0631\u0646\u062a",Toast.LENGTH_SHORT).show();
            RemoveLoader();
            return;
        }
        final  Activity CNX=HomeIptv.this;


        Map<String, String> parms =new HashMap<String, String>();

        String mobile = "Android Mobile With SDK= "+android.os.Build.VERSION.SDK_INT+" Mobile Model= "+android.os.Build.MODEL+" Mobile Brand= "+android.os.Build.BRAND;
        ModelAccount account=new ModelAccount(HomeIptv.this);
        ModelAccount modelUser=account.getAll();
        // Unlike the other requests, credentials are added when IsLogIn is true rather than when
        // the account is not empty, and no interface_id is sent.
        if(modelUser.IsLogIn()) {
            parms.put("token",modelUser.getToken());
            parms.put("user_id", modelUser.getAccount_id());
        }
        parms.put("user_agent", mobile);


        StringRequest stringRequest =new StringRequest(Request.Method.POST, Confg.host+"Get-Iptv-Channels", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                JSONObject josn=null;
                try {

                    if(response!=null) {
                        josn = new JSONObject(response);
                        String boolval=josn.get("status").toString();
                        boolean status= Boolean.parseBoolean(boolval);
                        if(status)
                        {
                            JSONArray j=josn.getJSONArray("result");

                            // One model object is reused for all rows: Init loads a row and Save
                            // stores it. Clearing first makes the store match the latest list.
                            ChannelModel channelModel=new ChannelModel(CNX);
                            channelModel.deleteAll();
                            for (int i = 0; i < j.length(); i++) {

                                JSONObject convertedObject;
                                convertedObject = (JSONObject) j.get(i);

                                channelModel.Init(convertedObject.getString("CHANNEL_ID"),convertedObject.getString("CHANNEL_NAME"),convertedObject.getString("bitmap"),convertedObject.getString("CHANNEL_URL"));
                                channelModel.Save();

                            }

                            LinearLayoutManager lnlm = new LinearLayoutManager(CNX, LinearLayoutManager.HORIZONTAL, false);
                            recycler_nav.setLayoutManager(lnlm);


                            // The adapter reads the rows back from the store rather than from the
                            // JSON, so it shows exactly what was saved.
                            recycler_nav.setAdapter(new ChannelAdapter(new ChannelModel(CNX).getAll(),CNX));

                            recycler_nav.setItemAnimator(new DefaultItemAnimator());


                            RemoveLoader();

                        }
                        else
                        {
                            Toast.makeText(CNX,"\u0647\u0646\u0627\u0644\u0643 \u062e\u0637\u0623 \u0628\u0627\u0644\u0627\u062a\u0635\u0627\u0644",Toast.LENGTH_SHORT).show();
                            RemoveLoader();
                        }

                    }
                    else
                    {
                        // In this branch RemoveLoader is not called, so the overlay stays up.
                        Toast.makeText(CNX,"\u062d\u062f\u062b \u0627\u0644\u062e\u0637\u0623 \u0627\u0644\u062a\u0627\u0644\u064a: "+response,Toast.LENGTH_LONG).show();
                    }

                } catch (Throwable t) {
                    Toast.makeText(CNX,"\u0647\u0646\u0627\u0644\u0643 \u062e\u0637\u0623 \u0628\u0627\u0644\u0627\u062a\u0635\u0627\u0644",Toast.LENGTH_SHORT).show();
                    RemoveLoader();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A Volley error leaves the stored channels untouched and only hides the loader
                // after the message.
                Toast.makeText(CNX,"\u063a\u064a\u0631 \u0642\u0627\u062f\u0631 \u0639\u0644\u0649 \u0627\u0644\u0648\u0635\u0648\u0644 \u0627\u0644\u0649 \u0627\u0644\u0645\u062e\u062f\u0645 \u064a\u0631\u062c\u0649 \u0627\u0644\u0645\u062d\u0627\u0648\u0644\u0629 \u0644\u0627\u062d\u0642\u0627",Toast.LENGTH_LONG).show();
                RemoveLoader();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {


                return parms;
            }
        };

        // Shares the app-wide Volley queue from Confg rather than starting a new one per request.
        RequestQueue requestQueue = Confg.queue(this);
        requestQueue.add(stringRequest);


    }


}
