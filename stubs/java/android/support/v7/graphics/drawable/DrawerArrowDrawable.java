// Stands in for android.support.v7.graphics.drawable.DrawerArrowDrawable (appcompat v7): the
// three-bar menu icon that ActionBarDrawerToggle puts on the toolbar, 24dp square, drawn in the
// theme's android:colorControlNormal.
package android.support.v7.graphics.drawable;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Always draws three flat bars: the support class also morphs into a back arrow as setProgress
 * moves from 0 to 1, and this stub has no progress.
 */
public class DrawerArrowDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;

    public DrawerArrowDrawable(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorControlNormal});
        paint.setColor(a.getColor(0, Color.BLACK));
        a.recycle();
    }

    @Override
    public int getIntrinsicWidth() {
        return Math.round(24 * density);
    }

    @Override
    public int getIntrinsicHeight() {
        return Math.round(24 * density);
    }

    @Override
    public void draw(Canvas canvas) {
        // Bars of 18dp by 2dp, 3dp apart, centred in the bounds.
        Rect bounds = getBounds();
        float barLength = 18 * density;
        float barThickness = 2 * density;
        float gap = 3 * density;
        float left = bounds.exactCenterX() - barLength / 2;
        float top = bounds.exactCenterY() - barThickness * 1.5f - gap;
        for (int i = 0; i < 3; i++) {
            float y = top + i * (barThickness + gap);
            canvas.drawRect(left, y, left + barLength, y + barThickness, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
