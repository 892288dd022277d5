/*
 * Contract that gives native-info code the device id, package name and version details.
 */
package com.dorbenia.nativeinfo;

public interface AppFacade {
    String getDeviceId();

    String getPackageName();

    int getVersionCode();

    String getVersionName();
}
