/*
 * Base class that gives every model its context and one database helper shared across all
 * instances.
 */
package Models;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;

public class ModelBase {
    private Context CurrentActivity;
    /**
     * Static, so the first model constructed creates it with its own context and every later model
     * reuses it, whatever context that model passes.
     */
    static DBConnections db=null;


    public ModelBase(Context CurrentActivity) {
        this.CurrentActivity = CurrentActivity;
        if(db== null) {
            db = new DBConnections(CurrentActivity);
        }
    }

    public Context getCurrentActivity() {
        return CurrentActivity;
    }

    public void setCurrentActivity(Activity currentActivity) {
        CurrentActivity = currentActivity;
    }

    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) CurrentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);

        return cm.getActiveNetworkInfo() != null;
    }


    public DBConnections getDb() {
        return db;
    }

    /**
     * Replaces the helper for all instances at once, since the field is static.
     */
    public void setDb(DBConnections db) {
        ModelBase.db = db;
    }
}
