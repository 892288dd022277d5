/*
 * Asks TagManager to load the app's fixed container for the given context, preferring a
 * non-default copy.
 */
package com.dorbenia.monstermath.abtesting;

import android.content.Context;

import com.google.android.gms.tagmanager.TagManager;

public class GoogleTagManagerWrapper {

    private static final String CONTAINER_ID = "GTM-XXXXXXX";

    public static void configure(Context context) {
        TagManager.loadContainerPreferNonDefault(context, CONTAINER_ID);
    }
}
