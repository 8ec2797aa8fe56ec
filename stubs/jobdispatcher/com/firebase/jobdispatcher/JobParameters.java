// Stand-in for the Firebase JobDispatcher library (served by no registry here): what a started
// JobService is handed, the job's tag.
package com.firebase.jobdispatcher;

public class JobParameters {
    private final String tag;

    JobParameters(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
