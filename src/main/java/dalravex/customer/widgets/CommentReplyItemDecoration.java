/*
 * Spaces out reply rows vertically by setting 3dp below the first row and 3dp above and below
 * every other row. This gives 6dp between neighbouring rows and none above the first. Views
 * without an adapter position get the non-first spacing.
 */
package dalravex.customer.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import dalravex.customer.utils.DisplayUtil;

public class CommentReplyItemDecoration extends RecyclerView.ItemDecoration{
    Context ctx;
    public CommentReplyItemDecoration(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            outRect.bottom = DisplayUtil.dip2px(ctx, 3);
        } else {
            outRect.top = DisplayUtil.dip2px(ctx, 3);
            outRect.bottom = DisplayUtil.dip2px(ctx, 3);

        }
    }
}
