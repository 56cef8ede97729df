/*
 * Binds members for a multi-select picker: each row shows an optional section title, a distance
 * line, a name and avatar, and a check icon that follows the entity's check flag. Add mode
 * switches the name and avatar to the customer fields instead of the nickname and logo. Taps are
 * expected to call changeStatusCheck, which flips the flag and rebinds the row. getSelectedCustId
 * later joins the ids of the checked entities.
 */
package dalravex.customer.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.base.BaseViewHolder;
import dalravex.customer.entity.TeamMemberEntity;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.GlideLoadUtils;

/**
 * 成员多选adpter
 */

public class TeamMemberAddAdpter extends BaseQuickAdapter<TeamMemberEntity> {

    private boolean isAddMode;

    public void setAddMode(boolean addMode) {
        isAddMode = addMode;
    }

    public TeamMemberAddAdpter(List<TeamMemberEntity> mData) {
        super(R.layout.item_team_member_add, mData);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, TeamMemberEntity teamEntity) {
        boolean isShowTitle = false,isFirstTitle = false, isSelectd = false;

        // A non-empty head title marks a row that starts a section; the divider above it is drawn
        // only when that row is not at position 0.
        if (!TextUtils.isEmpty(teamEntity.getHeadTitlte())) {
            isShowTitle = true;
        }

        if (viewHolder.getLayoutPosition() == 0) {
            isFirstTitle = true;
        }

        viewHolder.setText(R.id.tv_hint, teamEntity.getHeadTitlte());
        viewHolder.setVisible(R.id.vi_line_view,!isFirstTitle&&isShowTitle);

        String distance = "";
        //获取文本和计算距离后控制 图标的显示
        TextView textView = viewHolder.getView(R.id.tv_introduce);
        // Distance is computed only when both coordinates are present, and the location icon
        // appears only if the result is non-empty; resource 0 leaves no left icon.
        if (!TextUtils.isEmpty(teamEntity.getLat())
                && !TextUtils.isEmpty(teamEntity.getLng())) {
            distance =
                    CommonUtils.getCurrentDistance(
                            teamEntity.getLat(), teamEntity.getLng(),
                            "距离你");

            if (!TextUtils.isEmpty(distance)) {
                isSelectd = true;
            }
        }
        textView.setText(distance);
        CommonUtils.setTextViewLeftDrawables(textView, mContext, isSelectd ?
                R.drawable.loc : 0);

        viewHolder.setText(R.id.tv_name, isAddMode?teamEntity.getCustName():teamEntity.getNickName());
        //加载logo
        ImageView logo = viewHolder.getView(R.id.iv_logo);
        String url= "";
        if(isAddMode){
            url=teamEntity.getCustImage();
        }else {
            url=teamEntity.getLogoUrl();
        }
        GlideLoadUtils.getInstance().glideLoad(mContext, url, logo, 0);

        //处理多选状态
        ImageView imageView = viewHolder.getView(R.id.iv_check_icon);
        imageView.setSelected(teamEntity.isCheck());
    }


    /**
     * 修改用户选中状态
     *
     * @param position
     */
    public void changeStatusCheck(int position) {
        // Positions at or past the end of the list are ignored.
        if (position < mData.size()) {
            TeamMemberEntity teamMemberEntity = mData.get(position);
            teamMemberEntity.changeCheck();
            // Rebinding the row is what refreshes its check icon.
            notifyItemChanged(position);
        }
    }

    /**
     * 获取选中成员的id，以逗号分隔
     *
     * @return
     */
    public String getSelectedCustId() {
        String id = "";
        if (mData != null) {
            String name = "";
            TeamMemberEntity teamMemberEntity;
            for (int i = 0; i < mData.size(); i++) {
                teamMemberEntity = mData.get(i);
                if (teamMemberEntity.isCheck()) {
                    name = name + "," + teamMemberEntity.getId();
                }
            }
            // Each checked id was prefixed with a comma, so the first comma is dropped: ids 5 and
            // 8 give ",5,8", then "5,8"; with none checked the result is an empty string.
            id = name.replaceFirst(",", "");
        }
        return id;
    }

}
