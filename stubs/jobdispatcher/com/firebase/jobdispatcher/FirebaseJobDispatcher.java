// Stand-in for the Firebase JobDispatcher library (served by no registry here): scheduling a job
// starts its JobService at once, which then runs onStartJob.
package com.firebase.jobdispatcher;

import android.content.Intent;

public class FirebaseJobDispatcher {
    private final GooglePlayDriver driver;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.driver = driver;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public void mustSchedule(Job job) {
        Intent intent = new Intent(driver.context, job.service);
        intent.putExtra(JobService.EXTRA_TAG, job.tag);
        if (driver.context.startService(intent) == null) {
            throw new IllegalStateException("cannot schedule " + job.tag);
        }
    }
}
