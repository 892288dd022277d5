/*
 * A process-wide singleton that holds the application, activity and contexts and runs SDK setup
 * from lifecycle hooks. It also serves as the facade that the analytics, purchase, rating and
 * native-info libraries call back into. Each context field stays null until the matching configure
 * or resume call stores it, so helpers such as AppDetails that read these fields depend on those
 * calls having run. Logged events and screens go to the Matomo wrapper's broadcast methods.
 */
package com.dorbenia.monstermath.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.example.android.wifidirect.ConnectionManager;
import com.example.android.wifidirect.P2PManager;
import com.dorbenia.analytics.AppFacade;
import com.dorbenia.iap.Tracker;
import com.dorbenia.monstermath.abtesting.GoogleTagManagerWrapper;
import com.dorbenia.monstermath.analytics.AnalyticsEventTrackerWrapper;
import com.dorbenia.monstermath.application.MonsterMathApplication;
import com.dorbenia.monstermath.iap.MonsterMathIAPHelper;
import com.dorbenia.monstermath.nativeinfo.AppDetails;
import com.dorbenia.monstermath.rating.RatingControllerWrapper;
import com.dorbenia.nativeinfo.DorbeniaLogger;

import org.cocos2dx.cpp.RegisterSDKActivity;

public class EventTracker implements Tracker, AppFacade ,com.dorbenia.nativeinfo.AppFacade, com.dorbenia.rating.AppFacade {

    private static final String TAG = "EventTracker";

    private static final String FreeAppPackageName = "com.dorbenia.monstermathfree";
    private static final String StoryAppPackageName = "com.dorbenia.monstermath";

    private Context appContext;
    private Context actContext;

    private Application application;
    private Activity activity;

    /**
     * Created eagerly, so getInstance never returns null, and the private constructor keeps this
     * the only instance.
     */
    private static final EventTracker eventTracker = new EventTracker();

    private EventTracker() { }

    public static EventTracker getInstance() {
        return eventTracker;
    }

    public void configureSDKsOnAppLaunch(Context context, Application application) {
        appContext = context;
        this.application = application;
    }

    /**
     * actContext is stored before the configure steps because each of them reads it.
     */
    public void configureSDKsOnActivityLaunch(Context context) {
        actContext = context;

        configureCrashReporting();

        configureAnalytics();

        configureGoogleTagManager();

        configureRatingPlugin();
    }

    private void configureAnalytics() {
        configureMatomoAnalytics();
    }

    public void configureTasksOnActivityLaunch(Activity activity) {
        // Stores the activity that getActivity returns to AppDetails and P2PWrapper.
        this.activity = activity;
        configureIAPProducts();

        configureP2PSDK();
    }

    private void configureP2PSDK() {
        if(isStoryApp()) {
        }
    }

    /**
     * Clears both contexts but keeps the application and activity references.
     */
    public void terminate() {
        appContext = null;
        actContext = null;
    }

    public void destroy() {
        MonsterMathIAPHelper.getInstance().onDestroy();
        // Clears only the activity context, so getAppContext stays usable after destroy.
        actContext = null;
    }

    public void onStartLaunchActivity(Activity launchActivity) {

    }

    public void onStartActivity(Activity activity) {

    }

    public void onResumeActivity(Activity activity) {
        // Each resume replaces the stored activity, so getActivity returns the most recently
        // resumed one.
        this.activity = activity;
    }

    public void onPauseActivity(Activity activity) {
        // Peer messages stop being received on pause unless a match is in progress, so an active
        // match keeps its receiver across pauses.
        if(!ConnectionManager.getInstance().isMatchFound()) {
            P2PManager.getInstance().stopReceiver();
        }
    }

    public void onStopActivity(Activity activity) {

    }

    public void configureSDKsBeforeOnCreate(Application application) {
        com.dorbenia.analytics.Tracker.getInstance().onCreate(application, this);
        AppDetails.setAppFacade(this);
    }

    public void configureCrashReporting() {
        DorbeniaLogger.configureCrashReporting(actContext);
    }

    private void configureGoogleTagManager() {
        GoogleTagManagerWrapper.configure(actContext);
    }

    private void configureMatomoAnalytics() {
        AnalyticsEventTrackerWrapper.configure(actContext);
    }

    private void configureRatingPlugin() {
        RatingControllerWrapper.configure();
    }

    public Context getAppContext() {
        return appContext;
    }

    public Context getActContext() {
        return actContext;
    }

    public Application getApplication() {
        return application;
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public String getDeviceId() {
        return AppDetails.getDeviceId();
    }

    @Override
    public String getPackageName() {
        // isFreeApp returns true, so this returns the free package name.
        String packageName = isFreeApp() ? FreeAppPackageName : StoryAppPackageName;
        Log.w(TAG, "########Returning package Name: " +  packageName);
        return packageName;
    }

    @Override
    public int getVersionCode() {
        return 14;
    }

    @Override
    public String getVersionName() {
        return "14";
    }

    public boolean isStoryApp() {
        return true;
    }

    public boolean isFreeApp() {
        return true;
    }

    public Class getMainActivityClass() {
        return RegisterSDKActivity.class;
    }

    private void configureIAPProducts() {
        MonsterMathIAPHelper.getInstance().init();
    }

    @Override
    public void logPurchaseEvent(String productId, long paymentAmount, String currencyCode) {
        Log.w(TAG, "Now calling FB SDK Facebook to log the purchase: "
                   + productId
                   + " Value: " + paymentAmount
                   + " Currency: " + currencyCode);
    }

    @Override
    public void logEvent(String eventCategory, String eventAction, String eventLabel) {
        // Sends to every tracker registered by the Matomo configure step. Before that step,
        // nothing is sent.
        AnalyticsEventTrackerWrapper.send(eventCategory, eventAction, eventLabel);
    }

    @Override
    public void logScreen(String screenName) {
        AnalyticsEventTrackerWrapper.sendScreen(screenName);
    }

    @Override
    public String getApplicationName() {
        return MonsterMathApplication.class.getName();
    }

    @Override
    public String getApplicationPackagename() {
        return getPackageName();
    }

    @Override
    public String getApplicationId() {
        // isStoryApp returns true, so this returns "mm2".
        return isStoryApp() ? "mm2" : "mp";
    }
}
