/*
 * Binds recommended or searched groups into rows with a rounded logo, a name with the search key
 * highlighted, intro words, a member count and a join-state button. The search key and click
 * listener are read at bind time. The row at position 0 carries a tip whose wording depends on
 * whether a key is set. The apply button is tagged with the row's group so one listener serves
 * every row, and getGroupNumber and getTid map a position back to the group.
 */
package dalravex.customer.adapter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.base.BaseViewHolder;
import dalravex.customer.entity.TeamEntity;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.GlideLoadUtils;

/**
 * 查找群listadapter
 */

public class TeamRecommendAdpter extends BaseQuickAdapter<TeamEntity> {

    private String mKey;
    private View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setKey(String mKey) {
        this.mKey = mKey;
    }

    public TeamRecommendAdpter(List<TeamEntity> mData) {
        super(R.layout.item_team_recommd, mData);
    }

    @Override
    protected void convert(BaseViewHolder viewHolder, TeamEntity teamEntity) {

        viewHolder.setText(R.id.tv_name, teamEntity.getName());

        //加载logo
        CircleImageView logo = viewHolder.getView(R.id.iv_logo);
        GlideLoadUtils.getInstance().glideLoadSizeConnerFive(mContext, teamEntity.getLogoUrl(), logo);

        String title = teamEntity.getName();
        SpannableString spannableString = new SpannableString(title);
        // Only the first occurrence is colored, from its index to the index plus the key length.
        if (!TextUtils.isEmpty(mKey) && title.contains(mKey)) {
            int index = title.indexOf(mKey);
            spannableString = CommonUtils.setSpannableStr(title, index, index + mKey.length(), "#FF7373");
        }
        viewHolder.setText(R.id.tv_name, spannableString);

        viewHolder.setText(R.id.tv_introduce, teamEntity.getWords());
        // The count is the member number followed by the 人 suffix; for example, 12 gives "12人".
        viewHolder.setText(R.id.tv_count, teamEntity.getNums() + "人");

        boolean isSearch = !TextUtils.isEmpty(mKey);
        String hint = "";
        // Only position 0 gets the tip; all other rows hide it.
        if (viewHolder.getLayoutPosition() == 0) {
            hint = mContext.getString(isSearch ? R.string.nim_search_hint_hstr_tip : R.string.nim_search_hint_str_tip);
        } else {
            hint = "";
        }
        viewHolder.setText(R.id.tv_hint, hint);
        viewHolder.setVisible(R.id.tv_hint, !TextUtils.isEmpty(hint));

        boolean isShowApply = true, isChecked = false;
        String apply = "";
        //-2 同意 -1 拒绝
        String auth = teamEntity.getAuth();
        // A null auth maps to an empty string so the switch cannot throw. Auth "0" is handled like
        // "-1", and values with no case keep the button visible but blank and unselected.
        switch (auth == null ? "" : auth) {
            case "9"://创始人
            case "1"://管理员
                isShowApply = false;
                apply = "";
                break;
            case "0":
            case "-1":
                isChecked = true;
                apply = mContext.getString(R.string.nim_apply_no_tip);
                break;
            case "-2":
                apply = mContext.getString(R.string.nim_apply_ok_tip);
                break;
        }

        viewHolder.setVisible(R.id.tv_apply, isShowApply);
        viewHolder.setText(R.id.tv_apply, apply);
        viewHolder.getView(R.id.tv_apply).setSelected(isChecked);
        viewHolder.setOnClickListener(R.id.tv_apply, onClickListener);
        viewHolder.setTag(R.id.tv_apply, teamEntity);
    }

    /**
     * 获取群编号
     *
     * @param position
     * @return
     */
    public String getGroupNumber(int position) {
        return mData.get(position).getNumber();
    }

    /**
     * 获取群id
     *
     * @param position
     * @return
     */
    public String getTid(int position) {
        return mData.get(position).getTid();
    }

}
