package org.matomo.sdk;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the Matomo Android SDK's Tracker: sends one site's tracking requests to the API url
 * over HTTP on a background thread. A failed send is logged, never thrown.
 */
public class Tracker {

    private static final String TAG = "MatomoTracker";

    private final String apiUrl;
    private final int siteId;
    private final TrackMe defaultTrackMe = new TrackMe();

    Tracker(String apiUrl, int siteId) {
        this.apiUrl = apiUrl;
        this.siteId = siteId;
        Log.i(TAG, "Tracker for site " + siteId + " at " + apiUrl);
    }

    public TrackMe getDefaultTrackMe() {
        return defaultTrackMe;
    }

    public void send(String parameters) {
        final String request = apiUrl + "?idsite=" + siteId + "&rec=1" + parameters;
        Log.i(TAG, "Sending " + request);
        // Sent at once; the Matomo SDK queues hits and dispatches them in batches.
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(request).openConnection();
                Log.i(TAG, "Sent, HTTP " + connection.getResponseCode() + ": " + request);
                connection.disconnect();
            } catch (IOException e) {
                Log.w(TAG, "Failed to send " + request, e);
            }
        }).start();
    }
}
