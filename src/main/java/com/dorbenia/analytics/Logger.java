/*
 * Provides one analytics user id for each installation. getAnalyticsUserId reads it from a private
 * preferences file of the application registered with Tracker, and on first use creates a random
 * UUID and stores it there. Tracker.onCreate must already have run, or getApplication returns
 * null.
 */
package com.dorbenia.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class Logger {

    private static final String PREFERENCES = "dorbenia_analytics";
    private static final String ANALYTICS_USER_ID = "analytics_user_id";

    /**
     * The id is made once, at random, and kept in the application's SharedPreferences.
     */
    public static synchronized String getAnalyticsUserId() {
        SharedPreferences preferences = Tracker.getInstance().getApplication()
                .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String userId = preferences.getString(ANALYTICS_USER_ID, null);
        if (userId == null) {
            userId = UUID.randomUUID().toString();
            // apply writes the value in memory at once, so the next call returns the same id, and
            // being synchronized stops two threads from creating different ids.
            preferences.edit().putString(ANALYTICS_USER_ID, userId).apply();
        }
        return userId;
    }
}
