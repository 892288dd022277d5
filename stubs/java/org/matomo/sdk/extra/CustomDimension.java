package org.matomo.sdk.extra;

import org.matomo.sdk.TrackMe;

/**
 * Stand-in for the Matomo Android SDK's CustomDimension: sets a dimension's value in a TrackMe.
 */
public class CustomDimension {

    public static void setDimension(TrackMe trackMe, int dimensionId, String value) {
        trackMe.put("dimension" + dimensionId, value);
    }
}
