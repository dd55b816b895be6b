/*
 * Shows a reservation item's cancellation policy in a popup placed below the tapped info view;
 * tapping the popup's content dismisses it through PopupDismissListener.
 */
package com.vallanex.mobile;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vallanex.mobile.model.ReservationItem;

class PackageInfoClickListener implements ReservationItemAdapter.ItemInfoListener {

    final ActivityAddPackage activity;

    PackageInfoClickListener(ActivityAddPackage activityAddPackage) {
        activity = activityAddPackage;
    }

    @SuppressLint("InflateParams")
    @Override
    public void onItemInfoClicked(ReservationItem reservationItem, View view) {

        // show info window
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        // Inflated with a null parent because the popup supplies none; the SuppressLint annotation
        // silences the lint warning this raises.
        View infoView = layoutInflater.inflate(R.layout.popup_info, null);
        TextView infoTextView = infoView.findViewById(R.id.infoTextView);
        infoTextView.setText(reservationItem.hotelPackage().cancellationPolicy());
        final PopupWindow infoWindow = new PopupWindow(infoView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The transparent background together with setOutsideTouchable lets a touch outside the
        // popup close it.
        infoWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        infoWindow.setOutsideTouchable(true);
        infoWindow.getContentView().setOnClickListener(new PopupDismissListener(this, infoWindow));

        // Offsets are in pixels: 16 to the left of and 16 below the anchor's lower-left corner.
        infoWindow.showAsDropDown(view, -16, 16);
    }
}
