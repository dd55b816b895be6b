// Stands in for android.support.design.widget.TabItem (design support library): declares one tab
// of a TabLayout in a layout, with its android:text. The TabLayout turns it into a tab.
package android.support.design.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

public class TabItem extends View {

    final CharSequence text;

    public TabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only android:text is read; the library's TabItem also reads android:icon and
        // android:layout.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        text = a.getText(0);
        a.recycle();
    }
}
