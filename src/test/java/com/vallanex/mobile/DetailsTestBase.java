package com.vallanex.mobile;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.robolectric.Robolectric;

/** Hotel details, cart and reservation screens, started as the app starts them. */
public abstract class DetailsTestBase extends ShellTestBase {

    /** The details screen of a hotel for today, once its packages have arrived. */
    ActivityHotelDetails details(int hotelId) throws InterruptedException {
        // No day is passed in, so the screen opens on today.
        Intent intent = new Intent(app, ActivityHotelDetails.class).putExtra("ExtraHotelId", hotelId);
        ActivityHotelDetails activity = Robolectric.buildActivity(ActivityHotelDetails.class, intent).setup().get();
        // hotelPackages stays null until the packages arrive; tests reset it to null before a
        // reload so that they wait for the new packages.
        waitFor("packages", () -> activity.hotelPackages != null);
        return activity;
    }

    /** Books the package in the given row of the details screen and opens the cart the server made. */
    ActivityShoppingCart cart(int hotelId, int listId, int position) throws InterruptedException {
        // Tapping a package row books it, and the cart screen is then started with the intent the
        // details screen sent.
        row(details(hotelId), listId, position).performClick();
        Intent intent = nextStarted();
        assertStarted(ActivityShoppingCart.class, intent);
        return Robolectric.buildActivity(ActivityShoppingCart.class, intent).setup().get();
    }

    static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // Scrolls first, because a row that is not laid out has no view holder; idling lets the
        // layout run.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    static int count(Activity activity, int listId) {
        return ((RecyclerView) activity.findViewById(listId)).getAdapter().getItemCount();
    }

    /**
     * Sets the text only, with no focus step and no idling.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idles so that work posted by the click has run before the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
