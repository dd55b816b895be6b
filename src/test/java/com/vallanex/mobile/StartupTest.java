/*
 * Covers the startup path from MainActivity to its first screen: cold start, version checks, a
 * failed check and retry, stored-account login, deep and deferred links, restart after a long time
 * in the background, and push messages. Each test launches MainActivity with an intent, then uses
 * nextStarted to see where startup routed, or dialog to find the dialog it stopped at. Backend
 * state or forced failures set the scene beforehand. StartupController keeps its instance in a
 * static, so a test that needs a second full startup clears it first.
 */
package com.vallanex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.facebook.applinks.AppLinkData;
import com.google.firebase.messaging.RemoteMessage;
import com.vallanex.mobile.api.MessageCache;
import com.vallanex.mobile.api.StartupController;
import com.vallanex.mobile.support.AppSettings;
import com.vallanex.mobile.support.DBHMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The start of the app, from MainActivity to its first screen. */
public class StartupTest extends ShellTestBase {

    /**
     * setup runs the activity through create, start and resume, so startup has begun when this
     * returns.
     */
    ActivityController<MainActivity> launch(Intent intent) {
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    ActivityController<MainActivity> launch() {
        return launch(new Intent(Intent.ACTION_MAIN));
    }

    /**
     * Only the path varies, with a fixed host, so routing is checked by path alone.
     */
    ActivityController<MainActivity> open(String path) {
        return launch(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.example.com" + path)));
    }

    @Test
    public void coldStartRegistersLoadsAndRoutesToSplashOrSearch() throws Exception {
        // Cold start registers the instance with the push token, takes a client id, loads five
        // countries with GB selected, then opens the splash screen flagged as a fresh start and
        // finishes MainActivity.
        MainActivity main = launch().get();
        Intent home = nextStarted();
        assertStarted(ActivitySplash.class, home);
        assertTrue(home.getBooleanExtra("ExtraAppStated", false));
        assertTrue(main.isFinishing());
        assertEquals(StartupController.StartupState.COMPLETED, StartupController.getInstance().getState());
        // Instance uploaded with the push token, countries and messages loaded.
        assertEquals(AppSettings.getFirebaseDeviceToken(), server.instance(AppSettings.getDeviceId()).get("deviceToken").getAsString());
        // Bookings made without an account carry the device's client id.
        assertEquals(server.instance(AppSettings.getDeviceId()).get("idClientUser").getAsInt(), AppSettings.getClientUserId());
        assertEquals(5, AppSettings.getCountries().size());
        assertEquals("GB", AppSettings.findSelectedCountry().code());
        // The message list stays null until loaded, so the test waits for it before counting.
        waitFor("messages", () -> MessageCache.getInstance().getMessages() != null);
        assertEquals(2, MessageCache.getInstance().getMessages().size());

        // With the splash turned off, a second launch goes straight to search.
        AppSettings.setShowSplash(false);
        launch();
        assertStarted(ActivitySearch.class, nextStarted());
    }

    @Test
    public void optionalUpdateDeclinedGoesOn() throws Exception {
        // A newer, non-mandatory version stops startup at versionAvailable; declining it lets
        // startup carry on to the splash.
        server.setNewestVersion(130, "1.3.0", false);
        MainActivity main = launch().get();
        AlertDialog dialog = dialog(main, "versionAvailable");
        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertStarted(ActivitySplash.class, nextStarted());
    }

    @Test
    public void mandatoryUpdateBlocksAndChecksAgain() throws Exception {
        // A mandatory update hides the negative button, leaving only the store; afterwards the
        // check runs again and ends in UPDATE_NEEDED with no screen started.
        server.setNewestVersion(131, "1.3.1", true);
        MainActivity main = launch().get();
        AlertDialog dialog = dialog(main, "versionAvailable");
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.vallanex.mobile", store.getDataString());
        // The check runs again and stops at the same update: nothing else opens.
        waitFor("re-check", () -> StartupController.getInstance().getState() == StartupController.StartupState.UPDATE_NEEDED);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void failedCheckShowsErrorAndRetryStartsAgain() throws Exception {
        // A 503 from the version check leaves startup IN_ERROR behind the initError dialog; its
        // positive button starts again, and this time the check succeeds.
        server.failNext("applicationversions", 503);
        MainActivity main = launch().get();
        AlertDialog dialog = dialog(main, "initError");
        assertEquals(StartupController.StartupState.IN_ERROR, StartupController.getInstance().getState());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertStarted(ActivitySplash.class, nextStarted());
    }

    @Test
    public void storedAccountLogsInAtStartAndRefusedRegistrationLogsOut() throws Exception {
        // A stored provider, username and password make startup sign in, so the session is logged
        // in by the time the next screen starts.
        AppSettings.setLastProvider("vallanex");
        AppSettings.setUsername("anna@example.com");
        AppSettings.setUserPassword("password1");
        launch();
        nextStarted();
        assertTrue(DBHApplication.getSession().isLoggedIn());
        assertEquals("anna@example.com", DBHApplication.getSession().getAccountInfo().user().email());

        // Clearing both the session and the static controller forces a full second startup; with
        // registration answering 500, the session is left logged out.
        DBHApplication.getSession().clear();
        setStatic(StartupController.class, "instance", null);
        server.failNext("applicationinstance", 500);
        launch();
        nextStarted();
        assertFalse(DBHApplication.getSession().isLoggedIn());
    }

    @Test
    public void deepLinksOpenResultsOrSearchOrTheInvalidLinkDialog() throws Exception {
        // A known page opens results with that page's heading and the search data.
        open("/GB/en-GB/29/day-rooms-london");
        Intent results = nextStarted();
        assertStarted(ActivitySearchResult.class, results);
        assertEquals("Day rooms in London", results.getStringExtra("ExtraHEadingText"));
        assertNotNull(results.getSerializableExtra("ExtraSearchData"));

        // The lower-case country and language still route; this page opens search with 2312 as its
        // default category.
        open("/gb/en-gb/8/spa");
        Intent search = nextStarted();
        assertStarted(ActivitySearch.class, search);
        assertEquals(2312, search.getIntExtra("DefaultCategory", 0));

        // An unknown page stops at the InvalidUri dialog, and dismissing it lets startup go on.
        MainActivity unknown = open("/GB/en-GB/29/no-such-page").get();
        click(dialog(unknown, "InvalidUri"), DialogInterface.BUTTON_POSITIVE);
        // Task root: the home screen opens instead of closing the app.
        assertStarted(ActivitySplash.class, nextStarted());

        // A page under another country and language also ends at InvalidUri.
        MainActivity other = open("/IT/it-IT/29/camere-diurne-roma").get();
        dialog(other, "InvalidUri");
    }

    @Test
    public void deferredLinkOpensTheSamePage() throws Exception {
        // The deferred link is preset, so the fetch hands it to DeferredLinkHandler, which starts
        // MainActivity from the application in a new task; launching that intent routes to the
        // same results page as the direct link.
        AppLinkData.setDeferredLink(Uri.parse("https://www.example.com/GB/en-GB/29/day-rooms-london"));
        AppLinkData.fetchDeferredAppLinkData(app, new DeferredLinkHandler((DBHApplication) app));
        Intent main = nextStarted();
        assertStarted(MainActivity.class, main);
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        launch(main);
        assertStarted(ActivitySearchResult.class, nextStarted());
    }

    @Test
    public void returnAfterMoreThanAnHourRestarts() throws Exception {
        ActivityController<ActivityInformations> screen = Robolectric.buildActivity(ActivityInformations.class).setup();
        DBHApplication application = (DBHApplication) app;
        screen.pause();
        // backgroundTime may not be set at once, so the test waits for it before overwriting it.
        waitFor("the background timer", () -> application.backgroundTime != null);
        // Sets the background start to one hour plus 1 ms ago, with a further second of margin, so
        // on resume the app restarts MainActivity with ExtraRestart and a cleared task.
        application.backgroundTime = new java.util.Date(System.currentTimeMillis() - 3600001 - 1000);
        screen.resume();
        Intent restart = nextStarted();
        assertStarted(MainActivity.class, restart);
        assertTrue(restart.getBooleanExtra("ExtraRestart", false));
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        launch(restart);
        assertStarted(ActivitySplash.class, nextStarted());
    }

    @Test
    public void pushTokenRegistersAndMessageRefreshes() throws Exception {
        DBHMessagingService service = Robolectric.setupService(DBHMessagingService.class);
        // A new token registers the instance again; the stored deviceToken is polled until it
        // reads token-2.
        service.onNewToken("token-2");
        waitFor("registration", () -> server.instance(AppSettings.getDeviceId()) != null
                && "token-2".equals(server.instance(AppSettings.getDeviceId()).get("deviceToken").getAsString()));

        Bundle push = new Bundle();
        push.putString("from", "/topics/appmessages");
        // A message from the appmessages topic makes the app load its messages.
        service.onMessageReceived(new RemoteMessage(push));
        waitFor("messages", () -> MessageCache.getInstance().getMessages() != null);

        // A tap on the notification opens the app from the push.
        launch(new Intent(app, MainActivity.class).putExtras(push));
        assertTrue(AppSettings.getNetworkAvailable());
        assertStarted(ActivitySplash.class, nextStarted());
    }
}
