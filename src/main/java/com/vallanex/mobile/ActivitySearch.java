/*
 * Hosts the search screen as a tabbed pager whose starting page comes from the launch intent. When
 * launched with the app-start flag, the first message update that finds unread messages opens the
 * messages screen once. Country mismatch and unknown-country events from the search fragment raise
 * a message dialog, and its neutral button leads to the country picker through onDialogResult.
 * onResume logs a page view named after the current tab.
 */
package com.vallanex.mobile;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;

import com.vallanex.mobile.dialogs.CountryDialog;
import com.vallanex.mobile.dialogs.SimpleMessageDialog;
import com.vallanex.mobile.api.MessageCache;
import com.vallanex.mobile.model.AppMessage;
import com.vallanex.mobile.support.AnalyticsHelper;
import com.vallanex.mobile.support.AppSettings;

import java.util.List;

public class ActivitySearch extends DrawerActivity implements SimpleMessageDialog.DialogCallback, FragmentSearch.FragmentSearchListener
{
    /**
     * Set from the launch intent; stays true until the messages screen has been opened once, so
     * later updates do not open it again.
     */
    private boolean appStarted = false;

    ViewPager pager;

    @Override
    public void onDialogResult(final String dialogTag, final int which)
    {
        // Only the two country dialogs are handled, and only while the screen is not paused; any
        // button other than neutral does nothing here.
        if (!isPaused() && (dialogTag.equals("UNAVAILABLE_COUNTRY_TAG") || dialogTag.equals("UNKNOWN_COUNTRY_TAG")))
        {
            if (which == DialogInterface.BUTTON_NEUTRAL)
            {
                final DialogFragment countryDialog = CountryDialog.newInstance();
                countryDialog.setCancelable(true);
                countryDialog.show(getSupportFragmentManager(), null);
            }
        }
    }

    @Override
    public void onMessagesUpdated(final List<AppMessage> newMessages)
    {
        // The base handling runs first, whatever the flags below are.
        super.onMessagesUpdated(newMessages);

        // Example: if the first update has no unread messages the flag stays true, and a later
        // update that brings unread ones opens the screen and clears it.
        if (appStarted && !isPaused() && AppSettings.getNetworkAvailable())
        {
            final MessageCache messageCache = MessageCache.getInstance();
            if (messageCache.hasUnreadMessages())
            {
                final Intent messagesActivity = new Intent(this, ActivityMessages.class);
                startActivity(messagesActivity);
                appStarted = false;
            }
        }
    }

    @Override
    public void onCountryMismatch()
    {
        // Skipped while paused. The tag must match one checked in onDialogResult for the
        // change-country button to open the picker.
        if (!isPaused())
        {
            final SimpleMessageDialog infoDialog = new SimpleMessageDialog();
            final Bundle args = new Bundle();
            args.putString("SIMPLE_MESSAGE_TITLE", getResources().getString(R.string.country_unavailable_title));
            args.putString("SIMPLE_MESSAGE_MESSAGE", getResources().getString(R.string.country_unavailable_message));
            args.putString("SIMPLE_MESSAGE_NEUTRAL", getResources().getString(R.string.country_change));
            args.putString("SIMPLE_MESSAGE_BUTTON", getResources().getString(R.string.proceed));
            args.putBoolean("SIMPLE_MESSAGE_NOTIFY", true);
            infoDialog.setArguments(args);
            infoDialog.show(getSupportFragmentManager(), "UNAVAILABLE_COUNTRY_TAG");
        }
    }

    @Override
    public void onCountryUnknown()
    {
        // Same guard and tag rule as onCountryMismatch, with the unknown-country texts.
        if (!isPaused())
        {
            final SimpleMessageDialog infoDialog = new SimpleMessageDialog();
            final Bundle args = new Bundle();
            args.putString("SIMPLE_MESSAGE_TITLE", getResources().getString(R.string.country_unknown_title));
            args.putString("SIMPLE_MESSAGE_MESSAGE", getResources().getString(R.string.country_unknown_message));
            args.putString("SIMPLE_MESSAGE_NEUTRAL", getResources().getString(R.string.country_change));
            args.putString("SIMPLE_MESSAGE_BUTTON", getResources().getString(R.string.proceed));
            args.putBoolean("SIMPLE_MESSAGE_NOTIFY", true);
            infoDialog.setArguments(args);
            infoDialog.show(getSupportFragmentManager(), "UNKNOWN_COUNTRY_TAG");
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        setupToolbar();

        final Intent initIntent = getIntent();
        // With no launch intent the first tab is shown and the app-start flag stays false.
        int defaultTabPosition = 0;
        if (initIntent != null)
        {
            appStarted = initIntent.getBooleanExtra("ExtraAppStated", false);
            // The default position goes to the adapter, not to the pager, so the adapter decides
            // how it is applied.
            defaultTabPosition = initIntent.getIntExtra("DefaultCategory", 0);
        }

        final TabLayout tabLayout = findViewById(R.id.activity_search_tabLayout);
        pager = findViewById(R.id.activity_search_pagerLayout);
        final SearchPagerAdapter pagerAdapter = new SearchPagerAdapter(getSupportFragmentManager(), defaultTabPosition);
        pager.setAdapter(pagerAdapter);
        pager.addOnPageChangeListener(new SearchPageChangeListener(this));

        // Keeps the tab indicator in step with swipes of the pager.
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new SearchTabSelectedListener(this));
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Guards against a pager that was never assigned.
        if (pager != null)
        {
            final int currentItem = pager.getCurrentItem();
            String pageName;
            if (currentItem == 0)
            {
                pageName = "Search";
            }
            else if (currentItem == 1)
            {
                pageName = "Explore";
            }
            else
            {
                // Pages past the second have no name, so nothing is tracked for them.
                return;
            }

            AnalyticsHelper.trackPageView(pageName);
        }
    }

}
