package com.vallanex.mobile;

import com.vallanex.mobile.model.AutoSuggestResult;

/**
 * Helper implementation of the listener for auto suggest item selections.
 */
class AutoSuggestItemListener implements WhereSelectorAdapter.ResultSelectionListener {
    /**
     * Save a reference to the hosting activity.
     */
    AutoSuggestItemListener(ActivityWhere owner) {
        this.owner = owner;
    }

    @Override
    public void onResultSelected(AutoSuggestResult.ResultItem resultItem) {
        // Forwards the selection to the activity.
        owner.onItemSelected(resultItem);
    }

    /**
     * Reference to the hosting activity.
     */
    final ActivityWhere owner;
}
