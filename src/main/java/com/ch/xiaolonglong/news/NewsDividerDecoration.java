/*
 * Draws a thin light-gray line under list rows, inset on both sides. getItemOffsets reserves
 * dividerHeight pixels below each item, and onDraw paints into that gap.
 */
package com.ch.xiaolonglong.news;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.base.helper.ViewHelper;

public class NewsDividerDecoration extends RecyclerView.ItemDecoration {

    private int dividerHeight = 1;
    private static final int DIVIDER_COLOR = Color.parseColor("#EEEEEE");

    private Paint paint;

    public NewsDividerDecoration() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(DIVIDER_COLOR);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int childCount = parent.getChildCount();
        // If dp2px(16) returns 48, a 1080-pixel-wide list gets lines from x 48 to x 1032.
        int marginX = ViewHelper.dp2px(16);
        int left = marginX;
        int right = parent.getWidth() - marginX;
        // The last attached child gets no line, though its gap is still reserved.
        for (int index = 0; index < childCount - 1; index++) {
            final View view = parent.getChildAt(index);
            paint.setColor(DIVIDER_COLOR);
            c.drawRect(left, view.getBottom(), right, view.getBottom() + dividerHeight, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = dividerHeight;
    }
}
