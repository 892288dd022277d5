/*
 * Bridges the Wi-Fi Direct peer-to-peer layer and native game code. Outgoing calls forward to the
 * P2PManager singleton or show a dialog on the current activity. Incoming callbacks invoke native
 * methods, and each is wrapped so any Throwable from the JNI call, such as an
 * UnsatisfiedLinkError, is logged instead of propagating to the Java caller.
 */
package com.dorbenia.monstermath.p2p;

import android.util.Log;

import com.example.android.wifidirect.P2PManager;
import com.dorbenia.monstermath.utils.EventTracker;

import org.cocos2dx.cpp.AppActivity;

public class P2PWrapper {

    private static final String TAG = "P2PWrapper";

    public static boolean sendDataToAllPlayers(String message) {
        P2PManager.getInstance().sendMessage(message);
        // Returns true whatever sendMessage does, so the caller learns nothing about delivery.
        return true;
    }

    public static void cleanup() {
        P2PManager.getInstance().stopReceiver();
    }

    public static void findMatchWithMinPlayersMaxPlayerViewControllerDelegate() {
        // Casts the activity stored in EventTracker. This throws ClassCastException if that
        // activity is not an AppActivity, and NullPointerException on the next line if none is
        // stored.
        AppActivity appActivity = (AppActivity) EventTracker.getInstance().getActivity();
        appActivity.showDialog();
    }

    public static void afterDisconnect(){
        try {
            Log.w(TAG, "Before the call");
            onAfterDisconnect();
            Log.w(TAG, "AFTER the call");
        } catch (Throwable t) {
            Log.e(TAG, "GOT THE ERROR ON JNI", t);
        }
    }

    public static void foundMatchWithMinPlayersMaxPlayerViewControllerDelegate() {
        try {
            Log.w(TAG, "Before the call");
            onFoundMatchWithMinPlayersMaxPlayerViewControllerDelegate();
            Log.w(TAG, "AFTER the call");
        } catch (Throwable t) {
            Log.e(TAG, "GOT THE ERROR ON JNI", t);
        }
    }

    public static void receiveMessage(String message) {
        try {
            Log.w(TAG, "Before the call");
            onReceiveDataFromPlayer(message);
            Log.w(TAG, "AFTER the call");
        } catch (Throwable t) {
            Log.e(TAG, "GOT THE ERROR ON JNI", t);
        }
    }

    public static void exitFindMatchWithoutSuccess() {
        try {
            Log.w(TAG, "Before the call");
            onExitFindMatchWithoutSuccess();
            Log.w(TAG, "AFTER the call");
        } catch (Throwable t) {
            Log.e(TAG, "GOT THE ERROR ON JNI", t);
        }
    }

    // Native APIs
    private static native void onFoundMatchWithMinPlayersMaxPlayerViewControllerDelegate();
    /**
     * These are implemented in native code and must be linked before the wrappers above invoke
     * them.
     */
    private static native void onReceiveDataFromPlayer(String message);
    private static native void onAfterDisconnect();
    private static native void onExitFindMatchWithoutSuccess();

}
