/*
 * Binds a group's member list: each row shows nickname, logo, intro words, age with a gender icon,
 * and role markers taken from the member's auth value. When the viewer has authority, the
 * banned-message button is shown on each row except the owner's. It is wired to the shared
 * listener and tagged with the row's member, so the handler can read which member was tapped.
 */
package dalravex.customer.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.base.BaseViewHolder;
import dalravex.customer.entity.TeamMemberEntity;
import dalravex.customer.utils.FileUtils;
import dalravex.customer.utils.GlideLoadUtils;

/**
 * 成员列表adpter
 */

public class TeamMemberListAdpter extends BaseQuickAdapter<TeamMemberEntity> {

    private View.OnClickListener onClickListener;
    private boolean isHasAuth;

    public boolean isHasAuth() {
        return isHasAuth;
    }

    public void setHasAuth(boolean hasAuth) {
        isHasAuth = hasAuth;
    }

    public TeamMemberListAdpter(List<TeamMemberEntity> mData) {
        super(R.layout.item_team_member_list, mData);
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, TeamMemberEntity teamEntity) {
        boolean isShowFull = false, isReporter = false;
        String hint = "", auth = "";

        viewHolder.setText(R.id.tv_name, teamEntity.getNickName());

        //加载logo
        ImageView logo = viewHolder.getView(R.id.iv_logo);
        GlideLoadUtils.getInstance().glideLoad(mContext, teamEntity.getLogoUrl(), logo, 0);

        viewHolder.setText(R.id.tv_introduce,teamEntity.getWords());
        TextView textView = viewHolder.getView(R.id.tv_age);
        textView.setText(teamEntity.getAge());

        // The gender icon is applied to the same view that holds the age text.
        FileUtils.setGenderIcon(mContext, textView,teamEntity.getSex());

        auth = teamEntity.getAuth();
        // A null auth maps to an empty string so the switch cannot throw; auth values other than
        // the listed ones leave no label and no reporter icon.
        switch (auth == null ? "" : auth) {
            case "9"://创始人
                hint = "群主";
                // This owner flag later hides the banned button on this row.
                isShowFull = true;
                break;
            case "10":
            case "0":
                // The member label appears only on the row at layout position 1, where the divider
                // below is also shown.
                if (viewHolder.getLayoutPosition() == 1) {
                    hint = "群员";
                }
                if ("10".equals(auth)) {
                    isReporter = true;
                }
                break;

        }

        viewHolder.setText(R.id.tv_hint, hint);
        viewHolder.setVisible(R.id.tv_hint, !TextUtils.isEmpty(hint));
        viewHolder.setVisible(R.id.vi_line_view, viewHolder.getLayoutPosition() == 1);

        viewHolder.setText(R.id.tv_introduce, teamEntity.getWords());

        // The drawable is always set, and visibility alone decides whether the reporter icon
        // shows.
        viewHolder.setImageResource(R.id.iv_status_icon, R.drawable.icon_team_reporter);
        viewHolder.setVisible(R.id.iv_status_icon, isReporter);

        if (isHasAuth) {
            viewHolder.setVisible(R.id.iv_msg_banned, !isShowFull);
            viewHolder.setOnClickListener(R.id.iv_msg_banned, onClickListener);
            viewHolder.setTag(R.id.iv_msg_banned, teamEntity);
        } else {
            viewHolder.setVisible(R.id.iv_msg_banned, false);
        }
    }

    /**
     * 获取数据的id
     *
     * @param position
     * @return
     */
    public String getUserId(int position) {
        return mData.get(position).getId();
    }

}
