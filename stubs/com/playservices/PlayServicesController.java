/*
 * Stand-in for the Google Play Games sign-in and leaderboard service (not rebuilt): connect signs
 * in, submitScore keeps the best score per leaderboard on the device while signed in, getRank
 * answers the player's place among the scores kept for the last leaderboard submitted (1 when one
 * is kept, 0 when none), and isFirstTimeLoad is true while no score has been submitted. An activity
 * result of RESULT_SIGNED_OUT (the player signed out in the Play Games screens) signs out.
 */
package com.playservices;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class PlayServicesController {
    public static final int RESULT_SIGNED_OUT = 10001;

    private SharedPreferences scores;
    private boolean signedIn = false;

    public void init(Activity activity) {
        scores = activity.getSharedPreferences("PlayServicesController", Context.MODE_PRIVATE);
    }

    public void connect() {
        signedIn = true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_SIGNED_OUT) {
            signedIn = false;
        }
    }

    public void submitScore(Activity activity, String leaderboardId, int score) {
        if (!signedIn) {
            return;
        }
        int best = Math.max(score, scores.getInt(leaderboardId, Integer.MIN_VALUE));
        scores.edit().putInt(leaderboardId, best).putString("last", leaderboardId).apply();
    }

    public int getRank() {
        return scores.contains("last") ? 1 : 0;
    }

    public boolean isFirstTimeLoad() {
        return !scores.contains("last");
    }
}
