/*
 * Calls ActivityWhere.searchSuggestions each time it runs, so that search can be handed around as
 * a Runnable.
 */
package com.vallanex.mobile;

class WhereRunnable implements Runnable {
    WhereRunnable(ActivityWhere activityWhere) {
        this.where = activityWhere;
    }

    public void run() {
        this.where.searchSuggestions();
    }

    final ActivityWhere where;
}
