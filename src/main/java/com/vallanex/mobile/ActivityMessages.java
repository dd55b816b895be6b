/*
 * Shows the app messages held by the shared MessageCache in a list. The list is refreshed whenever
 * the cache notifies this activity, which registers itself as a listener in onResume and
 * unregisters in onPause. On resume, if exactly one message is unread, it opens that message in
 * ActivityMessage once; the flag that guards this survives recreation through the saved state.
 * Otherwise, when the cache has no messages, it shows a no-results dialog, and any dialog result
 * ends the screen with RESULT_OK.
 */
package com.vallanex.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.vallanex.mobile.dialogs.SimpleMessageDialog;
import com.vallanex.mobile.api.MessageCache;
import com.vallanex.mobile.model.AppMessage;
import com.vallanex.mobile.support.AnalyticsHelper;

import java.util.List;

public class ActivityMessages extends ProgressActivity implements MessageCache.MessageListener, SimpleMessageDialog.DialogCallback {
    private static final String KEY_AUTOOPEN_CHECK = "autoOpenCheck";
    /**
     * Stays true until the single-unread auto-open has been tried; it is saved and restored so a
     * recreated screen keeps the same value.
     */
    private boolean autoOpenCheck = true;

    RecyclerView messagesView;

    /*
        Handle a result from a dialog.
     */
    @Override
    public void onDialogResult(String tag, int which) {

        // Tag and button are both ignored: any result a dialog reports back closes the screen with
        // RESULT_OK and an empty intent.
        Intent i = new Intent();
        setResult(RESULT_OK, i);
        finish();
    }

    /*
        Update the messages list when received from the cache.
     */
    @Override
    public void onMessagesUpdated(List<AppMessage> messages) {

        // The null check skips the update when no adapter is attached to the view.
        MessagesAdapter adapter = (MessagesAdapter)messagesView.getAdapter();

        if (adapter != null) {
            adapter.setMessages(messages);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);

        setupToolbar();

        // Read the state.
        if (savedInstanceState != null) {
            // getBoolean returns false when the key is absent, so a bundle without the key turns
            // the auto-open check off.
            autoOpenCheck = savedInstanceState.getBoolean(KEY_AUTOOPEN_CHECK);
        }

        messagesView = findViewById(R.id.messagesView);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        messagesView.setLayoutManager(layoutManager);

        // The adapter starts without a message list; in this class, rows are supplied only through
        // onMessagesUpdated.
        MessagesAdapter adapter = new MessagesAdapter(null, this);
        messagesView.setAdapter(adapter);

        DividerItemDecoration dividerDecoration = new DividerItemDecoration(this, layoutManager.getOrientation());

        messagesView.addItemDecoration(dividerDecoration);
    }

    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsHelper.trackPageView("Messages");

        /*
            Automatically open the unread message if there is just one.
         */
        if (autoOpenCheck && MessageCache.getInstance().countUnreadMessages() == 1) {

            AppMessage message = MessageCache.getInstance().getUnreadMessage();

            if (message != null) {

                Intent i = new Intent(this, ActivityMessage.class);
                i.putExtra("ExtraMessageData", message);
                startActivity(i);
            }

            // This is cleared even when getUnreadMessage returned null, so the auto-open runs at
            // most once. For example, with one unread message, the first resume opens it, and
            // coming back shows the list.
            autoOpenCheck = false;
        }

        /*
            Show a "no results" dialog if there are no messages (none loaded yet counts as none).
         */
        else if (MessageCache.getInstance().getMessages() == null || MessageCache.getInstance().getMessages().isEmpty()) {
            // This branch is skipped whenever the auto-open branch ran, even if that branch opened
            // nothing.
            showNoResultsDialog();
        }

        /*
            Listen for message cache updates.
         */
        MessageCache.getInstance().addListener(this);
    }

    @Override
    protected void onPause() {
        // Removing the listener here pairs with the addListener in onResume, so the cache does not
        // push updates to a paused screen.
        super.onPause();

        /*
            Stop listening until the screen resumes.
         */
        MessageCache.getInstance().removeListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persisting the flag stops a recreated screen from opening the unread message a second
        // time.
        outState.putBoolean(KEY_AUTOOPEN_CHECK, autoOpenCheck);
    }

    /*
        Show a "no results dialog".
     */
    public void showNoResultsDialog() {

        SimpleMessageDialog dialog = new SimpleMessageDialog();

        // Arguments
        Bundle args = new Bundle();
        args.putString("SIMPLE_MESSAGE_TITLE", getResources().getString(R.string.messages_noresults_title));
        args.putString("SIMPLE_MESSAGE_MESSAGE", getResources().getString(R.string.messages_noresults_message));
        args.putString("SIMPLE_MESSAGE_BUTTON", getResources().getString(R.string.ok));
        args.putBoolean("SIMPLE_MESSAGE_NOTIFY", true);

        dialog.setArguments(args);

        // onDialogResult does not check this tag, so dismissing this dialog with any result closes
        // the screen.
        dialog.show(getSupportFragmentManager(), "noResultDialog");
    }
}
