/*
 * Drives the where screen under Robolectric: setUp calls SearchTestKit.countries() and then builds
 * a fresh, visible ActivityWhere for each test. Typing goes through type(), which fills the search
 * field and waits until the results adapter reports exactly the expected row count. Only then does
 * it call SearchTestKit.layout, so that getChildAt finds the new rows. Rows are then touched or
 * clicked. result() reads what the screen hands back and requires the activity to be finishing
 * with RESULT_OK and a SearchLocation under "SearchLocationExtra".
 */
package com.vallanex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.vallanex.mobile.model.SearchLocation;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The where screen: autosuggest as the user types, row selection and the country picker. */
public class WhereTest extends ShellTestBase {
    private ActivityWhere where;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        SearchTestKit.countries();
        where = Robolectric.buildActivity(ActivityWhere.class).setup().visible().get();
        list = where.findViewById(R.id.autoSuggestResults);
    }

    private void type(String text, int rows) throws InterruptedException {
        ((EditText) where.findViewById(R.id.searchEditText)).setText(text);
        // The condition is equality, not a minimum, so a list that grows past the expected count
        // keeps the wait going.
        waitFor(rows + " rows", () -> where.resultsAdapter.getItemCount() == rows);
        SearchTestKit.layout(list);
    }

    /**
     * Each action becomes its own MotionEvent at (5, 5) in the row's coordinates, timed at the
     * current uptime; DOWN then UP is dispatched like a tap, DOWN then CANCEL like a press that is
     * dropped.
     */
    private static void touch(View row, int... actions) {
        for (int action : actions) {
            long now = SystemClock.uptimeMillis();
            row.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5, 5, 0));
        }
    }

    private SearchLocation result() {
        // Checked before the extra is read, so a screen that gave no result fails on these asserts
        // rather than on a null intent.
        assertTrue(where.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(where).getResultCode());
        return (SearchLocation) shadowOf(where).getResultIntent().getSerializableExtra("SearchLocationExtra");
    }

    @Test
    public void typingListsSuggestionsAndATapReturnsThePlace() throws Exception {
        // The city, two addresses, two points of interest, then the query row.
        type("London", 6);
        // With the city at 0, addresses at 1 and 2, points of interest at 3 and 4 and the query
        // row at 5, index 3 is the first point of interest.
        touch(list.getChildAt(3), MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        SearchLocation place = result();
        assertEquals(SearchLocation.POI, (int) place.getIdSearchType());
        assertEquals("Trafalgar Square, London", place.getSearchText());
        assertTrue(place.isValid());
    }

    @Test
    public void theQueryRowGivesTheTypedText() throws Exception {
        type("Nowhere town", 1);
        touch(list.getChildAt(0), MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        SearchLocation place = result();
        assertEquals(SearchLocation.FREETEXT, (int) place.getIdSearchType());
        assertEquals("Nowhere town", place.getSearchText());
    }

    @Test
    public void doneSelectsTheCurrentRowEvenAfterAShorterList() throws Exception {
        type("London", 6);
        // Touching the fourth row highlights it; the touch is then cancelled by a scroll.
        touch(list.getChildAt(3), MotionEvent.ACTION_DOWN, MotionEvent.ACTION_CANCEL);
        SearchTestKit.layout(list);
        assertTrue(list.getChildAt(3).isActivated());
        assertFalse(where.isFinishing());
        // The new list has two rows, fewer than the highlighted index 3, yet Done is expected to
        // return the hotel with entity id 101.
        type("Hotel Aurora", 2);
        ((EditText) where.findViewById(R.id.searchEditText)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        SearchLocation place = result();
        assertEquals(SearchLocation.HOTEL, (int) place.getIdSearchType());
        assertEquals(101, (int) place.getIdSearchEntity());
    }

    @Test
    public void fewerThanThreeCharactersSendNoSearch() throws Exception {
        ((EditText) where.findViewById(R.id.searchEditText)).setText("Lo");
        // Advances the looper clock by 600 ms, then gives other threads 300 ms of real time and
        // drains whatever they posted, so any late search would have reached the adapter before
        // the count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, where.resultsAdapter.getItemCount());
    }

    @Test
    public void theCountryButtonOpensTheCountryPicker() throws Exception {
        Button country = where.findViewById(R.id.countryButton);
        assertEquals("United Kingdom", country.getText().toString());
        country.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView countries = ShadowDialog.getLatestDialog().findViewById(R.id.itemsList);
        SearchTestKit.layout(countries);
        countries.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Italia", country.getText().toString());
        // Suggestions follow the chosen country: its two hotels and the query row.
        type("Hotel", 3);
    }
}
