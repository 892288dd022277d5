/*
 * Gathers device and app facts for the native layer and launches related apps. get builds a
 * plain-text report from fixed app name and version strings, getOSDetails and the device model. It
 * copies the report to the clipboard on the UI thread and returns it, or returns an empty string
 * if anything throws. The context-dependent helpers reach Android through the EventTracker
 * singleton's stored context or activity, so they need EventTracker to have been set up first.
 */
package com.dorbenia.monstermath.nativeinfo;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.dorbenia.monstermath.utils.EventTracker;
import com.dorbenia.nativeinfo.AppFacade;

import java.lang.reflect.Field;

import org.cocos2dx.cpp.AppActivity;

public class AppDetails {
    private static final String TAG = "AppDetails";

    private static AppFacade appFacade;

    public static void setAppFacade(AppFacade facade) {
        appFacade = facade;
    }

    public static String getDeviceName() {
        // For example, manufacturer "Google" and model "Pixel 7" give "Google Pixel 7".
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getDeviceId() {
        // Reads the activity stored in EventTracker. If none has been stored yet, getActivity
        // returns null and this line throws.
        String deviceId = Settings.Secure.getString(EventTracker.getInstance().getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.w(TAG, "########Returning the device id: " +  deviceId);

        return deviceId;
    }

    public static String get(){
        try {
            final String allDetails = "AppName: com.dorbenia.monstermathfree\n"
                    + "Version: 14\n"
                    + "Build: 14\n"
                    + getOSDetails()
                    + "Model: " + getDeviceName() + "\n";

            Log.w(TAG, "Returning details: " + allDetails);
            Activity activity = AppActivity.getInstance();
            // The clipboard write is posted to the UI thread, so it runs asynchronously and may
            // finish after get has already returned.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ClipboardManager clipboardManager = (ClipboardManager) EventTracker.getInstance().getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData clipData = ClipData.newPlainText("All Details", allDetails);
                    clipboardManager.setPrimaryClip(clipData);
                }
            });

            return allDetails;
        } catch(Throwable t) {
            Log.e(TAG, "Error while getting the App Details: ", t);
        }
        Log.w(TAG, "Returning empty details instead of crashing!");
        return "";
    }

    public static String getOSDetails() {
        // Build details
        StringBuilder strBuild = new StringBuilder();
        strBuild.append("OS: Android\n");
        strBuild.append("OS Version: " + Build.VERSION.RELEASE).append("\n");

        // Android version details
        for (Field field : Build.VERSION_CODES.class.getFields()) {
            String codeName = field.getName();
            int sdk = -1;
            try {
                // The fields are static, so no instance is passed. On failure sdk stays -1,
                // which never matches.
                sdk = field.getInt(null);
            } catch (Exception t) {
                Log.e(TAG, "Error while getting the App Details: ", t);
            }
            if (sdk == Build.VERSION.SDK_INT) {
                strBuild.append("OS Code: ").append(codeName).append("\n").append("sdk: ").append(sdk).append("\n");
            }
        }

        return strBuild.toString();
    }

    public static boolean isNetworkReachable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) EventTracker.getInstance().getAppContext()
                                                                                  .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        // A null active network means no connection. A network that is still connecting counts as
        // reachable.
        return info != null && info.isConnectedOrConnecting();
    }

    public static boolean openStoryPaidApp() {
        return openAppWithPackageIdIfExists("com.dorbenia.monstermath");
    }

    public static boolean openStoryFreeApp() {
        return openAppWithPackageIdIfExists("com.dorbenia.monstermathfree");
    }

    private static boolean openAppWithPackageIdIfExists(String packageName) {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launch entry, and that case is reported as false.
        Intent intent = EventTracker.getInstance().getAppContext().getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return false;
        }
        EventTracker.getInstance().getAppContext().startActivity(intent);
        return true;
    }

    public static String getPackageName() {
        return "com.dorbenia.monstermathfree";
    }
}
