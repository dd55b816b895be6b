/*
 * Click handler that dismisses the popup window it was given; it is set on the content of the
 * cancellation-policy popup.
 */
package com.vallanex.mobile;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissListener implements View.OnClickListener {

    final PackageInfoClickListener owner;
    final PopupWindow window;

    PopupDismissListener(PackageInfoClickListener packageInfoClickListener, PopupWindow infoWindow) {
        owner = packageInfoClickListener;
        window = infoWindow;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }
}
