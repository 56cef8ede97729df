/*
 * Spaces out comment rows vertically by setting 9dp below the first row and 9dp above and below
 * every other row. This gives 18dp between neighbouring rows and no top gap before the first row.
 * Views without an adapter position get the non-first spacing.
 */
package dalravex.customer.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import dalravex.customer.utils.DisplayUtil;

public class CommentItemDecoration extends RecyclerView.ItemDecoration{
    Context ctx;
    public CommentItemDecoration(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            outRect.bottom = DisplayUtil.dip2px(ctx, 9);
        } else {
            outRect.top = DisplayUtil.dip2px(ctx, 9);
            outRect.bottom = DisplayUtil.dip2px(ctx, 9);
        }
    }
}
