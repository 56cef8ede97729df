/*
 * Row holder for BaseQuickAdapter that looks up a child view by id only on first use, caches it in
 * a SparseArray, and offers setters that each return the holder, so several can be chained in one
 * expression.
 */
package dalravex.customer.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * View holder of BaseQuickAdapter: finds (and caches) the views of one row by id and sets their
 * content.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Cache keyed by view id; a failed lookup stores null, so a missing id is searched for again
     * on every call.
     */
    private final SparseArray<View> views = new SparseArray<>();

    private final View convertView;

    public BaseViewHolder(View view) {
        super(view);
        this.convertView = view;
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * The cast is unchecked: asking for the wrong type throws ClassCastException where the result
     * is assigned, as in the setters' local variables. The method returns null when the row has no
     * view with that id, and the setters then throw NullPointerException.
     */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setTextColor(int viewId, int textColor) {
        TextView view = getView(viewId);
        view.setTextColor(textColor);
        return this;
    }

    public BaseViewHolder setBackgroundColor(int viewId, int color) {
        View view = getView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    public BaseViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    /**
     * Shows the view, or removes it from the layout (GONE).
     */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // There is no INVISIBLE option, so hiding a view always gives up its space in the layout.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setTag(int viewId, Object tag) {
        View view = getView(viewId);
        view.setTag(tag);
        return this;
    }

    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setProgress(int viewId, int progress) {
        // ProgressBar clamps the value to its 0..max range.
        ProgressBar view = getView(viewId);
        view.setProgress(progress);
        return this;
    }
}
