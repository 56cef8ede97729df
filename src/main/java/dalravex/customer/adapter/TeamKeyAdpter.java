/*
 * Binds a mixed list of group and user search results into one row layout, branching on each
 * item's runtime type. Callers set the search key, the apply-button listener and the group-number
 * flag. Convert reads these at bind time, so a change shows only after the rows are bound again.
 * Group rows get a join-state button that is tagged with the row's item, so one shared listener
 * can tell which group was tapped.
 */
package dalravex.customer.adapter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.base.BaseViewHolder;
import dalravex.customer.entity.TeamEntity;
import dalravex.customer.entity.UserEntity;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.GlideLoadUtils;

/**
 * 搜索adpter
 */

public class TeamKeyAdpter extends BaseQuickAdapter<Object> {

    /**
     * Search text to highlight in titles; when it is null or empty, the top tip uses its
     * non-search wording instead.
     */
    private String mKey;
    private View.OnClickListener onClickListener;
    private boolean isShowGroupNumber;

    public void setShowGroupNumber(boolean showGroupNumber) {
        isShowGroupNumber = showGroupNumber;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setKey(String mKey) {
        this.mKey = mKey;
    }

    public TeamKeyAdpter(List<Object> mData) {
        super(R.layout.item_team_key, mData);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, Object mData) {
        // These defaults cover items of neither type: title and logo stay empty, and the apply
        // button stays visible but blank.
        String title = "", logo = "", hint = "", apply = "";
        boolean isChecked = false, isShowApply = true, isShowFriend = false;

        if (mData instanceof TeamEntity) {
            TeamEntity teamEntity = (TeamEntity) mData;
            title = teamEntity.getName();
            logo = teamEntity.getLogoUrl();
            apply = teamEntity.getAuth();
            hint = teamEntity.getWords();

            // With the flag on and a non-empty number, the intro line becomes the group-search
            // title string followed by the number; otherwise the group's own words stay.
            if (isShowGroupNumber) {
                if (!TextUtils.isEmpty(teamEntity.getNumber())) {
                    hint = mContext.getString(R.string.team_search_group_tittle) + teamEntity.getNumber();
                }
            }
        } else if (mData instanceof UserEntity) {
            // User rows skip the apply-button block at the end; that button is only hidden for
            // them.
            isShowFriend = true;
            UserEntity userEntity = (UserEntity) mData;
            title = userEntity.getNickname();
            logo = userEntity.getCust_img();
            hint = userEntity.getCust_words();
        }

        ImageView ivLogo = viewHolder.getView(R.id.iv_logo);
        GlideLoadUtils.getInstance().glideLoad(mContext, logo, ivLogo, 0);

        if (!TextUtils.isEmpty(title)) {
            SpannableString spannableString = new SpannableString(title);
            // Only the first match is colored: for title "Hiking Club" and key "Club", indexOf
            // gives 7, so characters 7 to 11 get the color.
            if (!TextUtils.isEmpty(mKey) && title.contains(mKey)) {
                int index = title.indexOf(mKey);
                spannableString = CommonUtils.setSpannableStr(title, index, index + mKey.length(), "#FF7373");
            }
            viewHolder.setText(R.id.tv_name, spannableString);
        } else {
            viewHolder.setText(R.id.tv_name, title);
        }
        // The intro line must be set here, before hint is reused below for the top tip.
        viewHolder.setText(R.id.tv_introduce, hint);

        boolean isSearch = !TextUtils.isEmpty(mKey);
        // Only the row at layout position 0 shows the tip; every other row clears and hides it.
        if (viewHolder.getLayoutPosition() == 0) {
            hint = mContext.getString(isSearch ? R.string.nim_search_hint_hstr_tip : R.string.nim_search_hint_str_tip);
        } else {
            hint = "";
        }
            viewHolder.setText(R.id.tv_hint, hint);
        viewHolder.setVisible(R.id.tv_hint, !TextUtils.isEmpty(hint));

        if (!isShowFriend) {
            //-2 同意 -1 拒绝
            switch (apply == null ? "" : apply) {
                case "9"://创始人
                case "1"://管理员
                    isShowApply = false;
                    apply = "";
                    break;
                case "-1":
                    isChecked = true;
                    apply = mContext.getString(R.string.nim_apply_no_tip);
                    break;
                case "-2":
                    isChecked = false;
                    apply = mContext.getString(R.string.nim_apply_ok_tip);
                    break;
                default:
                    apply = "";
                    break;
            }
            viewHolder.setVisible(R.id.tv_apply, isShowApply);
            viewHolder.setText(R.id.tv_apply, apply);
            viewHolder.getView(R.id.tv_apply).setSelected(isChecked);
            viewHolder.setOnClickListener(R.id.tv_apply, onClickListener);
            viewHolder.setTag(R.id.tv_apply, mData);
        } else {
            viewHolder.setVisible(R.id.tv_apply, false);
        }
    }
}
