package dalravex.customer.society;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

import dalravex.customer.http.BaseResponse;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.SocietyService;
import dalravex.customer.entity.TopicForumData;

/** Small lookups shared by the society tests; text() serves the other areas' tests too. */
public final class Ui {
    private Ui() {
    }

    /** The first TextView under root whose text equals the given text, or null. */
    public static TextView text(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = text(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The row of the list that shows the text (scrolling the list through its items), or null. */
    static View row(RecyclerView list, String text) {
        return row(list, text, 0);
    }

    /** The same, from the given adapter position on (past a header). */
    static View row(RecyclerView list, String text, int from) {
        int count = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int i = from; i < count; i++) {
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            for (int c = 0; c < list.getChildCount(); c++) {
                View child = list.getChildAt(c);
                if (list.getChildAdapterPosition(child) >= from && text(child, text) != null) return child;
            }
        }
        return null;
    }

    /** A small real picture file (the upload screen decodes and recompresses what it sends). */
    static java.io.File picture(java.io.File dir, String name) throws java.io.IOException {
        java.io.File f = new java.io.File(dir, name);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(img, name.endsWith(".png") ? "png" : "jpg", f);
        return f;
    }

    /** The post as the stand-in shows it to the logged-in user (a follow-up request). */
    static TopicForumData post(String forumId) {
        Map<String, Object> map = new java.util.HashMap<>();
        map.put("forum_id", forumId);
        BaseResponse<java.util.List<TopicForumData>> r = RetrofitClient.getInstance().create(SocietyService.class)
                .getForumDetail(map).toBlocking().first();
        return r.getData().get(0);
    }
}
