package com.vallanex.mobile;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.vallanex.mobile.api2.ApiClient;
import com.vallanex.mobile.support.AnalyticsHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ActivityInformations extends ProgressActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_informations);
        setupToolbar();

        // Reads the raw HTML one byte at a time until -1 marks the end. If a read error occurs,
        // whatever was read so far is shown.
        InputStream inputStream = getResources().openRawResource(R.raw.informations);
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

        int i;
        try (inputStream) {
            i = inputStream.read();
            while (i != -1) {
                byteArrayOutputStream.write(i);
                i = inputStream.read();
            }
        } catch (IOException e) {
        }
        TextView infoText = findViewById(R.id.informationsText);
        infoText.setText(Html.fromHtml(byteArrayOutputStream.toString()));

        String releaseVersion = "2.7.3";
        int releaseCode = 121;
        String environmentTag = ApiClient.environment;

        TextView versionText = findViewById(R.id.versionText);
        // The format takes a version name, a build number and an environment tag; the fourth
        // argument is passed as an empty string.
        versionText.setText(String.format(getString(R.string.informations_app_version), releaseVersion, releaseCode, environmentTag, ""));
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.trackPageView("Informations");
    }
}
