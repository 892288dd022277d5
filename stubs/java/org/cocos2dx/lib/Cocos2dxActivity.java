package org.cocos2dx.lib;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the cocos2d-x engine's activity (the engine and its renderer are not rebuilt here): it
 * loads the game's native library that the manifest's android.app.lib_name names.
 */
public class Cocos2dxActivity extends Activity {

    private static final String TAG = "Cocos2dxActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Bundle metaData = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
            String libName = metaData.getString("android.app.lib_name");
            // No GL view here, unlike cocos2d-x's activity.
            System.loadLibrary(libName);
            Log.i(TAG, "Native library " + libName + " loaded");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "No application info", e);
        }
    }
}
