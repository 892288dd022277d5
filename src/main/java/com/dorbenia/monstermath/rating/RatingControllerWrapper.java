/*
 * Counts app launches in a private preferences file and, on the third counted launch only, shows a
 * dialog whose Rate button opens the app's store page. Both the context and the package name come
 * from EventTracker, which must already hold an activity context.
 */
package com.dorbenia.monstermath.rating;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.dorbenia.monstermath.utils.EventTracker;
import com.dorbenia.rating.AppFacade;

public class RatingControllerWrapper {

    private static final String TAG = "RatingController";

    private static final String PREFERENCES = "rating";
    private static final String LAUNCH_COUNT = "launch_count";
    private static final int LAUNCHES_BEFORE_PROMPT = 3;

    /**
     * Counts this launch and, on the set launch count, asks the player to rate the app.
     */
    public static void configure() {
        final Context context = EventTracker.getInstance().getActContext();
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        // A missing count reads as 0, so the first launch stores 1; launches 1, 2 and 4 onward
        // return without a dialog.
        int launchCount = preferences.getInt(LAUNCH_COUNT, 0) + 1;
        preferences.edit().putInt(LAUNCH_COUNT, launchCount).apply();
        Log.i(TAG, "Launch " + launchCount + " counted");
        if (launchCount != LAUNCHES_BEFORE_PROMPT) {
            return;
        }

        AppFacade appFacade = EventTracker.getInstance();
        // The market: URI is built from the package name that EventTracker reports through the
        // rating AppFacade.
        final Uri storePage = Uri.parse("market://details?id=" + appFacade.getApplicationPackagename());
        // Later only dismisses the dialog; because the count has then passed 3, the prompt does
        // not appear again.
        new AlertDialog.Builder(context)
                .setTitle("Rate Monster Math")
                .setMessage("Enjoying the game? Please rate it.")
                .setPositiveButton("Rate", (dialog, which) -> context.startActivity(new Intent(Intent.ACTION_VIEW, storePage)))
                .setNegativeButton("Later", null)
                .show();
    }
}
