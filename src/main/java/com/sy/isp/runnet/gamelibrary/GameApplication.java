/*
 * Initializes GamePreferences at app start so later score reads and writes work.
 */
package com.sy.isp.runnet.gamelibrary;

import android.app.Application;

public class GameApplication  extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        GamePreferences.initialize(this);
    }
}
