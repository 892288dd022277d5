/*
 * Passes each lifecycle callback to EventTracker: after the base call for create, start and
 * resume, and before it for pause, stop and destroy. EventTracker therefore sees the activity
 * fully started and still intact on the way down.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;

import com.dorbenia.monstermath.utils.EventTracker;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Hands the activity's lifecycle to EventTracker.
 */
public class RegisterSDKActivity extends Cocos2dxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.getInstance().configureSDKsOnActivityLaunch(this);
        EventTracker.getInstance().configureTasksOnActivityLaunch(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        EventTracker.getInstance().onStartActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventTracker.getInstance().onResumeActivity(this);
    }

    @Override
    protected void onPause() {
        EventTracker.getInstance().onPauseActivity(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        EventTracker.getInstance().onStopActivity(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        EventTracker.getInstance().destroy();
        super.onDestroy();
    }
}
