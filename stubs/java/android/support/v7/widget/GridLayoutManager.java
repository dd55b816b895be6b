// Stands in for android.support.v7.widget.GridLayoutManager (recyclerview v7). The framework's
// hidden com.android.internal.widget.GridLayoutManager does the work.
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends com.android.internal.widget.GridLayoutManager {

    public GridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
