/*
 * Reads the raw privacy policy resource byte by byte into memory, turns the bytes into a string
 * with the platform default charset, and shows the result as HTML in a text view.
 */
package com.vallanex.mobile;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.vallanex.mobile.support.AnalyticsHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ActivityPrivacyPolicy extends ProgressActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        setupToolbar();

        // Load the file with the policy.
        InputStream inputStream = getResources().openRawResource(R.raw.privacypolicy);

        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();

        int i;

        // Using try-with-resources on an existing variable needs Java 9 or later; it closes the
        // stream even when a read throws.
        try (inputStream) {

            // Each read returns a single byte in the range 0 to 255, or -1 at the end of the
            // stream, which ends the loop.
            i = inputStream.read();

            while (i != -1) {
                byteStream.write(i);
                i = inputStream.read();
            }
        }

        catch (IOException e) {
            // Ignore this.
        }

        // After a read error, whatever bytes were read before it are still shown, which may be
        // empty text.
        String policy = byteStream.toString();

        // Set the text view.
        TextView policyTextView = findViewById(R.id.policyText);
        policyTextView.setText(Html.fromHtml(policy));
    }

    @Override
    protected void onResume() {
        super.onResume();

        AnalyticsHelper.trackPageView("PrivacyPolicy");
    }

}
