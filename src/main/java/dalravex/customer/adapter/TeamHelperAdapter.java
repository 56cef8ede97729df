/*
 * Builds a team-helper list from two row kinds: type 0 rows show a join request with an action
 * button, and type 1 rows hold a horizontal nested list of recommended teams. A single click
 * listener supplied by the owner is attached to every clickable view, the nested adapter's
 * included. Each such view carries its entity as a tag so the listener can tell which item was
 * tapped.
 */
package dalravex.customer.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.base.BaseMultiItemQuickAdapter;
import dalravex.customer.base.entity.MultiItemEntity;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.TeamApplyEntity;
import dalravex.customer.entity.TeamRecomData;
import dalravex.customer.utils.GlideLoadUtils;

public class TeamHelperAdapter extends
        BaseMultiItemQuickAdapter<MultiItemEntity, dalravex.customer.base.BaseViewHolder> {

    /**
     * Rows bound before this is set keep the listener they were given, possibly null.
     */
    private View.OnClickListener onClickListener;


    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public TeamHelperAdapter(List<MultiItemEntity> list) {
        super(list);
        // Type 0 is an apply record and type 1 is the recommendation strip.
        addItemType(0, R.layout.item_team_helper_list);
        addItemType(1, R.layout.item_team_helper_list_recy);
    }

    @Override
    protected void convert(dalravex.customer.base.BaseViewHolder baseViewHolder, MultiItemEntity mutilEntity) {
        // A type 0 item that is not a TeamApplyEntity fails both branches and binds nothing.
        if (mutilEntity instanceof TeamApplyEntity && mutilEntity.getItemType() == 0) {
            TeamApplyEntity entity = (TeamApplyEntity) mutilEntity;
            ImageView rightImage = baseViewHolder.getView(R.id.iv_logo);
            TextView titlte = baseViewHolder.getView(R.id.tv_name);
            ImageView ivStatus = baseViewHolder.getView(R.id.iv_status_icon);
            TextView tvCancelTip = baseViewHolder.getView(R.id.tv_tip);
            GlideLoadUtils.getInstance().glideLoad(mContext, entity.getLogoUrl(), rightImage, 0);
            titlte.setText(entity.getName());
            tvCancelTip.setText(entity.getTitle());
            TextView tvCommit = baseViewHolder.getView(R.id.tv_commit);
            String type = entity.getType();
            String status = entity.getStatus();
            String txt = "";
            boolean isShowCancel = false;
            int bgDrawable = R.drawable.btn_gray_corner_conner;
            // && binds tighter than ||, so the action shows for type "1" requests whose custId is
            // the current user, or type "2" requests whose custId is someone else. Status -1 and 1
            // give fixed labels on gray, 0 gives the highlighted accept button plus the cancel
            // link, and any other status leaves txt empty, which hides the button.
            if ("1".equals(type) && SpConstant.getUserId().equals(entity.getCustId())|| "2".equals(type) && !SpConstant.getUserId().equals(entity.getCustId())) {
                if ("-1".equals(status)) {
                    txt = "已拒绝";
                } else if ("0".equals(status)) {
                    txt = "同意";
                    bgDrawable = R.drawable.btn_login;
                    isShowCancel = true ;
                } else if ("1".equals(status)) {
                    txt = "已通过";
                }
            }
            tvCommit.setText(txt);
            tvCommit.setVisibility(TextUtils.isEmpty(txt)?View.GONE:View.VISIBLE);
            tvCommit.setBackgroundResource(bgDrawable);
            // The entity tag tells the shared listener which request was tapped.
            tvCommit.setTag(entity);
            tvCommit.setOnClickListener(onClickListener);
            baseViewHolder.setVisible(R.id.tv_cancel_tip,isShowCancel);
            baseViewHolder.setTag(R.id.tv_cancel_tip,entity);
            baseViewHolder.setOnClickListener(R.id.tv_cancel_tip,onClickListener);
            //1 认证记者
            ivStatus.setVisibility("1".equals(entity.getIsReporter())? View.VISIBLE:View.GONE);
            baseViewHolder.setText(R.id.tv_time, entity.getTime());
        } else if (mutilEntity.getItemType() == 1) {
            if (mutilEntity instanceof TeamRecomData) {
                TeamRecomData recomData = (TeamRecomData) mutilEntity;
                RecyclerView cRecy = baseViewHolder.getView(R.id.recy_team_list);
                // A new layout manager and nested adapter are created on every bind, replacing
                // what the recycled row held.
                cRecy.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                TeamHelperRecyAdpter recomAdpter = new TeamHelperRecyAdpter(recomData.getRecomData());
                cRecy.setAdapter(recomAdpter);
                recomAdpter.setOnClickListener(onClickListener);
                // Tagging tv_right_tip with the whole TeamRecomData lets the listener tell it
                // apart from the TeamEntity tags set by the nested rows.
                baseViewHolder.setTag(R.id.tv_right_tip,recomData);
                baseViewHolder.setOnClickListener(R.id.tv_right_tip,onClickListener);
            }
        }
    }
}
