/*
 * Draws divider bars between the rows of a vertical RecyclerView. getItemOffsets reserves
 * dividerHeight below every item, and onDraw fills that gap with a rectangle in the given color,
 * inset by the parent's horizontal padding plus the left and right margins.
 */
package dalravex.customer.activity.music.deco;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class VerticalItemDecoration extends RecyclerView.ItemDecoration {

    private int color;
    private int dividerHeight;
    private Paint dividerPaint;
    private int rightMargin=0;
    private int leftMargin=0;

    public VerticalItemDecoration(@ColorInt int color, int dividerHeight,int left,int right) {
        this.color = color;
        this.dividerHeight = dividerHeight;
        this.leftMargin=left;
        this.rightMargin=right;

        dividerPaint = new Paint();
        dividerPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setColor(color);
    }

    public VerticalItemDecoration(@ColorInt int color, int dividerHeight) {
        this(color, dividerHeight,0,0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A color of 0 is fully transparent ARGB, so drawing is skipped, but getItemOffsets still
        // reserves the gaps.
        if (parent.getLayoutManager() == null || color == 0) {

            return;
        }
        c.save();
        int childCount=parent.getChildCount();
        int left = parent.getPaddingLeft()+leftMargin;
        int right = parent.getWidth() - parent.getPaddingRight()-rightMargin;
        // Stops before the last attached child, so no bar is drawn under it; e.g. with 5 children
        // only 4 bars are drawn, at the bottoms of children 0 to 3.
        for (int i = 0; i < childCount - 1; i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            int bottom = top + dividerHeight;
            c.drawRect( left, top, right, bottom, dividerPaint);
        }

        c.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Applied to every item including the last, which therefore gets an empty gap of
        // dividerHeight.
        outRect.bottom = dividerHeight;
    }

}
