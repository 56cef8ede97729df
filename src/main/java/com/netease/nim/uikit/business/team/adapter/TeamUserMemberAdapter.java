/*
 * Binds group member list rows, where each TeamMemberEntity is either a real member or an add or
 * remove placeholder chosen by its type. Real members show their nickname, a Glide-loaded avatar
 * with a 1dp border and an optional role badge; placeholders show fixed text and an icon with no
 * border.
 */
package com.netease.nim.uikit.business.team.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.base.BaseViewHolder;
import dalravex.customer.chat.utils.ChatUtils;
import dalravex.customer.entity.TeamMemberEntity;
import dalravex.customer.utils.GlideLoadUtils;

public class TeamUserMemberAdapter extends BaseQuickAdapter<TeamMemberEntity> {
    /**
     * Item types compared in convert: 0 is a real member, 1 the invite tile, 2 the remove tile.
     */
    public static int TYPE_ADD = 1;
    public static int TYPE_DELETE = 2;
    public static int TYPE_NORMAL = 0;

    public TeamUserMemberAdapter(List<TeamMemberEntity> dataList) {
        super(R.layout.item_member_list, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper,
                           TeamMemberEntity item) {
        CircleImageView mIvHead = helper.getView(R.id.iv_head);
        ImageView mIvRole = helper.getView(R.id.iv_round_role);
        TextView mTvName = helper.getView(R.id.tv_name);
        // Reset on every bind so a recycled row never keeps the previous member's badge; 0 means
        // no badge.
        int role = 0;
        int paddding = (int) ChatUtils.dpToPixel(1, mContext);
        if (item.getType() == TYPE_NORMAL) {
            mTvName.setText(item.getNickName());
            // auth "9" gives the admin badge and "10" the reporter badge; any other value, such as
            // "1", leaves role 0 and hides the badge.
            if ("9".equals(item.getAuth())) {
                role = R.drawable.icon_team_admin;
            } else if ("10".equals(item.getAuth())) {
                role = R.drawable.icon_team_reporter;
            }
            GlideLoadUtils.getInstance().glideLoad(mContext, item.getLogoUrl(), mIvHead, 0);
        } else if (item.getType() == TYPE_DELETE) {
            mTvName.setText("移除群组");
            mIvHead.setImageResource(R.drawable.icon_team_remove_member);
            paddding = 0;
        } else if (item.getType() == TYPE_ADD) {
            mTvName.setText("邀请进群");
            mIvHead.setImageResource(R.drawable.icon_team_add_member);
            paddding = 0;
        }
        mIvHead.setBorderWidth(paddding);
        if (role != 0) {
            mIvRole.setVisibility(View.VISIBLE);
            mIvRole.setImageResource(role);
        } else {
            mIvRole.setVisibility(View.GONE);
        }

    }
}
