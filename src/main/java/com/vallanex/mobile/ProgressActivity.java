/*
 * Shared base activity for the app's screens. It keeps one lazily built full-screen overlay with a
 * centred spinner for busy states, and a paused flag that follows onPause and onResume. It also
 * holds a single pending callback for the fine location permission request, which is given the
 * answer once and then dropped.
 */
package com.vallanex.mobile;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.vallanex.mobile.dialogs.SupportDialog;

/**
 * Base of the app's screens: the toolbar, a progress overlay that blocks touches while shown, the
 * paused state, the keyboard, the location permission request and the help dialog.
 */
public class ProgressActivity extends AppCompatActivity {

    /**
     * Told true only when the first grant result is PERMISSION_GRANTED; an empty result, as when
     * the request is interrupted, counts as denied.
     */
    public interface PermissionCallback {
        void onPermissionResult(boolean granted);
    }

    /**
     * Request code that matches the answer in onRequestPermissionsResult to this request; answers
     * with other codes go only to super.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 100;

    private View progressView;
    private boolean paused;
    private PermissionCallback permissionCallback;

    protected void setupToolbar() {
        setSupportActionBar(findViewById(R.id.dbh_toolbar));
    }

    public void showProgress() {
        // Made once and added on top of the content; added again if setContentView dropped it.
        if (progressView == null) {
            FrameLayout overlay = new FrameLayout(this);
            // Clickable, so touches on the overlay are consumed and do not reach the views beneath
            // it while it is shown.
            overlay.setClickable(true);
            overlay.addView(new ProgressBar(this), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            progressView = overlay;
        }
        if (progressView.getParent() == null)
            ((ViewGroup) findViewById(android.R.id.content)).addView(progressView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressView.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        // Hides the overlay without removing it, so the next showProgress reuses the same view.
        if (progressView != null)
            progressView.setVisibility(View.GONE);
    }

    public boolean isPaused() {
        return paused;
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null)
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    /**
     * Asks for fine location; the answer comes to callback.
     */
    public void requestLocationPermission(PermissionCallback callback) {
        // Only one callback is held; a second request made before the answer replaces the first,
        // and the first is then never called.
        permissionCallback = callback;
        requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION_PERMISSION && permissionCallback != null) {
            permissionCallback.onPermissionResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
            // Cleared after use, so a later result with the same code does not call the callback
            // twice.
            permissionCallback = null;
        }
    }

    public void showHelpDialog() {
        SupportDialog.newInstance().show(getSupportFragmentManager(), "SupportDialog");
    }

    @Override
    protected void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
    }
}
