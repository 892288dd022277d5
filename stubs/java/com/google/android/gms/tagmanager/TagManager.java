package com.google.android.gms.tagmanager;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Google Tag Manager, a Google service that no registry here serves: it logs the
 * container that the app asks for and loads nothing.
 */
public class TagManager {

    public static void loadContainerPreferNonDefault(Context context, String containerId) {
        // Loads nothing, unlike Tag Manager.
        Log.i("TagManager", "Container " + containerId + " asked for by " + context.getPackageName());
    }
}
