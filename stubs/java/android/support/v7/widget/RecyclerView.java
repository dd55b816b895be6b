// Stands in for android.support.v7.widget.RecyclerView (recyclerview v7). The framework's hidden
// com.android.internal.widget.RecyclerView does the work; its nested Adapter, ViewHolder,
// LayoutManager and ItemDecoration are reached through this class's name.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RecyclerView extends com.android.internal.widget.RecyclerView {

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
