/*
 * Item-click handler for SupportDialog that maps the tapped list position to a contact action.
 */
package com.vallanex.mobile.dialogs;

import android.content.DialogInterface;

class SupportOptionClickListener implements DialogInterface.OnClickListener {

    final SupportDialog dialog;

    SupportOptionClickListener(SupportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int option) {
        // Positions follow the item array in SupportDialog.onCreateDialog. Any other index matches
        // no case and does nothing.
        switch (option) {
            case 0:
                dialog.dialCall();
                break;
            case 1:
                dialog.openWhatsApp();
                break;
            case 2:
                dialog.openChat();
                break;
        }
    }
}
