// Stand-in for shizhefei ViewPagerIndicator (com.shizhefei.view.indicator): a plain colour bar of a given
// height, as wide as the tab or of a set width, centred.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class ColorBar implements ScrollBar {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mHeight;
    private int mWidth;
    private Gravity mGravity = Gravity.BOTTOM;

    public ColorBar(Context context, int color, int height) {
        mPaint.setColor(color);
        mHeight = height;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public void setGravity(Gravity gravity) {
        mGravity = gravity;
    }

    @Override
    public Gravity getGravity() {
        return mGravity;
    }

    @Override
    public void draw(Canvas canvas, float tabLeft, float tabTop, float tabRight, float tabBottom) {
        float width = mWidth > 0 ? mWidth : tabRight - tabLeft;
        float left = (tabLeft + tabRight - width) / 2;
        float top = mGravity == Gravity.TOP ? tabTop : tabBottom - mHeight;
        canvas.drawRect(left, top, left + width, top + mHeight, mPaint);
    }
}
