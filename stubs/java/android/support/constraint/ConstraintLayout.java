// Stands in for android.support.constraint.ConstraintLayout (constraint layout library). Children
// are placed as in a FrameLayout (android:layout_gravity and margins); the one constraint read is
// app:layout_constraintTop_toBottomOf, which puts a child below the named sibling (below where a
// gone sibling would be, as a gone widget shrinks to a point).
package android.support.constraint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class ConstraintLayout extends FrameLayout {

    public ConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Extends FrameLayout.LayoutParams, whereas the library's ConstraintLayout.LayoutParams
     * extends ViewGroup.MarginLayoutParams, so android:layout_gravity takes effect in this stub.
     */
    public static class LayoutParams extends FrameLayout.LayoutParams {
        int topToBottomOf;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("layout_constraintTop_toBottomOf".equals(attrs.getAttributeName(i))) {
                    topToBottomOf = attrs.getAttributeResourceValue(i, 0);
                }
            }
        }
    }

    @Override
    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    private int topOf(View child) {
        int anchor = child.getLayoutParams() instanceof LayoutParams ? ((LayoutParams) child.getLayoutParams()).topToBottomOf : 0;
        View above = anchor != 0 ? findViewById(anchor) : null;
        return above != null ? bottomOf(above) : 0;
    }

    private int bottomOf(View child) {
        if (child.getVisibility() == GONE) {
            return topOf(child);
        }
        MarginLayoutParams margins = (MarginLayoutParams) child.getLayoutParams();
        return topOf(child) + margins.topMargin + child.getMeasuredHeight() + margins.bottomMargin;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int bottom = 0;
        for (int i = 0; i < getChildCount(); i++) {
            bottom = Math.max(bottom, bottomOf(getChildAt(i)));
        }
        bottom = Math.max(bottom + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
        setMeasuredDimension(getMeasuredWidth(), resolveSize(bottom, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(topOf(getChildAt(i)));
        }
    }
}
