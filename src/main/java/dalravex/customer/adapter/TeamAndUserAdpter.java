/*
 * Binds one row layout for search results that mix teams, users, team members, user details and
 * chat room members. convert reads a title, an avatar URL, an intro and a hint from whichever type
 * the item is, loads the avatar, highlights the search key in the title, and shows the hint only
 * while isShowGroupNumber is on. setKey and setShowGroupNumber affect only rows bound after the
 * call.
 */
package dalravex.customer.adapter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.entity.TeamEntity;
import dalravex.customer.entity.TeamMemberEntity;
import dalravex.customer.entity.UserDetailsNewData;
import dalravex.customer.entity.UserEntity;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.GlideLoadUtils;

public class TeamAndUserAdpter extends BaseQuickAdapter<Object> {

    /**
     * Search text to highlight; null or empty turns highlighting off.
     */
    private String mKey;

    /**
     * When false, tv_hint stays hidden whatever the hint text is.
     */
    private boolean isShowGroupNumber;

    public boolean isShowGroupNumber() {
        return isShowGroupNumber;
    }

    public void setShowGroupNumber(boolean showGroupNumber) {
        isShowGroupNumber = showGroupNumber;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private View.OnClickListener onClickListener;

    public void setKey(String mKey) {
        this.mKey = mKey;
    }

    public TeamAndUserAdpter(List<Object> data) {
        super(R.layout.item_team_user, data);
    }

    @Override
    protected void convert(dalravex.customer.base.BaseViewHolder baseViewHolder, Object data) {
        // Defaults leave unrecognised item types with empty text and an empty avatar URL.
        String title = "";
        String url = "";
        String introduce = "";
        String hintTip = "";
        ImageView roundImageView = baseViewHolder.getView(R.id.iv_logo);
        if (data instanceof TeamEntity) {
            TeamEntity teamEntity = (TeamEntity) data;
            title = teamEntity.getName();
            url = teamEntity.getLogoUrl();
            introduce = teamEntity.getWords();
            hintTip = teamEntity.getTip();
        } else if (data instanceof UserEntity) {
            UserEntity userEntity = (UserEntity) data;
            title = userEntity.getNickname();
            url = userEntity.getCust_img();
            introduce = userEntity.getCust_words();
            hintTip = userEntity.getTip();
        } else if (data instanceof TeamMemberEntity) {
            TeamMemberEntity memberEntity = (TeamMemberEntity) data;
            title = memberEntity.getNickName();
            url = memberEntity.getLogoUrl();
            hintTip = memberEntity.getHeadTitlte();
            // Members with a number get a string resource prefix followed by that number; without
            // a number the intro is blank.
            if (!TextUtils.isEmpty(memberEntity.getNumber())) {
                introduce = mContext.getString(R.string.team_search_group_tittle) + memberEntity.getNumber();
            } else {
                introduce = "";
            }
        } else if(data instanceof UserDetailsNewData){
            UserDetailsNewData userNewEntity = (UserDetailsNewData) data;
            title = userNewEntity.getNickName();
            url = userNewEntity.getLogo();
        }else if(data instanceof ChatRoomMember){
            ChatRoomMember roomMember = (ChatRoomMember) data;
            title = roomMember.getNick();
            url = roomMember.getAvatar();
        }

        GlideLoadUtils.getInstance().glideLoad(mContext, url, roundImageView, 0);
        SpannableString titleSpan = new SpannableString(title);
        //搜索关键字变色
        if (!TextUtils.isEmpty(mKey) && title.contains(mKey)) {
            int start = title.indexOf(mKey);
            int end = start + mKey.length();
            titleSpan = CommonUtils.setSpannableStr(title, start, end, "#FF7373");
        }
        baseViewHolder.setText(R.id.tv_name, titleSpan);
        baseViewHolder.setText(R.id.tv_introduce, introduce);
        baseViewHolder.setText(R.id.tv_hint, hintTip);
        // The hint shows only when the flag is on and the hint text is non-empty.
        baseViewHolder.setVisible(R.id.tv_hint,
                isShowGroupNumber&&!TextUtils.isEmpty(hintTip)?true:false);
    }
}
