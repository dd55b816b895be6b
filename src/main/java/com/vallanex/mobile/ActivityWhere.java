/*
 * Picks a search location. Typed text goes to the auto-suggest API after a short delay and the
 * results are listed. Choosing a row, or finishing with no row, returns a SearchLocation to the
 * caller under "SearchLocationExtra" and closes. scheduleSearch keeps at most one WhereRunnable
 * pending on the shared handler, posted 500 ms later, and onPause drops it. The country dialog
 * reports back through onCountryChosen, which refreshes the flag and button and searches again.
 */
package com.vallanex.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.vallanex.mobile.api2.ApiClient;
import com.vallanex.mobile.api2.ApiService;
import com.vallanex.mobile.dialogs.CountryDialog;
import com.vallanex.mobile.model.AutoSuggestResult;
import com.vallanex.mobile.model.Country;
import com.vallanex.mobile.model.SearchLocation;
import com.vallanex.mobile.support.AnalyticsHelper;
import com.vallanex.mobile.support.AppSettings;

import java.util.Locale;

public class ActivityWhere extends ProgressActivity
		implements CountryDialog.CountryChosenListener
{
	/**
	 * Trimmed text shorter than this clears the list instead of calling the API.
	 */
	private static final Integer minQueryLength = 3;
	/**
	 * The most suggestions requested from the server per query.
	 */
	private static final Integer maxResults = 5;
	private static final Integer searchDelayMillis = 500;

	WhereSelectorAdapter resultsAdapter;
	private Button countryButton;
	private RecyclerView resultsView;
	final Handler handler = new Handler();
	private EditText searchEditText;
	
	
	@Override
	public void onCountryChosen()
	{
		showSelectedCountry();
	}


	public void onItemSelected(AutoSuggestResult.ResultItem item)
	{
		Log.d("ActivityWhere", "Item selected");

		// If no item is selected then the address will be the search text
		SearchLocation location = null;
		if(item != null)
		{
			// Each type becomes a SearchLocation of the matching kind with the item's id and name.
			// POI also carries coordinates, and an address puts its id in a different slot. A type
			// not listed leaves location null, and that null is returned as is.
			switch (item.type())
			{
			case HOTEL:
				AutoSuggestResult.Hotel hotel = (AutoSuggestResult.Hotel)item.item();
				location = new SearchLocation(
						SearchLocation.HOTEL, hotel.id(), null, null, null, hotel.name());
				break;
			case CITY:
				AutoSuggestResult.City city = (AutoSuggestResult.City)item.item();
				location = new SearchLocation(
						SearchLocation.CITY, city.id(), null, null, null, city.name());
				break;
			case ADDRESS:
				AutoSuggestResult.Address address = (AutoSuggestResult.Address)item.item();
				location = new SearchLocation(
						SearchLocation.ADDRESS, null, null, null, address.id(), address.name());
				break;
			case POI:
				AutoSuggestResult.Poi poi = (AutoSuggestResult.Poi)item.item();
				location = new SearchLocation(
						SearchLocation.POI, poi.id(), poi.latitude(), poi.longitude(), null, poi.name());
				break;
			}
		}
		else
		{
			// Free text carries only the trimmed typed text.
			location = new SearchLocation(
					SearchLocation.FREETEXT, null, null, null, null,
					searchEditText.getText().toString().trim());
		}

		Intent intent = new Intent();
		intent.putExtra("SearchLocationExtra", location);
		setResult(RESULT_OK,intent);
		finish();
	}


	public void showSuggestions(AutoSuggestResult result, String query)
	{
		resultsAdapter.updateResults(result, query);
		// Back to the top, so the first new suggestion is visible.
		resultsView.scrollToPosition(0);
	}


	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_where);

		setupToolbar();

		countryButton = findViewById(R.id.countryButton);
		countryButton.setOnClickListener(new WhereClickListener(this));

		resultsView = findViewById(R.id.autoSuggestResults);

		LinearLayoutManager manager = new LinearLayoutManager(this);
		resultsView.setLayoutManager(manager);
		resultsAdapter = new WhereSelectorAdapter(new AutoSuggestItemListener(this));
		resultsView.setAdapter(resultsAdapter);
		resultsView.setOnClickListener(new NoOpClickListener(this));

		searchEditText = findViewById(R.id.searchEditText);
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));
		searchEditText.setOnEditorActionListener(new WhereEditorActionListener(this));
		searchEditText.requestFocus();
		
		Intent sourceIntent = getIntent();
		if(sourceIntent != null)
		{
			SearchLocation location = 
					(SearchLocation)sourceIntent.getSerializableExtra("SearchLocationExtra");
			// Near-here locations and empty text leave the field blank. Otherwise the text is
			// prefilled with the cursor placed after it.
			if(location != null && !location.isNearHere() && !location.getSearchText().isEmpty())
			{
				searchEditText.setText(location.getSearchText());
				searchEditText.setSelection(searchEditText.getText().length());
			}
		}

		// When a country is selected, this also runs the first search at once if the prefilled
		// text is long enough.
		showSelectedCountry();
	}


	/* (non-Javadoc)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onPause() 
	{
	    // Passing null removes every pending runnable, so no search starts while the screen is
	    // paused.
	    super.onPause();

	    // Do not hold the messages to the server don't need them when paused.
	    handler.removeCallbacksAndMessages(null);
	}


	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume()
	{
		super.onResume();

		AnalyticsHelper.trackPageView("WhereSelector");
		// Start the search handler cycle
		scheduleSearch();
	}


	protected void showCountryPicker()
	{
		android.support.v4.app.DialogFragment dialogFragment = CountryDialog.newInstance();
		dialogFragment.setCancelable(true);
		dialogFragment.show(getSupportFragmentManager(), null);
	}


	/**
	 * Schedules the next service search.
	 */
	protected void scheduleSearch()
	{
		// Any pending search is dropped first, so a burst of calls within 500 ms ends in a single
		// run.
		handler.removeCallbacksAndMessages(null);
		handler.postDelayed(new WhereRunnable(this), searchDelayMillis);
	}


	protected void showSelectedCountry()
	{
		Country country = AppSettings.findSelectedCountry();
		// With no selected country, neither the flag nor the button changes and no search runs.
		if(country != null)
		{
			// Example: code "FR" gives the resource name "flag_fr". The root locale keeps the
			// lowercasing independent of the device language.
			String countryFlagId = "flag_" + country.code().toLowerCase(Locale.ROOT);
			int resId = getResources().getIdentifier(countryFlagId, "drawable",
					getApplicationContext().getPackageName());

			// getIdentifier returns 0 when no such drawable exists, and the previous flag is then
			// left in place.
			if (resId != 0)
			{
				ImageView flagView = findViewById(R.id.countryFlag);
				flagView.setImageResource(resId);
			}

			countryButton.setText(country.name());
			searchSuggestions();
		}
	}


	protected void searchSuggestions()
	{
		String query = searchEditText.getText().toString().trim();
		// Example: "  pa " trims to "pa", which is below 3, so the list is cleared; "par" sends a
		// request.
		if(query.length() >= minQueryLength)
		{
			ApiService service = ApiClient.createService(ApiService.class);
			// The callback receives the query that was sent along with the response.
			service.autoSuggest(query, maxResults).enqueue(new AutoSuggestCallback(this, query));
		}
		else
		{
			showSuggestions(null, "");
		}
	}

}
