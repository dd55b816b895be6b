package com.vallanex.mobile;

/**
 * Helper implementation of a runnable class to be used with and executed by the UI looper for delayed
 * list positioning.
 */
class DelayedPositionRunnable implements Runnable {
    /**
     * Save a reference to the host fragment.
     */
    DelayedPositionRunnable(SearchResultsFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        // Scrolls to the top; it is posted with a delay so the list is laid out first.
        owner.resultsList.scrollToPosition(0);
    }

    /**
     * Reference to the host fragment.
     */
    final SearchResultsFragment owner;
}
