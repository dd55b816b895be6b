/*
 * Shows the pictures for one booking category and opens the search parameters screen for it. The
 * category id, app id and type come from the intent. The "showcase" web control is requested in
 * onCreate and handled by ShowcaseWebControlCallback. loadImages uses the app id to pick which of
 * the control's elements supply image URLs, and openSearchParameters passes on the id and type
 * when the proceed button is clicked.
 */
package com.vallanex.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.Button;

import com.vallanex.mobile.api2.ApiClient;
import com.vallanex.mobile.api2.ApiService;
import com.vallanex.mobile.model.WebControl;
import com.vallanex.mobile.support.BookingCategories;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the showcase pictures of one booking category and leads on to the search parameters for
 * that category.
 */
public class ActivityShowcase extends ProgressActivity
{
	private int categoryId;
	private int categoryAppId;
	private BookingCategories.CategoryType categoryType;
	private ImagePagerAdapter imageAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_showcase);

		setupToolbar();

		Intent intent = getIntent();
		// A missing extra gives 0 for both ids.
		categoryId = intent.getIntExtra("ExtraCategoryId", 0);
		categoryAppId = intent.getIntExtra("ExtraCategoryAppId", 0);
		categoryType = (BookingCategories.CategoryType)intent.getSerializableExtra("ExtraCategoryType");

		ViewPager imagePager = findViewById(R.id.showcasePager);
		imageAdapter = new ImagePagerAdapter(getSupportFragmentManager());
		imagePager.setAdapter(imageAdapter);

		Button proceedButton = findViewById(R.id.proceedButton);
		proceedButton.setOnClickListener(new ShowcaseClickListener(this));

		ApiService service = ApiClient.createService(ApiService.class);
		service.getWebControl("showcase").enqueue(new ShowcaseWebControlCallback(this));
	}

	// Shows the pictures of the web control's elements for this category's app id.
	void loadImages(WebControl webControl)
	{
		List<String> urls = new ArrayList<>();
		// A null result from findElements gives an empty URL list, and that empty list is still
		// passed to the adapter.
		List<WebControl.WebControlElement> elements = webControl.findElements(categoryAppId);
		if (elements != null)
		{
			for (WebControl.WebControlElement element : elements)
			{
				// One URL per element, in the order the elements come back.
				urls.add(element.imageUrl());
			}
		}
		imageAdapter.setImageUrls(urls);
	}

	void openSearchParameters()
	{
		Intent intent = new Intent(this, ActivitySearchParameters.class);
		// Only the category id and type go on; categoryAppId is used just to choose the pictures.
		intent.putExtra("ExtraCategoryId", categoryId);
		intent.putExtra("ExtraCategoryType", categoryType);
		startActivity(intent);
	}
}
