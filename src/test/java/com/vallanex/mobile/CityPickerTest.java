/*
 * Tests the city picker screen. Started with city id 1, it lists the server's cities with that
 * city's row activated and filters them as text is typed. A tap finishes the screen with the
 * chosen city's name and id.
 */
package com.vallanex.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The city picker: the server's cities with the caller's city chosen, filtered by the typed text; a tap returns the city. */
public class CityPickerTest extends ShellTestBase {

    @Before
    public void setUp() throws Exception {
        SearchTestKit.countries();
    }

    @Test
    public void typedTextFiltersTheCitiesAndATapReturnsOne() throws Exception {
        // Integer.valueOf selects the Serializable overload of putExtra, so the id is stored as a
        // boxed Integer rather than as an int extra.
        ActivityCity city = Robolectric.buildActivity(ActivityCity.class,
                new Intent().putExtra("CityIdExtra", Integer.valueOf(1))).setup().visible().get();
        ListView list = city.findViewById(R.id.cityList);
        waitFor("the cities", () -> list.getChildCount() > 1);
        assertEquals("London", ((TextView) list.getChildAt(0)).getText().toString());
        assertTrue(list.getChildAt(0).isActivated());
        assertFalse(list.getChildAt(1).isActivated());
        ((EditText) city.findViewById(R.id.cityFilterText)).setText("CHEST");
        // The upper-case text "CHEST" leaves only Manchester, so the filter ignores case.
        waitFor("the filtered city", () -> city.cityAdapter.getCount() == 1);
        // The click goes to position 0 of the filtered list and passes no view.
        list.performItemClick(null, 0, 0);
        assertTrue(city.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(city).getResultCode());
        Intent result = shadowOf(city).getResultIntent();
        assertEquals("Manchester", result.getStringExtra("CityNameExtra"));
        assertEquals(2, result.getIntExtra("CityIdExtra", 0));
    }
}
