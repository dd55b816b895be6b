/*
 * Lets the user pick a city from the server's list. The list adapter is filled by the request sent
 * at the end of onCreate and narrowed on each edit of the filter field. A tap is handled by
 * CityItemClickListener. The caller's current city id arrives as CityIdExtra and is handed to the
 * adapter as the chosen one.
 */
package com.vallanex.mobile;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ListView;

import com.vallanex.mobile.api2.ApiClient;
import com.vallanex.mobile.api2.ApiService;

/**
 * City picker: lists the cities from the server, filtered by the typed text; a tap returns the
 * city's id and name to the caller.
 */
public class ActivityCity extends ProgressActivity
{
	CityAdapter cityAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_city);

		setupToolbar();

		cityAdapter = new CityAdapter(this);
		// The cast goes through Integer, so a missing extra gives null rather than a default id.
		cityAdapter.chosenCityId = (Integer) getIntent().getSerializableExtra("CityIdExtra");
		ListView cityList = findViewById(R.id.cityList);
		cityList.setAdapter(cityAdapter);
		cityList.setOnItemClickListener(new CityItemClickListener(this));

		EditText filterText = findViewById(R.id.cityFilterText);
		filterText.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s)
			{
				// This runs after every edit with the whole current text, so clearing the field
				// filters by an empty query.
				cityAdapter.filterByQuery(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});

		// Progress is shown before the request is queued, and CityListCallback receives the
		// answer.
		showProgress();
		ApiClient.createService(ApiService.class).getCities().enqueue(new CityListCallback(this));
	}
}
