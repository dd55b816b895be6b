// Stands in for android.support.constraint.Group (constraint layout library): an empty view whose
// visibility is passed on to the sibling views named in its app:constraint_referenced_ids
// attribute (comma separated view id names).
package android.support.constraint;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class Group extends View {

    private final int[] referencedIds;

    public Group(Context context, AttributeSet attrs) {
        super(context, attrs);
        String names = null;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("constraint_referenced_ids".equals(attrs.getAttributeName(i))) {
                names = attrs.getAttributeValue(i);
            }
        }
        String[] parts = (names == null || names.trim().isEmpty()) ? new String[0] : names.split(",");
        referencedIds = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            referencedIds[i] = getResources().getIdentifier(parts[i].trim(), "id", context.getPackageName());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        applyVisibility();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        applyVisibility();
    }

    private void applyVisibility() {
        if (!(getParent() instanceof View)) {
            return;
        }
        View parent = (View) getParent();
        for (int id : referencedIds) {
            View view = parent.findViewById(id);
            if (view != null) {
                view.setVisibility(getVisibility());
            }
        }
    }
}
