package org.matomo.sdk.extra;

import android.net.Uri;

import org.matomo.sdk.Tracker;

/**
 * Stand-in for the Matomo Android SDK's TrackHelper: builds one tracking request from the chained
 * calls and the tracker's default TrackMe, and sends it with that tracker.
 */
public class TrackHelper {

    private final StringBuilder parameters = new StringBuilder();

    public static TrackHelper track() {
        return new TrackHelper();
    }

    private TrackHelper add(String name, Object value) {
        if (value != null) {
            parameters.append('&').append(name).append('=').append(Uri.encode(value.toString()));
        }
        return this;
    }

    public TrackHelper event(String category, String action) {
        return add("e_c", category).add("e_a", action);
    }

    public TrackHelper name(String name) {
        return add("e_n", name);
    }

    public TrackHelper value(Float value) {
        return add("e_v", value);
    }

    public TrackHelper screen(String path) {
        return add("url", path);
    }

    public TrackHelper title(String title) {
        return add("action_name", title);
    }

    public void with(Tracker tracker) {
        tracker.getDefaultTrackMe().forEach(this::add);
        tracker.send(parameters.toString());
    }
}
