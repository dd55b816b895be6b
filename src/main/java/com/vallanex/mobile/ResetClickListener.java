package com.vallanex.mobile;

import android.view.View;

/**
 * Starts the search on the owning fragment.
 */
class ResetClickListener implements View.OnClickListener {
    final FragmentSearch owner;

    ResetClickListener(FragmentSearch owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.proceedToSearch();
    }
}
