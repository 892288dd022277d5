package org.matomo.sdk;

import android.content.Context;

/**
 * Stand-in for the Matomo Android SDK, which the registries here do not serve: the app's one Matomo.
 */
public class Matomo {

    private static final Matomo matomo = new Matomo();

    public static Matomo getInstance(Context context) {
        return matomo;
    }
}
