/*
 * Offers a privacy screen with a button that opens the policy in ActivityPrivacyPolicy and a
 * clear-cache button whose listener is given this activity. When a dialog reports any button other
 * than the negative one, stored settings, the session and favorites are cleared, and then messages
 * are fetched again.
 */
package com.vallanex.mobile;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.vallanex.mobile.dialogs.SimpleMessageDialog;
import com.vallanex.mobile.api.FavoritesManager;
import com.vallanex.mobile.api.MessageCache;
import com.vallanex.mobile.support.AnalyticsHelper;
import com.vallanex.mobile.support.AppSettings;

public class ActivityPrivacy extends ProgressActivity implements SimpleMessageDialog.DialogCallback {
    /*
        Handle a result from a dialog.
     */
    @Override
    public void onDialogResult(String tag, int which) {

        // Positive and neutral buttons both count as confirmation; only the negative button leaves
        // everything untouched.
        if (which != Dialog.BUTTON_NEGATIVE) {

            // Clear the whole cache.
            AppSettings.clearSettings();
            DBHApplication.getSession().clear();
            FavoritesManager.getInstance().clear();
            // The fetch comes last, so it runs after settings and the session have already been
            // cleared.
            MessageCache.getInstance().fetchMessages();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        setupToolbar();

        // Clear Cache
        Button clearCacheButton = findViewById(R.id.clearCacheButton);
        clearCacheButton.setOnClickListener(new ClearCacheClickListener(this));

        clearCacheButton.setActivated(true);

        // Show Policy
        Button showPolicyButton = findViewById(R.id.showPolicyButton);
        showPolicyButton.setOnClickListener(new PrivacyClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsHelper.trackPageView("Privacy");
    }

    final void openPolicy() {

        Intent i = new Intent(this, ActivityPrivacyPolicy.class);
        startActivity(i);
    }
}
