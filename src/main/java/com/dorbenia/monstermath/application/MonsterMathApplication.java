/*
 * Application subclass that hands startup and shutdown to EventTracker: one setup step runs before
 * the base onCreate and one after it, and EventTracker.terminate runs before the base onTerminate.
 */
package com.dorbenia.monstermath.application;

import android.app.Application;

import com.dorbenia.monstermath.utils.EventTracker;

public class MonsterMathApplication extends Application {

    @Override
    public void onCreate() {
        // The maker's libraries need their facade before the Application's onCreate work.
        EventTracker.getInstance().configureSDKsBeforeOnCreate(this);
        super.onCreate();
        EventTracker.getInstance().configureSDKsOnAppLaunch(getApplicationContext(), this);
    }

    @Override
    public void onTerminate() {
        EventTracker.getInstance().terminate();
        super.onTerminate();
    }
}
