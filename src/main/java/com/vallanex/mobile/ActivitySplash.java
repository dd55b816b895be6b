/*
 * Runs the splash screen: an image pager of promotional spots with arrow and tab indicators,
 * sign-in, sign-up and proceed buttons, and a checkbox for the show-splash setting. SplashFragment
 * is found or added under a fixed tag and reports back through onSpotsLoaded, which fills the
 * pager adapter and the caption. The session state is recorded in wasSignedIn by onCreate and
 * onPause. onResume compares it with the current session to either open search or refresh the
 * sign-in buttons. Unread messages reported while the screen is active and the network is up open
 * the messages screen.
 */
package com.vallanex.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallanex.mobile.api.MessageCache;
import com.vallanex.mobile.api.SplashFragment;
import com.vallanex.mobile.model.AppMessage;
import com.vallanex.mobile.model.WebControl;
import com.vallanex.mobile.support.AnalyticsHelper;
import com.vallanex.mobile.support.AppSettings;

import java.util.ArrayList;
import java.util.List;

public class ActivitySplash extends DrawerActivity 
		implements SplashFragment.SplashFragListener
{
	private ViewPager viewPager;
	private SplashFragment splashFragment;
	private Button signInButton;
	private Button signUpButton;
	private ImageView previousImage;
	private ImageView nextImage;
	private boolean wasSignedIn;
	
	/**
	 * Spots from the last onSpotsLoaded call, in the same order as the image URLs given to the
	 * pager.
	 */
	List<WebControl.WebControlElement> spots;

	
	/**
	 * Arrows are displayed if there are more images 
	 * to navigate to
	 */
	final void updateArrows()
	{
		// Example: with three pages, page 0 hides only the previous arrow, page 2 hides only the
		// next arrow, and page 1 shows both. INVISIBLE rather than GONE keeps the arrows' space,
		// so the layout does not shift. This needs the adapter that onCreate sets.
		int position = viewPager.getCurrentItem();

		if(position > 0 )
		{
			previousImage.setVisibility(View.VISIBLE);
		}
		else
		{
			previousImage.setVisibility(View.INVISIBLE);			
		}
		
		if(position < viewPager.getAdapter().getCount() - 1)
		{
			nextImage.setVisibility(View.VISIBLE);
		}
		else
		{
			nextImage.setVisibility(View.INVISIBLE);			
		}
	}
	

	final void openSearch()
	{
		Intent intent = new Intent(this, ActivitySearch.class);
		startActivity(intent);
	}
	

	final void openSignIn()
	{
		Intent intent = new Intent(this, ActivityAccess.class);
		// The extra tells ActivityAccess whether to open on sign-up: false here, true in
		// openSignUp.
		intent.putExtra("ExtraOpenSignup",false);
		startActivity(intent);
	}
	

	final void openSignUp()
	{
		Intent intent = new Intent(this, ActivityAccess.class);
		intent.putExtra("ExtraOpenSignup",true);
		startActivity(intent);
	}
	

	final void showNextPage()
	{
		viewPager.arrowScroll(View.FOCUS_FORWARD);	
	}
	

	final void showPreviousPage()
	{
		viewPager.arrowScroll(View.FOCUS_BACKWARD);		
	}
	

	@Override
	public void onSessionChanged(boolean signedIn)
	{
		// Signed-in users get neither the sign-in nor the sign-up button, and GONE also frees
		// their space.
		if(signedIn)
		{
			signInButton.setVisibility(View.GONE);
			signUpButton.setVisibility(View.GONE);
		}
		else
		{
			signInButton.setVisibility(View.VISIBLE);
			signUpButton.setVisibility(View.VISIBLE);			
		}
	}
	

	/**
	 * When the messages are received force opening of them.
	 */
	@Override
	public void onMessagesUpdated(List<AppMessage> messages) 
	{
		super.onMessagesUpdated(messages);
		
		// All three conditions must hold: the screen is in front, the network is up and the cache
		// has unread messages. Otherwise the update only goes through the superclass.
		if(!isPaused() && AppSettings.getNetworkAvailable() && MessageCache.getInstance().hasUnreadMessages())
		{
			// Open the messages
			Intent intent = new Intent(this, ActivityMessages.class);
			startActivity(intent);						
		}
	}

	
	/**
	 * The spots have been loaded
	 */
	@Override
	public void onSpotsLoaded(List<WebControl.WebControlElement> spots) 
	{	
		this.spots = spots;
		
		// One image URL per spot, in spot order, so page i shows spot i.
		List<String> urls = new ArrayList<>(spots.size());
		for(WebControl.WebControlElement spot : this.spots)
		{
			urls.add(spot.imageUrl());
		}
		
		// Looks the pager up again by id; it is the same view held in the viewPager field.
		ViewPager viewPager = findViewById(R.id.viewPager);
		ImagePagerAdapter adapter = (ImagePagerAdapter)viewPager.getAdapter();
		adapter.setImageUrls(urls);
		
		TextView textView = findViewById(R.id.spotTextView);
		if(this.spots != null && this.spots.size() > 0)
		{
			textView.setVisibility(View.VISIBLE);
			// Only the first spot's description is shown here, matching page 0, and it is parsed
			// as HTML. This caption view is the one handed to the page change listener in
			// onCreate.
			textView.setText(Html.fromHtml(this.spots.get(0).description()));
		}
		else
		{
			textView.setVisibility(View.GONE);
		}

		// The page count has changed, so arrow visibility is worked out again.
		updateArrows();
	}


	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);	

		setupToolbar();

	    // Looking the fragment up by tag first reuses one that the fragment manager already holds,
	    // instead of adding a second.
	    splashFragment = (SplashFragment) getSupportFragmentManager().findFragmentByTag("AppSplashManager");

		// If the splash manager doesn't exist yet, create it.
	    if(splashFragment == null)
	    {
	    	splashFragment = new SplashFragment();
 	
	    	android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
	    	ft.add(splashFragment, "AppSplashManager");
        	ft.commit();
        }
	    // Set on both paths so that the current activity instance receives the callbacks.
	    splashFragment.setListener(this);
		
		viewPager = findViewById(R.id.viewPager);
		viewPager.setAdapter(new ImagePagerAdapter(getSupportFragmentManager()));
		
		TextView textView = findViewById(R.id.spotTextView);
		viewPager.addOnPageChangeListener(new SplashPageChangeListener(this, textView));
		
		previousImage = findViewById(R.id.imagePrevious);
		previousImage.setOnClickListener(new SplashPreviousClickListener(this));
		nextImage = findViewById(R.id.imageNext);
		nextImage.setOnClickListener(new SplashNextClickListener(this));
		
		TabLayout tabLayout = findViewById(R.id.tabLayout);
		// The second argument turns on auto refresh, so the tabs follow later changes to the
		// adapter's content, such as spots arriving.
		tabLayout.setupWithViewPager(viewPager, true);

		Button proceedButton = findViewById(R.id.proceedButton);
		proceedButton.setActivated(true);
		proceedButton.setOnClickListener(new SplashProceedClickListener(this));
		
		signInButton = findViewById(R.id.signInButton);
		signInButton.setActivated(true);
		signInButton.setOnClickListener(new SplashSignInClickListener(this));

		signUpButton = findViewById(R.id.signUpButton);
		signUpButton.setActivated(true);
		signUpButton.setOnClickListener(new SplashSignUpClickListener(this));

		// Set up the show splash preference
		CheckBox splashCheck = findViewById(R.id.showSplashCheckBox);
		// The box is checked when the setting says not to show the splash, so its state is the
		// inverse of the stored value.
		splashCheck.setChecked(!AppSettings.getShowSplash());
		splashCheck.setOnClickListener(new SplashCheckBoxListener(this));
		
		// Baseline session state for the comparison in onResume.
		wasSignedIn = DBHApplication.getSession().isLoggedIn();
		
		updateArrows();
	}


	@Override
	public void onPause()
	{
		super.onPause();
		// Recorded on pause so that a sign-in completed on another screen shows up in onResume as
		// a change from false to true.
		wasSignedIn = DBHApplication.getSession().isLoggedIn();
	}
	

	@Override
	public void onResume()
	{
		super.onResume();
		
		// Ensure the navigation bar is hidden on this screen.
		getWindow().getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);

		AnalyticsHelper.trackPageView("Splash");
		
		// If just signed in open search
		if(!wasSignedIn && DBHApplication.getSession().isLoggedIn())
		{
			openSearch();
		}
		else
		{
			onSessionChanged(DBHApplication.getSession().isLoggedIn());
		}
	}
	
}
