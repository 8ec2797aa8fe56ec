// Stand-in for the Firebase JobDispatcher library (served by no registry here): the driver only
// carries the context that FirebaseJobDispatcher starts the job's service with.
package com.firebase.jobdispatcher;

import android.content.Context;

public class GooglePlayDriver {
    final Context context;

    public GooglePlayDriver(Context context) {
        this.context = context;
    }
}
