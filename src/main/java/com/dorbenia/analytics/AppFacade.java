package com.dorbenia.analytics;

/**
 * What the app gives the analytics library to log through.
 */
public interface AppFacade {
    void logEvent(String eventCategory, String eventAction, String eventLabel);

    void logScreen(String screenName);
}
