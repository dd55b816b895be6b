// Stands in for android.support.constraint.ConstraintLayout (constraint layout library). Children
// are placed as in a FrameLayout (android:layout_gravity and margins); constraints are not read.
package android.support.constraint;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
