/*
 * Polls the server once a minute while the service lives and turns each returned notification and
 * advertisement into a broadcast to ShowNotify. onStartCommand starts a Timer whose task posts a
 * runnable to a Handler made on the calling thread. That runnable checks for an active network,
 * then fires getNotification and getAdvertisement. Both methods send a request only when the saved
 * account is logged in. Replies are handled in Volley callbacks, each result item giving one
 * broadcast with a fixed title and the item's TEXT.
 */
package com.sy.isp.runnet.runnetv2;

import Models.ModelAccount;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyIntentService extends Service{

    public static boolean ServiceIsRun=false;




    /**
     * Returning null means the service can only be started, not bound.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A Handler built with no arguments uses the looper of the thread calling onStartCommand,
        // which for a Service is the main thread, so Update runs there rather than on the Timer's
        // thread.
        final Handler handler = new Handler();
        final Runnable Update = new Runnable() {
            public void run() {
                try {

                    // With no active network this tick does nothing; the timer keeps running and
                    // checks again a minute later.
                    if (!isNetworkConnected()) return;
                    getNotification();
                    getAdvertisement();

                }
                catch (Exception e) {
                }
            }
        };
        Timer timer = new Timer();
        TimerTask doAsynchronousTask = new TimerTask() {
            @Override
            public void run() {
                // The timer thread only posts; the requests themselves are built and queued on the
                // handler's thread.
                handler.post(Update);
            }};
        // schedule is fixed-delay: the first run comes 500 ms after this call and each later one
        // 60000 ms after the previous run actually started, so a late run pushes the rest back.
        timer.schedule(doAsynchronousTask, 500, 60000); //execute in every 60000 ms

        // START_STICKY asks the system to recreate the service after killing it and call
        // onStartCommand again, possibly with a null intent; the intent is unused here, and a new
        // timer is started.
        return START_STICKY;
    }


    /**
     * Posts the stored session to Get-Notifications. Building and queueing the request both sit
     * inside the logged-in check, so with no session no call is made.
     */
    public void getNotification() {
        final Context context = getApplicationContext();
        Map<String,String> params = new HashMap<>();
        ModelAccount modelAccount = new ModelAccount(context);

        String user_agent="Android Mobile With SDK= "+Build.VERSION.SDK_INT +" Mobile Model= "+Build.MODEL+" Mobile Brand= "+Build.BRAND;
        ModelAccount account = modelAccount.getAll();
        if (account.IsLogIn()) {
            params.put("token", account.getToken());
            params.put("user_id", account.getAccount_id());
            params.put("user_agent",user_agent);
            // interface_id is the fixed string "1", the same value Login sends.
            params.put("interface_id","1");



        StringRequest request = new StringRequest(Request.Method.POST, Confg.host+"Get-Notifications", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {


                    JSONObject jsonObject = new JSONObject(response);
                    // As in Login, status is parsed from its text, so only true or "true" goes on
                    // to the result array.
                    boolean succress = Boolean.parseBoolean(jsonObject.get("status").toString());

                    if (succress) {
                        JSONArray list = jsonObject.getJSONArray("result");

                        // One broadcast per result item, in array order; an empty array sends
                        // none.
                        for (int i = 0 ; i < list.length(); ++i) {

                            JSONObject jsonobjectchild = list.getJSONObject(i);
                            Intent i1=new Intent(MyIntentService.this,ShowNotify.class);
                            i1.putExtra("title","اشعار جديد");
                            // getString throws if TEXT is missing; the catch below then ends the
                            // loop, and broadcasts already sent for earlier items stand.
                            i1.putExtra("content",jsonobjectchild.getString("TEXT"));
                            sendBroadcast(i1);

                        }

                    }

                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            // Failures are ignored here; the next timer tick simply tries again.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }
        };
        RequestQueue queue = Confg.queue(this);
        queue.add(request);
        }
    }
    /**
     * Same flow as getNotification, but against New-Advertisements and with a different fixed
     * title on each broadcast.
     */
    public void getAdvertisement() {
        final Context context = getApplicationContext();
        Map<String,String> params = new HashMap<>();
        ModelAccount modelAccount = new ModelAccount(context);

        String user_agent="Android Mobile With SDK= "+Build.VERSION.SDK_INT +" Mobile Model= "+Build.MODEL+" Mobile Brand= "+Build.BRAND;
        ModelAccount account = modelAccount.getAll();
        if (account.IsLogIn()) {
            params.put("token", account.getToken());
            params.put("user_id", account.getAccount_id());
            params.put("user_agent",user_agent);
            params.put("interface_id","1");



        StringRequest request = new StringRequest(Request.Method.POST, Confg.host+"New-Advertisements", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {


                    JSONObject jsonObject = new JSONObject(response);
                    boolean succress = Boolean.parseBoolean(jsonObject.get("status").toString());

                    if (succress) {
                        JSONArray list = jsonObject.getJSONArray("result");

                        for (int i = 0 ; i < list.length(); ++i) {

                            JSONObject jsonobjectchild = list.getJSONObject(i);



                            Intent i1=new Intent(MyIntentService.this,ShowNotify.class);
                            i1.putExtra("title","اعلان جديد");
                            i1.putExtra("content",jsonobjectchild.getString("TEXT"));
                            sendBroadcast(i1);

                        }

                    }

                }catch (JSONException e) {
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
                return params;
            }
        };
        RequestQueue queue = Confg.queue(this);
        queue.add(request);
        }
    }

    /**
     * Checks only that a network is active, not that the host answers; a poll can still fail and
     * end in the ignored error listener.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }


}
