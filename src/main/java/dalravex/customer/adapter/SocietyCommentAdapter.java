/*
 * Supplies ListView rows for topic comments, reusing rows through a ViewHolder stored as the view
 * tag. Each row's text is built as a SpannableString. A plain comment reads "name: content", and a
 * reply inserts a two-character connector and the target's name after the author. The names are
 * clickable spans coloured describe_color_3 without underline: the author opens
 * UserNewDetailsActivity with custId, and the reply target opens it with objectUserid.
 */
package dalravex.customer.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.activity.UserNewDetailsActivity;
import dalravex.customer.entity.TopicCommentData;

public class SocietyCommentAdapter extends BaseAdapter {
    private Context mContext;
    private List<TopicCommentData> mDatas;

    public SocietyCommentAdapter(Context context, List<TopicCommentData> mDatas) {
        this.mContext = context;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change if the list is reordered.
        return position;
    }

    private class ViewHolder {
        TextView mTvName;
        TextView mTvContent;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_society_comment, parent, false);
            holder = new ViewHolder();

            holder.mTvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.mTvContent = (TextView) convertView.findViewById(R.id.tv_content);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A null entry is skipped, and no text is set on the row.
        if (mDatas.get(position) != null) {
            final TopicCommentData comment = mDatas.get(position);
            SpannableString spannableString;
            // A non-empty comObject marks the comment as a reply to another user.
            if (!TextUtils.isEmpty(comment.getComObject())) {
                String replay = comment.getNickName() + "回复" + comment.getComObject() + ": " + comment.getContent();
                spannableString = new SpannableString(replay);

                int firstStartIndex = 0;
                // getNickName() must be non-null here, since its length sets the span end.
                int firstEndIndex = comment.getNickName().length();

                // The +2 skips the two-character connector placed between the names, so the offset
                // must follow that literal. For example, nick "Ann" and target "Bob" give an
                // author span of [0,3) and a target span of [5,8).
                int secondStartIndex = firstEndIndex + 2;
                int secondEndIndex = secondStartIndex + comment.getComObject().length();

                // INCLUSIVE_EXCLUSIVE spans cover exactly the name characters and not the text
                // after them.
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(mContext.getResources().getColor(R.color.describe_color_3));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        UserNewDetailsActivity.start(mContext, comment.getCustId());
                    }
                }, firstStartIndex, firstEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(mContext.getResources().getColor(R.color.describe_color_3));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        UserNewDetailsActivity.start(mContext, comment.getObjectUserid());
                    }
                }, secondStartIndex, secondEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            } else {

                String replay = comment.getNickName() + ": " + comment.getContent();
                spannableString = new SpannableString(replay);

                int firstStartIndex = 0;
                int firstEndIndex = comment.getNickName().length();

                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(mContext.getResources().getColor(R.color.describe_color_3));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        UserNewDetailsActivity.start(mContext, comment.getCustId());
                    }
                }, firstStartIndex, firstEndIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


            }

            // LinkMovementMethod is what routes taps to the ClickableSpans; without it the names
            // are coloured but do nothing when tapped.
            holder.mTvContent.setMovementMethod(LinkMovementMethod.getInstance());
            holder.mTvContent.setText(spannableString);
        }
        return convertView;
    }
}
