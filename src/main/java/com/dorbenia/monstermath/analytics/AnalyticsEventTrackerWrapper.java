/*
 * Sends analytics events and screen views to Matomo. configure must run first. It builds one
 * tracker for the app's own site and one shared site, and stores each in a static map under a
 * string key. Until then the map is empty and every send call does nothing. The broadcast
 * overloads walk the map keys and send each event or screen to every registered tracker. The keyed
 * overloads look up a single tracker and return silently when the key is unknown. All state is
 * static and shared by every caller.
 */
package com.dorbenia.monstermath.analytics;

import android.content.Context;
import android.util.Log;

import com.dorbenia.analytics.Logger;
import com.dorbenia.monstermath.utils.EventTracker;

import java.util.HashMap;
import java.util.Map;

import org.matomo.sdk.Matomo;
import org.matomo.sdk.Tracker;
import org.matomo.sdk.TrackerBuilder;
import org.matomo.sdk.extra.CustomDimension;
import org.matomo.sdk.extra.TrackHelper;

public class AnalyticsEventTrackerWrapper {

    private static final String tag = "MatomoAnalytics";

    /**
     * Keys are the string ids that callers pass to the keyed overloads. configure puts exactly two
     * entries, so each broadcast call results in two sends.
     */
    private static final Map<String, Tracker> trackingIdVsTracker = new HashMap<>();

    private static Tracker tracker;
    private static Tracker tracker_allAndroid;

    private static final String GAAllAppsTrackerId = "UA-XXXXXXXX-12";

    // User properties sent as custom dimensions
    private static String email;
    private static String userType;

    private static final String analytics_URL = "https://analytics.example/piwik.php";

    /**
     * Calling this again builds new trackers and replaces the entries under the same keys, because
     * put overwrites an existing key.
     */
    public static void configure(Context context) {
        Log.d(tag, "Configuring the system!");

        Matomo matomo = Matomo.getInstance(context);
        // The second argument to createDefault is the Matomo site id. The app tracker's site
        // depends on whether EventTracker reports a free build; the shown EventTracker returns
        // true there, so site 15 is used.
        if(EventTracker.getInstance().isFreeApp()) {
            tracker = TrackerBuilder.createDefault(analytics_URL, 15).build(matomo);
            trackingIdVsTracker.put("UA-XXXXXXXX-2", tracker);
        } else {
            tracker = TrackerBuilder.createDefault(analytics_URL, 16).build(matomo);
            trackingIdVsTracker.put("UA-XXXXXXXX-1", tracker);
        }

        tracker_allAndroid = TrackerBuilder.createDefault(analytics_URL, 9).build(matomo);
        trackingIdVsTracker.put(GAAllAppsTrackerId, tracker_allAndroid);
    }

    public static void send(String category, String action, String label) {
        // Broadcast events always pass 0 as the event value.
        for (String trackerId : trackingIdVsTracker.keySet()) {
            AnalyticsEventTrackerWrapper.send(trackerId, category, action, label, 0);
        }
    }

    public static void sendScreen(String screenName) {
        for (String trackerId : trackingIdVsTracker.keySet()) {
            AnalyticsEventTrackerWrapper.sendScreen(trackerId, screenName);
        }
    }

    public static void send(String trackingId,
                             String category,
                             String action,
                             String label,
                             int value) {
        Log.d(tag, "Sending tracking event!: " + trackingId + " " + category + " " + action + " " + label);

        // Any exception from looking up or dispatching the event is logged here and not rethrown,
        // so analytics failures do not reach the caller.
        try {
            Tracker tracker = getTrackerFor(trackingId);
            if(tracker == null) {
                return;
            }

            // The label becomes the Matomo event name, and the int value is widened to float as
            // the builder's value takes.
            TrackHelper.track().event(category, action).name(label).value((float) value).with(tracker);
        } catch(Exception ex) {
            Log.e(tag, "Got exception!", ex);
        }
    }

    public static void sendScreen(String trackingId, String screenName) {
        Log.d(tag, "Sending Screen Name!: " + trackingId + " " + screenName);

        Tracker tracker = getTrackerFor(trackingId);
        if(tracker == null) {
            return;
        }

        // The path is an empty string, so a screen view carries only its title.
        TrackHelper.track().screen("").title(screenName)
                .with(tracker);
    }

    public static void sendScreen(String trackingId, Map<String,String> params, String eventCategory, String eventLabel) {
        Log.d(tag, "Sending Screen Name with currency!: " + trackingId + " " + eventCategory + " " + eventLabel);
        // params are only written to the log. The screen view below uses eventCategory as its
        // title, and eventLabel appears only in the log line above.
        if (params != null) {
            for (String params_key : params.keySet()){
                Log.d(tag, "Dic Key: " + params_key + " Value: " + params.get(params_key));
            }
        }
        Tracker tracker = getTrackerFor(trackingId);
        if(tracker == null) {
            return;
        }

        TrackHelper.track().screen("").title(eventCategory)
                .with(tracker);
    }

    public static void setUserInformation(String trackingId, String userEmail, String type) {
        Tracker tracker = getTrackerFor(trackingId);
        if(tracker == null) {
            return;
        }
        
        Log.d(tag, "Setting user email and type: " + trackingId + " " + email + " " + userType);

        email = userEmail;
        userType = type;

        // Both dimensions are set on the tracker's default TrackMe rather than on a single hit.
        // Dimension 1 carries the user type and dimension 2 the id from Logger. userEmail is only
        // kept in the static field.
        CustomDimension.setDimension(tracker.getDefaultTrackMe(), 1, userType);
        CustomDimension.setDimension(tracker.getDefaultTrackMe(), 2, Logger.getAnalyticsUserId());
    }

    private static Tracker getTrackerFor(String trackingId) {
        return trackingIdVsTracker.get(trackingId);
    }

    private static Tracker setupTrackerFor(Matomo matomo, String trackingId) {
        return null;
    }

}
