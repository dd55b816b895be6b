/*
 * Starts the search by calling the owner's proceedToSearch on any click.
 */
package com.vallanex.mobile;

import android.view.View;

class SearchProceedClickListener implements View.OnClickListener {
    final FragmentSearch owner;

    SearchProceedClickListener(FragmentSearch owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.proceedToSearch();
    }
}
