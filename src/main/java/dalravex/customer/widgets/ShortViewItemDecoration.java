/*
 * Adds spacing around the items of a list laid out two per row. The first two positions get extra
 * space on top. Even positions form the left column with a wide left margin, and odd positions
 * form the right column with a wide right margin.
 */
package dalravex.customer.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import dalravex.customer.utils.DisplayUtil;

public class ShortViewItemDecoration extends RecyclerView.ItemDecoration{

    Context ctx;

    public ShortViewItemDecoration(Context ctx){
        this.ctx = ctx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
        // Positions 0 and 1 form the first row, so they get 10dp above instead of 5dp.
        if (parent.getChildAdapterPosition(view) == 0 || parent.getChildAdapterPosition(view) == 1) {
            outRect.top = DisplayUtil.dip2px(ctx, 10);
            outRect.bottom = DisplayUtil.dip2px(ctx, 5);
        } else {
            outRect.top = DisplayUtil.dip2px(ctx, 5);
            outRect.bottom = DisplayUtil.dip2px(ctx, 5);
        }
        // Example: position 3 is odd, so it gets 5dp on the left and 15dp on the right.
        // Neighbouring columns meet with 5 + 5 = 10dp between them, against 15dp at the outer
        // edges.
        if(parent.getChildAdapterPosition(view)%2 == 0) {
            outRect.left = DisplayUtil.dip2px(ctx, 15);
            outRect.right = DisplayUtil.dip2px(ctx, 5);
        }else{
            outRect.left = DisplayUtil.dip2px(ctx, 5);
            outRect.right = DisplayUtil.dip2px(ctx, 15);
        }

    }
}
