/*
 * Binds one forum comment notification per row through the base adapter's convert hook: avatar,
 * nickname, age with a gender icon, the reply text, the commented post's title and the reply time.
 * getData returns the item at a position from the base adapter's list.
 */
package dalravex.customer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.base.BaseViewHolder;
import dalravex.customer.entity.ForumCommentData;
import dalravex.customer.utils.FileUtils;
import dalravex.customer.utils.GlideLoadUtils;

public class MsgCommentAdpter extends BaseQuickAdapter<ForumCommentData> {
    public MsgCommentAdpter(List<ForumCommentData> data) {
        super(R.layout.item_msg_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ForumCommentData data) {
        ImageView imLogo = helper.getView(R.id.iv_logo);
        GlideLoadUtils.getInstance().glideLoad(mContext, data.getImageUrl(), imLogo, 0);
        TextView tvAge = helper.getView(R.id.tv_age);
        helper.setText(R.id.tv_name, data.getNickName())
                .setText(R.id.tv_age, data.getAge());
        // The gender icon is set on the age view, after its text, from the sex value.
        FileUtils.setGenderIcon(mContext, tvAge, data.getSex());
        helper.setText(R.id.tv_replay_content, data.getContent())
                .setText(R.id.tv_content, data.getTittle())
                .setText(R.id.tv_date_tip, data.getResTime());
    }

    /**
     * Reads straight from the base adapter's list, so the position must be in range.
     */
    public ForumCommentData getData(int position) {
        return mData.get(position);
    }
}
