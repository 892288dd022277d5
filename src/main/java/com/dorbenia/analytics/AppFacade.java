/*
 * Contract for sending analytics events and screen views through one app-supplied object.
 */
package com.dorbenia.analytics;

public interface AppFacade {
    void logEvent(String eventCategory, String eventAction, String eventLabel);

    void logScreen(String screenName);
}
