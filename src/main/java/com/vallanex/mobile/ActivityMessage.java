package com.vallanex.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.vallanex.mobile.api.MessageCache;
import com.vallanex.mobile.model.AppMessage;
import com.vallanex.mobile.support.AnalyticsHelper;

/**
 * Shows one app message as HTML and marks it read the first time it is opened; without a message
 * it closes right away.
 */
public class ActivityMessage extends ProgressActivity {

    private AppMessage message;
    private WebView messageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        setupToolbar();

        Intent data = getIntent();
        if (data != null) {
            message = (AppMessage) data.getSerializableExtra("ExtraMessageData");
        }

        if (message != null) {

            messageView = findViewById(R.id.messageView);
            messageView.loadData(message.getViewContent(), "text/html", null);

            // Taken before markAsRead, so the analytics event reports whether this was the first
            // view.
            boolean firstView = !message.isHasRead();

            if (firstView) {
                MessageCache.getInstance().markAsRead(message.getId());
            }

            AnalyticsHelper.trackMessageShown(message.getId(), firstView);

        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.trackPageView("Message");
    }
}
