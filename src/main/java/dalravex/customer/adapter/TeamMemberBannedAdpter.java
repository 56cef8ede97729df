/*
 * Binds members into rows of nickname and logo loaded through the shared image loader, and maps a
 * row position back to that member's id for callers handling row actions.
 */
package dalravex.customer.adapter;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.base.BaseViewHolder;
import dalravex.customer.entity.TeamMemberEntity;
import dalravex.customer.utils.GlideLoadUtils;

/**
 * 禁言adpter
 */

public class TeamMemberBannedAdpter extends BaseQuickAdapter<TeamMemberEntity> {

    private View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public TeamMemberBannedAdpter(List<TeamMemberEntity> mData) {
        super(R.layout.item_team_member_banned, mData);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, TeamMemberEntity teamEntity) {

        viewHolder.setText(R.id.tv_name, teamEntity.getNickName());

        //加载logo
        ImageView logo = viewHolder.getView(R.id.iv_logo);
        GlideLoadUtils.getInstance().glideLoad(mContext, teamEntity.getLogoUrl(), logo, 0);

    }

    /**
     * 获取数据的id
     *
     * @param position
     * @return
     */
    public String getDataPosition(int position) {
        // Returns the member id, not a position; the position must be within the backing list.
        return mData.get(position).getId();
    }

}
