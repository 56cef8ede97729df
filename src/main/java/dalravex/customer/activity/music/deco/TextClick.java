/*
 * Clickable text span that draws its text in a fixed color and passes taps on to an optional click
 * listener.
 */
package dalravex.customer.activity.music.deco;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class TextClick extends ClickableSpan {
    private View.OnClickListener onClickViewLisener;

    public TextClick(View.OnClickListener onClickRebateLisener) {
        this.onClickViewLisener = onClickRebateLisener;
    }
    /**
     * 字体颜色
     */
    @Override
    public void updateDrawState(TextPaint ds) {
        // super.updateDrawState is not called, so the default link color and underline are not
        // applied; only this text color is set.
        ds.setColor(Color.parseColor("#00C0FF"));
    }
    @Override
    public void onClick(View widget) {
        if (onClickViewLisener != null) {
            onClickViewLisener.onClick(widget);
        }
    }
}
