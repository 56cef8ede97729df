/*
 * Shows a list of detail rows, each with an avatar, nickname, diamond amount, a best tag and two
 * VIP badges. Callers feed pages through upData, which either replaces the list or appends to it
 * and then redraws every row. Binding reads the row at the given position from that same list.
 */
package dalravex.customer.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import dalravex.customer.R;
import dalravex.customer.entity.KtvRedDetailListEnriry;
import dalravex.customer.utils.GlideLoadUtils;

public class KtvRedDetailListAdapter extends RecyclerView.Adapter<KtvRedDetailListAdapter.MyHolder> {
    Context mContext;
    /**
     * Rows to show. It starts empty, so getItemCount returns 0 before the first upData call. After
     * a refresh it is the caller's own list object, so later appends also add to that list.
     */
    List<KtvRedDetailListEnriry.RepListBean> datas;

    public KtvRedDetailListAdapter(Context mContext) {
        this.mContext = mContext;
        datas = new ArrayList<>();
    }

    /**
     * fresh=true swaps in the given list, as for a first page or a refresh; false appends it after
     * the current rows, as for a next page. Either way the whole list is redrawn, because no range
     * change is reported.
     */
    public void upData(boolean fresh, List<KtvRedDetailListEnriry.RepListBean> datasList) {
        if (fresh) {
            this.datas = datasList;
        } else {
            datas.addAll(datasList);
        }
        notifyDataSetChanged();
    }

    @Override
    public KtvRedDetailListAdapter.MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.item_ktv_red_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(KtvRedDetailListAdapter.MyHolder holder, int position) {
        KtvRedDetailListEnriry.RepListBean listBean = datas.get(position);
        GlideLoadUtils.getInstance().glideLoad(mContext, listBean.getCustImg(), holder.mIvCircleHead, R.drawable.nim_avatar_default);
        holder.mTvName.setText(listBean.getNickname());
        // The amount is shown with a fixed unit suffix appended.
        holder.mTvMoney.setText(listBean.getDiamondMoney() + "钻石");

        // The tag is hidden only when isBest is exactly "0"; any other value shows it.
        holder.mTvIsBest.setVisibility(listBean.getIsBest().equals("0") ? View.GONE : View.VISIBLE);

        // Only an isVipnumber of exactly 1 counts as a number VIP.
        boolean isNumberVip = listBean.getIsVipnumber() == 1;

        // Both branches set the name colour and both badges, so a recycled row never keeps the
        // previous row's VIP look. INVISIBLE rather than GONE keeps the badges' space in the
        // layout.
        if (isNumberVip) {
            holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.tab_news_red));
            holder.mImgVip.setVisibility(View.VISIBLE);
            holder.mImgLiangHao.setVisibility(View.VISIBLE);
        } else {
            holder.mTvName.setTextColor(mContext.getResources().getColor(R.color.describe_color_3));
            holder.mImgVip.setVisibility(View.INVISIBLE);
            holder.mImgLiangHao.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MyHolder extends RecyclerView.ViewHolder {
        CircleImageView mIvCircleHead;
        TextView mTvName;
        TextView mTvMoney;
        TextView mTvIsBest;
        ImageView mImgVip;
        ImageView mImgLiangHao;

        MyHolder(View itemView) {
            super(itemView);
            mIvCircleHead = itemView.findViewById(R.id.iv_head);
            mTvName = itemView.findViewById(R.id.tv_name);
            mTvMoney = itemView.findViewById(R.id.tv_money);
            mTvIsBest = itemView.findViewById(R.id.tv_is_best);

            mImgVip = itemView.findViewById(R.id.im_vip);
            mImgLiangHao = itemView.findViewById(R.id.im_liang_hao);
        }
    }
}
