package com.sy.isp.runnet.runnetv2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Posts a system notification from the "title" and "content" extras that the background
 * services broadcast. Each notification gets its own id, so none replaces an earlier one.
 */
public class ShowNotify extends BroadcastReceiver {
    static final String CHANNEL_ID = "notifications";
    // Seeded from the clock so ids also differ from those posted before a process restart.
    private static final AtomicInteger NextId = new AtomicInteger((int) (System.currentTimeMillis() / 1000));

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("title");
        String content = intent.getStringExtra("content");

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, "Notifications",
                    NotificationManager.IMPORTANCE_DEFAULT);
            manager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.logo)
                .setContentTitle(title)
                .setContentText(content)
                .setAutoCancel(true);

        manager.notify(NextId.incrementAndGet(), builder.build());
    }
}
