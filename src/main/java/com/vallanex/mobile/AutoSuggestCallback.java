/*
 * Receives the asynchronous auto-suggest response and, only when the request succeeded with a
 * body, passes the result and the query that produced it to ActivityWhere.showSuggestions;
 * failures and empty bodies are dropped without any feedback.
 */
package com.vallanex.mobile;

import com.vallanex.mobile.model.AutoSuggestResult;

import retrofit2.Call;

class AutoSuggestCallback implements retrofit2.Callback<AutoSuggestResult> {
    AutoSuggestCallback(ActivityWhere activityWhere, String query) {
        this.where = activityWhere;
        this.query = query;
    }

    @Override
    public void onResponse(Call<AutoSuggestResult> call, retrofit2.Response<AutoSuggestResult> response) {
        if (!response.isSuccessful() || response.body() == null) {
            return;
        }

        AutoSuggestResult result = response.body();
        if (result != null) {
            this.where.showSuggestions(result, this.query);
        }
    }

    @Override
    public void onFailure(Call<AutoSuggestResult> call, Throwable t) {
    }

    /**
     * Kept with the activity so showSuggestions gets the query this call was made for.
     */
    final ActivityWhere where;
    final String query;
}
