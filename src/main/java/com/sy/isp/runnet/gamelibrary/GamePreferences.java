/*
 * Keeps the best score in a private "game" preferences file, reached through static methods.
 */
package com.sy.isp.runnet.gamelibrary;

import android.content.Context;
import android.content.SharedPreferences;

public class GamePreferences {

    enum Key {BEST_SCORE, SOUND_ENABLE}

    /**
     * Null until initialize runs, so a save or get call made before that throws
     * NullPointerException.
     */
    private static SharedPreferences prefs;

    public static void initialize(Context context) {
        prefs = context.getSharedPreferences("game", Context.MODE_PRIVATE);
    }

    public static void saveBestScore(int bestScore) {
        prefs.edit().putInt(Key.BEST_SCORE.name(), bestScore).apply();
    }

    public static int getBestScore() {
        return prefs.getInt(Key.BEST_SCORE.name(), 0);
    }
}
