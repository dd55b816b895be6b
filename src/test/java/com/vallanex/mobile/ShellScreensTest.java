/*
 * Robolectric tests cover the app's general screens: the splash pager and its buttons, and the
 * drawer menu for a guest and for a signed-in member. They also cover the country picker, the
 * messages list and message screen, and the information, privacy, policy and terms pages. They
 * rely on ShellTestBase helpers for starting screens, dialogs, sign-in, waiting and the server.
 * Started activities are usually consumed one at a time with nextStarted(), so each assertion
 * checks the start caused by the click just before it.
 */
package com.vallanex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallanex.mobile.api.MessageCache;
import com.vallanex.mobile.api2.ApiClient;
import com.vallanex.mobile.api2.ApiService;
import com.vallanex.mobile.model.AppMessage;
import com.vallanex.mobile.support.AppSettings;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Splash, drawer menu, countries, messages, information, privacy, terms. */
public class ShellScreensTest extends ShellTestBase {

    static void idle() {
        // Runs every task queued on the main looper so clicks and posted work complete before the
        // checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Finds the first row whose item id equals the type's ordinal and clicks it, then runs queued
     * work. If no row matches, it throws AssertionError, so a hidden menu entry fails the test
     * instead of being skipped.
     */
    void clickMenu(ListView navList, MenuAdapter.MenuItemType type) {
        for (int i = 0; i < navList.getAdapter().getCount(); i++)
            if (navList.getAdapter().getItemId(i) == type.ordinal()) {
                navList.performItemClick(null, i, navList.getAdapter().getItemId(i));
                idle();
                return;
            }
        throw new AssertionError(type + " is not in the menu");
    }

    @Test
    public void splashShowsSpotsAndLeadsOn() throws Exception {
        // The controller is kept so the test can later pause and resume the splash around a
        // sign-in.
        ActivityController<ActivitySplash> controller = Robolectric.buildActivity(ActivitySplash.class).setup().visible();
        ActivitySplash splash = controller.get();
        // The spots load asynchronously, so the test polls until they are set before it reads the
        // pager.
        waitFor("spots", () -> splash.spots != null);
        assertTrue(((TextView) splash.findViewById(R.id.spotTextView)).getText().toString().contains("Rooms by the hour"));
        ViewPager pager = splash.findViewById(R.id.viewPager);
        View previous = splash.findViewById(R.id.imagePrevious), next = splash.findViewById(R.id.imageNext);
        assertEquals(3, pager.getAdapter().getCount());
        // On the first of the three pages, the previous arrow is invisible. It becomes visible
        // once next moves the pager to page 1.
        assertEquals(View.INVISIBLE, previous.getVisibility());
        next.performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, previous.getVisibility());
        previous.performClick();
        idle();
        assertEquals(0, pager.getCurrentItem());

        splash.findViewById(R.id.signInButton).performClick();
        Intent access = nextStarted();
        assertStarted(ActivityAccess.class, access);
        // The default is true, so a false result shows the sign-in button passes false explicitly.
        // The sign-up check below uses a false default for the same reason.
        assertFalse(access.getBooleanExtra("ExtraOpenSignup", true));
        splash.findViewById(R.id.signUpButton).performClick();
        assertTrue(nextStarted().getBooleanExtra("ExtraOpenSignup", false));
        splash.findViewById(R.id.proceedButton).performClick();
        assertStarted(ActivitySearch.class, nextStarted());
        splash.findViewById(R.id.showSplashCheckBox).performClick();
        // Clicking the checkbox turns off the stored show-splash setting.
        assertFalse(AppSettings.getShowSplash());

        // Signed in on the access screen: back on the splash, search opens.
        controller.pause();
        // A sign-in while the splash is paused makes it open search when it resumes.
        signIn("anna@example.com", "password1");
        controller.resume();
        assertStarted(ActivitySearch.class, nextStarted());
    }

    @Test
    public void drawerMenuOpensEachScreenForGuestAndMember() throws Exception {
        loadCountries();
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().visible().get();
        ListView navList = splash.findViewById(R.id.navList);
        // For a guest, the first menu row is SIGNIN. After signing in it becomes EDITACCOUNT, and
        // after signing out it goes back to SIGNIN.
        assertEquals(MenuAdapter.MenuItemType.SIGNIN.ordinal(), navList.getAdapter().getItemId(0));
        // Each pair maps a menu type to the screen its row must start, in click order.
        Object[][] screens = {
                {MenuAdapter.MenuItemType.MYBOOKINGS, ActivityMyReservations.class},
                {MenuAdapter.MenuItemType.MYFAVORITES, ActivityFavorites.class},
                {MenuAdapter.MenuItemType.MESSAGES, ActivityMessages.class},
                {MenuAdapter.MenuItemType.INFORMATIONS, ActivityInformations.class},
                {MenuAdapter.MenuItemType.PRIVACY, ActivityPrivacy.class},
                {MenuAdapter.MenuItemType.SIGNIN, ActivityAccess.class},
        };
        for (Object[] entry : screens) {
            clickMenu(navList, (MenuAdapter.MenuItemType) entry[0]);
            assertStarted((Class<? extends Activity>) entry[1], nextStarted());
        }
        clickMenu(navList, MenuAdapter.MenuItemType.CREATEACCOUNT);
        assertTrue(nextStarted().getBooleanExtra("ExtraOpenSignup", false));
        clickMenu(navList, MenuAdapter.MenuItemType.EVALUATE);
        // Rating the app opens the market details link for the app's package.
        assertEquals("market://details?id=com.vallanex.mobile", nextStarted().getDataString());

        clickMenu(navList, MenuAdapter.MenuItemType.CONTACTUS);
        AlertDialog support = dialog(splash, "SupportDialog");
        // The first entry in the support dialog starts a dial intent for the support number.
        support.getListView().performItemClick(null, 0, 0);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+44 20 7946 0000", dial.getData().toString());

        signIn("anna@example.com", "password1");
        idle();
        assertEquals(MenuAdapter.MenuItemType.EDITACCOUNT.ordinal(), navList.getAdapter().getItemId(0));
        clickMenu(navList, MenuAdapter.MenuItemType.EDITACCOUNT);
        assertStarted(ActivityUserProfile.class, nextStarted());
        // Signing out ends the session at once and shows a dialog tagged "DIALOGSIGNOUT".
        clickMenu(navList, MenuAdapter.MenuItemType.SIGNOUT);
        assertFalse(DBHApplication.getSession().isLoggedIn());
        dialog(splash, "DIALOGSIGNOUT");
        assertEquals(MenuAdapter.MenuItemType.SIGNIN.ordinal(), navList.getAdapter().getItemId(0));
    }

    @Test
    public void countryPanelChoosesTheCountryAndRebuildsTheApi() throws Exception {
        loadCountries();
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().visible().get();
        assertEquals("United Kingdom", ((TextView) splash.findViewById(R.id.countryName)).getText().toString());
        // The country panel opens a dialog whose list is filled asynchronously, so the test waits
        // until row 1 exists.
        splash.findViewById(R.id.countryPanel).performClick();
        idle();
        AlertDialog countries = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = countries.findViewById(R.id.itemsList);
        waitFor("the country list", () -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle();
        // Picking row 1 selects IT and updates the panel's name, currency and flag. It also makes
        // a newly created ApiService build its request URL with the "/IT/" path segment.
        assertEquals("IT", AppSettings.getSelectedCountry());
        assertEquals("Italia", ((TextView) splash.findViewById(R.id.countryName)).getText().toString());
        assertEquals("EUR (€)", ((TextView) splash.findViewById(R.id.countryCurrency)).getText().toString());
        assertNotNull(((ImageView) splash.findViewById(R.id.countryFlag)).getDrawable());
        assertTrue(ApiClient.createService(ApiService.class).getCountries().request().url().toString().contains("/IT/"));
    }

    @Test
    public void messagesListOpensAndMarksReadAndEmptyListTellsSo() throws Exception {
        ActivityMessages empty = Robolectric.buildActivity(ActivityMessages.class).setup().get();
        // Before any fetch, the messages screen shows a "noResultDialog". Its positive button
        // finishes the screen.
        click(dialog(empty, "noResultDialog"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(empty.isFinishing());

        MessageCache.getInstance().fetchMessages();
        waitFor("messages", () -> MessageCache.getInstance().getMessages() != null);
        MenuAdapter menu = new MenuAdapter(app);
        // Once messages are loaded, the menu row at position 4 shows its accessory icon.
        assertEquals(View.VISIBLE, menu.getView(4, null, null).findViewById(R.id.menu_accessory_icon).getVisibility());
        ActivityController<ActivityMessages> listScreen = Robolectric.buildActivity(ActivityMessages.class).setup().visible();
        ActivityMessages list = listScreen.get();
        RecyclerView view = list.findViewById(R.id.messagesView);
        waitFor("rows", () -> view.findViewHolderForAdapterPosition(1) != null);
        // A row with no adapter position yet (during a list update) ignores a tap.
        ((MessagesAdapter) view.getAdapter()).onCreateViewHolder(view, 0).itemView.performClick();
        // The activity start is read from the application's shadow here, so an untouched queue
        // shows that the tap started nothing anywhere.
        assertNull(shadowOf(app).getNextStartedActivity());
        view.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = nextStarted();
        assertStarted(ActivityMessage.class, open);
        // The paused list no longer listens to the message cache.
        listScreen.pause();
        // The listener list is private, so reflection is used to check that pausing removed the
        // list screen from it.
        java.lang.reflect.Field listeners = MessageCache.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        assertFalse(((List<?>) listeners.get(MessageCache.getInstance())).contains(list));
        AppMessage message = (AppMessage) open.getSerializableExtra("ExtraMessageData");

        Robolectric.buildActivity(ActivityMessage.class, open).setup();
        // Opening one message must record its id on the server for this device and leave one
        // unread message in the cache. Both happen asynchronously, so the test polls for them
        // together.
        waitFor("read on the backend", () -> server.instance(AppSettings.getDeviceId()).getAsJsonArray("read").size() == 1
                && MessageCache.getInstance().countUnreadMessages() == 1);
        assertEquals(message.getId(), server.instance(AppSettings.getDeviceId()).getAsJsonArray("read").get(0).getAsInt());

        // One unread message left: the list opens it by itself.
        Robolectric.buildActivity(ActivityMessages.class).setup();
        // With one unread message left, the list screen opens it by itself, passing the message
        // the cache reports as unread.
        Intent single = nextStarted();
        assertStarted(ActivityMessage.class, single);
        assertEquals(MessageCache.getInstance().getUnreadMessage().getId(), ((AppMessage) single.getSerializableExtra("ExtraMessageData")).getId());
    }

    @Test
    public void informationPrivacyAndTermsPages() throws Exception {
        ActivityInformations info = Robolectric.buildActivity(ActivityInformations.class).setup().get();
        assertTrue(((TextView) info.findViewById(R.id.informationsText)).getText().toString().contains("About this app"));
        // The version label combines the app's version name and code with the API environment.
        assertEquals("Version 2.7.3 (121) " + ApiClient.environment, ((TextView) info.findViewById(R.id.versionText)).getText().toString());

        // Show-splash is turned off first, so the reset after clearing the cache can be seen.
        AppSettings.setShowSplash(false);
        signIn("anna@example.com", "password1");
        ActivityPrivacy privacy = Robolectric.buildActivity(ActivityPrivacy.class).setup().get();
        privacy.findViewById(R.id.clearCacheButton).performClick();
        // The negative button changes nothing. The positive button turns show-splash back on and
        // signs the member out.
        click(dialog(privacy, "clearCache"), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(AppSettings.getShowSplash());
        privacy.findViewById(R.id.clearCacheButton).performClick();
        click(dialog(privacy, "clearCache"), DialogInterface.BUTTON_POSITIVE);
        assertTrue(AppSettings.getShowSplash());
        assertFalse(DBHApplication.getSession().isLoggedIn());
        privacy.findViewById(R.id.showPolicyButton).performClick();
        Intent policy = nextStarted();
        assertStarted(ActivityPrivacyPolicy.class, policy);
        // The policy page is built from the intent the privacy screen started.
        ActivityPrivacyPolicy page = Robolectric.buildActivity(ActivityPrivacyPolicy.class, policy).setup().get();
        assertTrue(((TextView) page.findViewById(R.id.policyText)).getText().toString().contains("Privacy policy"));

        ActivityTermsAndConditions terms = Robolectric.buildActivity(ActivityTermsAndConditions.class).setup().get();
        assertTrue(((TextView) terms.findViewById(R.id.termsText)).getText().toString().contains("Terms and conditions"));
        terms.findViewById(R.id.acceptButton).performClick();
        // Accepting the terms returns RESULT_OK and finishes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());
        assertTrue(terms.isFinishing());
    }
}
