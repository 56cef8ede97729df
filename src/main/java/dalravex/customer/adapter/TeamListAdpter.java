/*
 * Binds the user's groups into rows with a name, a logo and an optional count hint, and looks up a
 * row's group number and id by position. Only entries whose index is 0 get a hint, worded by
 * whether their type is created or joined. A joined entry with index 0 also gets a top divider.
 */
package dalravex.customer.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.base.BaseViewHolder;
import dalravex.customer.entity.TeamEntity;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.GlideLoadUtils;

/**
 * 群列表adpter
 */

public class TeamListAdpter extends BaseQuickAdapter<TeamEntity> {

    /**
     * Compared with each entity's type in convert; entries of any other type get no hint.
     */
    public static int TYPE_CREATE = 0;
    public static int TYPE_JOIN = 1;

    public TeamListAdpter(List<TeamEntity> mData) {
        super(R.layout.item_team_list, mData);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, TeamEntity teamEntity) {
        viewHolder.setText(R.id.tv_name, teamEntity.getName());

        //加载logo
        ImageView imageView = viewHolder.getView(R.id.iv_head);
        GlideLoadUtils.getInstance().glideLoad(mContext, teamEntity.getLogoUrl(), imageView, 0);

        String hint = "";
        //0 我创建的 1 我加入的
        if (teamEntity.getIndex() == 0) {
            if (teamEntity.getType() == TYPE_CREATE) {
                // The size is turned into a string and formatted into the create or join tip.
                hint = CommonUtils.fomatForToString(R.string.nim_team_hint_create_tip, teamEntity.getSize() + "", mContext);
            } else if (teamEntity.getType() == TYPE_JOIN) {
                hint = CommonUtils.fomatForToString(R.string.nim_team_hint_join_tip, teamEntity.getSize() + "", mContext);
            }
        }
        viewHolder.setText(R.id.tv_hint, hint);
        viewHolder.setVisible(R.id.tv_hint, !TextUtils.isEmpty(hint));

        if (teamEntity.getType() == TYPE_JOIN && teamEntity.getIndex() == 0) {
            viewHolder.setVisible(R.id.vi_top_line, true);
        } else {
            viewHolder.setVisible(R.id.vi_top_line, false);
        }
    }

    /**
     * 获取群编号
     *
     * @param position
     * @return
     */
    public String getNumberId(int position) {
        // The position indexes the backing list directly, so it must be within its bounds.
        return mData.get(position).getNumber();
    }

    /**
     * 获取群id
     *
     * @param position
     * @return
     */
    public String getTId(int position) {
        return mData.get(position).getTid();
    }

}
