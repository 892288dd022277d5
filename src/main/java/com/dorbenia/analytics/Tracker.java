/*
 * Process-wide holder of the Application and AppFacade that the analytics code reads. Both getters
 * return null until onCreate has been called.
 */
package com.dorbenia.analytics;

import android.app.Application;

public class Tracker {

    private static final Tracker tracker = new Tracker();

    private Application application;
    private AppFacade appFacade;

    private Tracker() { }

    public static Tracker getInstance() {
        return tracker;
    }

    public void onCreate(Application application, AppFacade appFacade) {
        this.application = application;
        this.appFacade = appFacade;
    }

    public Application getApplication() {
        return application;
    }

    public AppFacade getAppFacade() {
        return appFacade;
    }
}
