/*
 * Offers three ways to reach support as a list: a phone call, WhatsApp and an in-app chat.
 * SupportOptionClickListener maps positions 0, 1 and 2 to dialCall, openWhatsApp and openChat, so
 * this item order and that switch must stay in step. The phone number and WhatsApp account come
 * from the country selected in AppSettings. With no selected country, those two options do
 * nothing.
 */
package com.vallanex.mobile.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.vallanex.mobile.R;
import com.vallanex.mobile.model.Country;
import com.vallanex.mobile.support.AppSettings;
import com.zopim.android.sdk.prechat.ZopimChatActivity;

public class SupportDialog extends DialogFragment {

    public static SupportDialog newInstance(){
        return new SupportDialog();
    }

    public SupportDialog() {
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
     * call.
     */
    final void dialCall() {
        Country country = AppSettings.findSelectedCountry();
        if (country != null) {
            String supportLine = country.supportNumber();

            String telephoneUri = "tel:" + supportLine;
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(telephoneUri)));
        }
    }

    final void openWhatsApp() {
        Country country = AppSettings.findSelectedCountry();
        if (country != null) {
            String supportNumber = country.whatsAppAccount();

            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://api.whatsapp.com/send?phone=" + supportNumber));
            // A NullPointerException, such as getContext() returning null after detach, is caught,
            // so the tap has no effect.
            try {
                getContext().startActivity(intent);
            } catch (NullPointerException ignored) {
            }
        }
    }

    final void openChat(){
        startActivity(new Intent(getContext(), ZopimChatActivity.class));
    }

    /**
     * Empty override: cancelling closes the dialog with no further action.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());

        dialogBuilder.setTitle(R.string.dialog_support_title);
        dialogBuilder.setItems(new String[]{
                        getContext().getResources().getString(R.string.dialog_support_makecall),
                        getContext().getResources().getString(R.string.dialog_support_whattsapp),
                        getContext().getResources().getString(R.string.dialog_support_openchat)
                },
                new SupportOptionClickListener(this));
        dialogBuilder.setNegativeButton(
                getContext().getResources().getString(R.string.cancel),
                new SupportDismissClickListener(this));

        return dialogBuilder.create();
    }
}
