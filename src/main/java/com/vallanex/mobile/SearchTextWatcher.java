package com.vallanex.mobile;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Schedules a suggestion search on the where screen whenever the typed text changes.
 */
class SearchTextWatcher implements TextWatcher {
    final ActivityWhere where;

    SearchTextWatcher(ActivityWhere where) {
        this.where = where;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * The text itself is not passed on; scheduleSearch is called on every change, including
     * changes made in code.
     */
    @Override
    public void afterTextChanged(Editable s) {
        where.scheduleSearch();
    }
}
