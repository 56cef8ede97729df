/*
 * Shows recommended-team cards inside TeamHelperAdapter's horizontal strip: logo, name, member
 * count, and an apply button whose label and background follow isApply. The button and the logo
 * both forward taps to the one shared listener, each tagged with its TeamEntity.
 */
package dalravex.customer.adapter;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.entity.TeamEntity;
import dalravex.customer.utils.GlideLoadUtils;

public class TeamHelperRecyAdpter extends BaseQuickAdapter<TeamEntity> {

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private View.OnClickListener onClickListener;

    public TeamHelperRecyAdpter(List<TeamEntity> data) {
        super(R.layout.item_team_helper_recy_recommd, data);
    }

    @Override
    protected void convert(dalravex.customer.base.BaseViewHolder baseViewHolder, TeamEntity teamEntity) {
        ImageView rightImage = baseViewHolder.getView(R.id.ci_logo);
        GlideLoadUtils.getInstance().glideLoad(mContext,teamEntity.getLogoUrl(),rightImage,0);
        baseViewHolder.setText(R.id.tv_name,teamEntity.getName());
        // Member count followed by a unit suffix.
        baseViewHolder.setText(R.id.tv_count,teamEntity.getNums()+"人");
        // A team not yet applied to gets nim_apply_no_tip on a red background; an applied one gets
        // team_apply_msg_tip on gray.
        baseViewHolder.setText(R.id.tv_commit, mContext.getString(!teamEntity.isApply()
                ?R.string.nim_apply_no_tip
                :R.string.team_apply_msg_tip));
        baseViewHolder.setBackgroundRes(R.id.tv_commit,teamEntity.isApply()
                ?R.drawable.btn_gray_corner_conner
                :R.drawable.btn_red_corner_conner);
        baseViewHolder.setOnClickListener(R.id.tv_commit,onClickListener);
        baseViewHolder.setTag(R.id.tv_commit,teamEntity);

        // The logo shares the button's listener, so the listener must rely on the view, not the
        // tag, to tell a logo tap from an apply tap.
        baseViewHolder.setOnClickListener(R.id.ci_logo,onClickListener);
        baseViewHolder.setTag(R.id.ci_logo,teamEntity);
    }
}
