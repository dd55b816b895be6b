// Stands in for android.support.v7.widget.LinearLayoutManager (recyclerview v7). The framework's
// hidden com.android.internal.widget.LinearLayoutManager does the work.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends com.android.internal.widget.LinearLayoutManager {

    public LinearLayoutManager(Context context) {
        super(context);
    }
}
