package com.sy.isp.runnet.runnetv2;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class Confg {
    public static String host=System.getProperty("runnet.host", "http://203.0.113.10/");
    public static String weather=System.getProperty("runnet.weather", "http://api.openweathermap.org/");

    // One Volley queue serves every request of the app: each queue starts its own dispatcher
    // threads, which run until the queue is stopped.
    private static RequestQueue queue;

    public static RequestQueue queue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }
}
