/*
 * Robolectric tests that drive the app through a real AppActivity launch and check results mostly
 * by searching the captured log for expected lines. The P2P test uses a real loopback socket and
 * polls with await, because the connection runs on its own thread while its callbacks need the
 * main looper.
 */
package com.dorbenia.monstermath;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.net.ConnectivityManager;
import android.net.wifi.p2p.WifiP2pDevice;
import android.net.wifi.p2p.WifiP2pInfo;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;

import com.dorbenia.analytics.Logger;
import com.dorbenia.monstermath.analytics.AnalyticsEventTrackerWrapper;
import com.dorbenia.monstermath.nativeinfo.AppDetails;
import com.dorbenia.monstermath.p2p.P2PWrapper;
import com.dorbenia.monstermath.utils.EventTracker;
import com.example.android.wifidirect.ConnectionManager;
import com.example.android.wifidirect.P2PManager;
import com.example.android.wifidirect.ShadowWifiP2pRadio;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.function.BooleanSupplier;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Built fresh for each test with setup, so every test begins after one launch, with the rating
     * count at 1.
     */
    private final ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();

    private static boolean logged(String text) {
        // Matches a substring of any captured message from any tag.
        return ShadowLog.getLogs().stream().anyMatch(item -> item.msg.contains(text));
    }

    private static boolean receiving() {
        // True while the P2PManager singleton is registered as a receiver with the application.
        return shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().stream()
                .anyMatch(wrapper -> wrapper.broadcastReceiver == P2PManager.getInstance());
    }

    private static void idle() {
        // Runs posted main-looper work such as runOnUiThread blocks, broadcast deliveries and
        // dialog click handlers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 seconds, idling the looper each round so UI callbacks
        // from the connection thread run; then it fails if the condition is still false.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static AlertDialog findMatch() {
        P2PWrapper.findMatchWithMinPlayersMaxPlayerViewControllerDelegate();
        // Lets the dialog posted by the match search appear before the latest one is read.
        idle();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void launchRunsEachStepWithNoPurchaseAndDestroyEndsTheStoreConnection() {
        // One log line for each launch step: library load, crash reporting, the site 15 and site 9
        // trackers, the tag container, the first counted launch and the store connection.
        for (String step : new String[] {"Native library MyGame loaded", "Crash reporting set", "site 15 at",
                "site 9 at", "Container GTM-XXXXXXX", "Launch 1 counted", "Store connection made"}) {
            assertTrue(step, logged(step));
        }
        assertFalse(logged("log the purchase"));
        // Destroying the activity reaches EventTracker.destroy, which must end the store
        // connection.
        app.pause().stop().destroy();
        assertTrue(logged("Store connection ended"));
    }

    @Test
    public void eventsAndScreensReachEveryTrackerOrTheOneNamed() {
        EventTracker.getInstance().logEvent("Quiz", "Answer", "Right");
        com.dorbenia.analytics.Tracker.getInstance().getAppFacade().logScreen("Menu");
        for (String site : new String[] {"15", "9"}) {
            // Each hit reaches both sites; an event with no value carries e_v=0.0, and a screen
            // hit has an empty url with the title as action_name.
            assertTrue(logged("idsite=" + site + "&rec=1&e_c=Quiz&e_a=Answer&e_n=Right&e_v=0.0"));
            assertTrue(logged("idsite=" + site + "&rec=1&url=&action_name=Menu"));
        }
        ShadowLog.clear();
        AnalyticsEventTrackerWrapper.send("UA-XXXXXXXX-12", "Quiz", "Answer", "Wrong", 3);
        AnalyticsEventTrackerWrapper.sendScreen("UA-XXXXXXXX-1", "Shop");
        // Sent for one property only: site 9 gets value 3 as 3.0, and no site 15 line appears
        // after the clear.
        assertTrue(logged("idsite=9&rec=1&e_c=Quiz&e_a=Answer&e_n=Wrong&e_v=3.0"));
        assertFalse(logged("idsite=15"));
    }

    @Test
    public void userInformationSendsTypeAndStoredUserId() {
        AnalyticsEventTrackerWrapper.setUserInformation("UA-XXXXXXXX-2", "pupil@example.com", "teacher");
        // Setting user information by itself sends no hit with a url parameter.
        assertFalse(logged("url="));
        EventTracker.getInstance().logEvent("Quiz", "Answer", "Right");
        // The type and the stored user id then ride on later events as dimensions 1 and 2, after
        // the event's own parameters.
        assertTrue(logged("e_n=Right&e_v=0.0&dimension1=teacher&dimension2=" + Logger.getAnalyticsUserId()));
    }

    @Test
    public void appDetailsAreReturnedCopiedAndReadFromTheDevice() {
        String details = AppDetails.get();
        assertTrue(details.startsWith("AppName: com.dorbenia.monstermathfree\nVersion: 14\nBuild: 14\nOS: Android\n"));
        assertTrue(details.endsWith("sdk: 35\nModel: " + AppDetails.getDeviceName() + "\n"));
        // The same text is also put on the clipboard.
        assertEquals(details, app.get().getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText());
        // getDeviceId reads ANDROID_ID at call time, so the changed setting is returned.
        Settings.Secure.putString(app.get().getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        assertEquals("device-7", EventTracker.getInstance().getDeviceId());
    }

    @Test
    public void networkIsReachableOnlyWithAnActiveNetwork() {
        assertTrue(AppDetails.isNetworkReachable());
        shadowOf(app.get().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertFalse(AppDetails.isNetworkReachable());
    }

    @Test
    public void opensTheOtherEditionOnlyWhenInstalled() {
        assertTrue(AppDetails.openStoryFreeApp());
        assertNotNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The free edition's call returns true and starts an activity; the paid one's returns
        // false.
        assertFalse(AppDetails.openStoryPaidApp());
    }

    @Test
    public void uncaughtExceptionIsLoggedAndHandedOn() {
        Throwable[] handedOn = new Throwable[1];
        // A prior handler is installed first, so the test can see the crash handed on to it.
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handedOn[0] = throwable);
        EventTracker.getInstance().configureCrashReporting();
        RuntimeException crash = new RuntimeException("boom");
        // Calling the handler directly keeps the test thread from dying.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertTrue(logged("Crash in com.dorbenia.monstermathfree"));
        assertEquals(crash, handedOn[0]);
    }

    @Test
    public void ratingPromptOnThirdLaunchOpensTheStorePage() {
        // With the field's launch this is the second, which shows no dialog; the next one is the
        // third and prompts.
        Robolectric.buildActivity(AppActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Robolectric.buildActivity(AppActivity.class).setup();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.dorbenia.monstermathfree",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void pickedPlayerBecomesAMatchThatExchangesPlayData() throws Exception {
        WifiP2pDevice nearby = new WifiP2pDevice();
        nearby.deviceName = "Ana";
        ShadowWifiP2pRadio.nearbyDevices.add(nearby);
        AlertDialog dialog = findMatch();
        // Cleared once the list is filled, because the static list outlives the test.
        ShadowWifiP2pRadio.nearbyDevices.clear();
        ListView players = dialog.findViewById(android.R.id.list);
        assertEquals("Ana", players.getAdapter().getItem(0));

        // The test plays the group owner on loopback at PORT, so the app connects as the client.
        try (ServerSocket otherPlayer = new ServerSocket(ConnectionManager.PORT)) {
            shadowOf(players).performItemClick(0);
            WifiP2pInfo group = new WifiP2pInfo();
            group.groupFormed = true;
            group.groupOwnerAddress = InetAddress.getByName("127.0.0.1");
            // Connection info is handed over directly instead of coming through a broadcast.
            ConnectionManager.getInstance().onConnectionInfoAvailable(group);
            Socket other = otherPlayer.accept();
            // await idles the looper so the match callbacks can log and dismiss the dialog.
            await(() -> logged("Game got a match") && !dialog.isShowing());

            // Pausing during a match keeps the receiver registered and the match alive.
            app.pause();
            assertTrue(receiving() && ConnectionManager.getInstance().isMatchFound());
            P2PWrapper.sendDataToAllPlayers("answer 12");
            assertEquals("answer 12", new BufferedReader(new InputStreamReader(other.getInputStream())).readLine());
            other.getOutputStream().write("answer 7\n".getBytes());
            await(() -> logged("Game got data: answer 7"));
            // Closing the peer makes the app's readLine return null; matchFound is still true
            // then, so a disconnect is reported.
            other.close();
            await(() -> logged("Game got a disconnect") && !ConnectionManager.getInstance().isMatchFound());
        }
        // cleanup must unregister the receiver.
        P2PWrapper.cleanup();
        assertFalse(receiving());
    }

    @Test
    public void pauseWithoutMatchStopsTheReceiverAndCancelTellsTheGame() {
        AlertDialog dialog = findMatch();
        assertTrue(receiving());
        // Pausing while only searching stops the receiver.
        app.pause();
        assertFalse(receiving());
        // Cancel then tells the game that no match was found.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(logged("Game got no match"));
    }
}
