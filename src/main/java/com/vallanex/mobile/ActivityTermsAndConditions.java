/*
 * Shows the terms and conditions, stored as an HTML raw resource, and returns RESULT_OK to the
 * caller and closes when the accept button is pressed. The resource is read one byte at a time
 * into a buffer, turned into a string with the platform default charset and rendered through
 * Html.fromHtml.
 */
package com.vallanex.mobile;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.TextView;

import com.vallanex.mobile.support.AnalyticsHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ActivityTermsAndConditions extends ProgressActivity 
{
		
	/**
	 * Called when the accept terms button is clicked.
	 */
	final void acceptTerms()
	{	
		// An empty intent still carries the OK result; the caller only learns that the terms were
		// accepted.
		Intent intent = new Intent();
		setResult(RESULT_OK,intent);
		finish();
	}
	
	
	/**
	 * Called when the activity is first created. 
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_terms_and_conditions);
		
		setupToolbar();

		Resources resources = this.getResources();
		InputStream termsSource = resources.openRawResource(R.raw.termsandconditions);
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		int read;
		// try-with-resources closes the raw stream whether the read ends normally or with an
		// error.
		try (termsSource) {
			while((read = termsSource.read()) != -1) {
				output.write(read);
			}
		} catch (IOException e) {
			// Read errors are ignored, whatever was read is shown
		}

		TextView textView = findViewById(R.id.termsText);
		textView.setText(Html.fromHtml(output.toString()));
		
		Button proceedButton = findViewById(R.id.acceptButton);
		proceedButton.setOnClickListener(new TermsAcceptListener(this));
		proceedButton.setActivated(true);
	}
	
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() 
	{
		super.onResume();
		
		AnalyticsHelper.trackPageView("TermsAndConditions");
	}
	
	
}
