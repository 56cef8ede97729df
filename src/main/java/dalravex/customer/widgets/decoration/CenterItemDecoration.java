/*
 * Adds horizontal gaps to the items of a RecyclerView grid according to their column, plus a
 * bottom gap of space under each item. It can optionally skip a leading header item at adapter
 * position 0.
 */
package dalravex.customer.widgets.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import dalravex.customer.utils.Logger;

public class CenterItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private int spanCount;
    private boolean HasHead;

    public CenterItemDecoration(int space, int spanCount, boolean hasHead) {
        this.space = space;
        this.spanCount = spanCount;
        this.HasHead = hasHead;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (HasHead) {
            //有头
            if (parent.getChildAdapterPosition(view) != 0) {
                // With a header, the column is position % spanCount with the header counted in,
                // only the outer columns get half of space, and position 0 gets no offsets set
                // here.
                int data = (parent.getChildAdapterPosition(view)
                ) % spanCount;
                Logger.t("data:>>>>>>>" + data);
                outRect.left = data == 0 ? space / 2 : 0;
                outRect.right = data == spanCount - 1 ? space / 2 : 0;
                outRect.bottom = space;
                outRect.top = 0;
            }
        } else {
            //无头
            int data = (parent.getChildAdapterPosition(view)
            ) % spanCount;
            Logger.t("data:>>>>>>>" + data);
            // Without a header, inner edges get half of space and outer edges none. For example,
            // with spanCount 3 and space 20, position 0 gets left 0 and right 10, position 1 gets
            // 10 and 10, and position 2 gets 10 and 0. spanCount must be nonzero for the modulo.
            outRect.left = data == 0 ? 0 : space / 2;
            outRect.right = data == spanCount - 1 ? 0 : space / 2;
            outRect.bottom = space;
            outRect.top = 0;
        }

    }
}
