// Stand-in for the Firebase JobDispatcher library (served by no registry here): a Service that,
// once started by FirebaseJobDispatcher.mustSchedule, runs its job through onStartJob.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {
    static final String EXTRA_TAG = "com.firebase.jobdispatcher.tag";

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onStartJob(new JobParameters(intent == null ? null : intent.getStringExtra(EXTRA_TAG)));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
