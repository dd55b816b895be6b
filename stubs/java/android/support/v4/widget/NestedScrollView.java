// Stands in for android.support.v4.widget.NestedScrollView (support library v4). The framework's
// android.widget.ScrollView does the vertical scrolling (scrollTo, smoothScrollTo).
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class NestedScrollView extends ScrollView {

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
