package com.dorbenia.nativeinfo;

/**
 * What the app tells the native info library about itself.
 */
public interface AppFacade {
    String getDeviceId();

    String getPackageName();

    int getVersionCode();

    String getVersionName();
}
