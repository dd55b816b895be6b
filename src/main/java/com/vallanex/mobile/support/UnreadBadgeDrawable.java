package com.vallanex.mobile.support;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.vallanex.mobile.R;

/**
 * Draws the base drawable and, while unread is on, puts the unread icon over its upper right
 * corner.
 */
public class UnreadBadgeDrawable extends android.support.v7.graphics.drawable.DrawerArrowDrawable {

    private boolean showUnread = true;

    private final Paint backgroundPaint;
    private final Paint textPaint;

    final Bitmap unreadIcon;

    public UnreadBadgeDrawable(Context context) {
        super(context);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.RED);
        backgroundPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Text size follows the intrinsic height: a height of 48 gives 19.2.
        textPaint.setTextSize(0.4f * getIntrinsicHeight());

        unreadIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_unread);

    }

    public void setUnread(boolean unread) {
        // Invalidates only on a real change, to avoid needless redraws.
        if (showUnread != unread) {
            showUnread = unread;
            invalidateSelf();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        if (!showUnread)
            return;

        Rect rc = getBounds();

        // Icon sits in the upper right part of the drawable
        RectF bounds = new RectF(rc.width() * 0.33f, 0, rc.width(), rc.width() - rc.width() * 0.33f);
        canvas.drawBitmap(unreadIcon, null, bounds, null);

    }
}
