package com.vallanex.mobile;

import com.vallanex.mobile.model.AutoSuggestResult;

import f.b_2;

/**
 * Shows suggestions for the query this callback was created with when the response succeeds.
 */
class AutoSuggestCallback implements f.d_2<AutoSuggestResult> {
    AutoSuggestCallback(ActivityWhere activityWhere, String str) {
        this.where = activityWhere;
        this.query = str;
    }

    @Override
    public void a(b_2<AutoSuggestResult> call, f.E<AutoSuggestResult> response) {
        // Unsuccessful or empty responses show nothing.
        if (!response.d() || response.a() == null) {
            return;
        }

        AutoSuggestResult result = response.a();
        if (result != null) {
            this.where.showSuggestions(result, this.query);
        }
    }

    /**
     * Network failures are ignored and the current suggestions stay.
     */
    @Override
    public void a(b_2<AutoSuggestResult> call, Throwable t) {
    }

    final ActivityWhere where;
    final String query;
}
