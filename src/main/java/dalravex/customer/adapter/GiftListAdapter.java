/*
 * Shows a grid of gift cards, each with a picture, a title and a count, backed by a list of
 * GiftEntity on the refresh-view library's BaseRecyclerAdapter. The type passed in picks which
 * count field is shown and which mode is forwarded to the detail screen. Tapping a card opens that
 * gift's user list only when the list belongs to the signed-in user or the viewer is a VIP. Anyone
 * else gets a lazily created recharge dialog that can lead to the VIP recharge screen. setData,
 * insert, remove and clear all work on the same list reference held in list.
 */
package dalravex.customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.activity.RechargeVipActivity;
import dalravex.customer.activity.UserListActivity;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.chat.view.dialog.RechargeDialog;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.GiftEntity;

public class GiftListAdapter extends BaseRecyclerAdapter<GiftListAdapter.UserViewHolder> {

    private Context mContext;
    /**
     * Kept by reference as passed in, so edits the caller makes to that same list are seen here
     * after a notify.
     */
    private List<GiftEntity> list;
    private int cardHeight;
    /**
     * A value of 1 shows present_nums and any other value shows present_cnts; it is sent on as 2
     * only when it is exactly 2, and as 1 otherwise.
     */
    private int mType;
    private String mCustId;
    /**
     * Built on first need and set back to null after each answer, so the next refused tap builds a
     * new dialog.
     */
    private RechargeDialog mDialog;

    public GiftListAdapter(Context context, List<GiftEntity> datas, int type,String custId) {
        mContext = context;
        list = datas;
        cardHeight = (ScreenUtil.getDisplayWidth() - ScreenUtil.dip2px(20)) / 4;
        mType = type;
        mCustId = custId;
    }

    @Override
    public UserViewHolder getViewHolder(View view) {
        return new UserViewHolder(view, false);
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gift, parent, false);
        return new UserViewHolder(v, true);
    }

    @Override
    public void onBindViewHolder(final UserViewHolder holder, int position, final boolean isItem) {

        final GiftEntity data = list.get(position);

        Glide.with(mContext).load(data.getPresent_pic()).into(holder.mIvBg);
        holder.mTvName.setText(data.getPresent_title());
        // Example: with type 1 and present_nums 3, the label reads "x 3".
        holder.mTvNums.setText("x " + (mType == 1 ? data.getPresent_nums() : data.getPresent_cnts()));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than bind time, so a change in VIP status applies
                // without rebinding the row.
                boolean isVip = SpConstant.isVip();
                // Own gift list or VIP users may open the list; others are asked to recharge
                if (mCustId.equals(SpConstant.getUserId())
                        || isVip) {
                    // Passes the list owner's id, not the viewer's, together with this gift's id.
                    UserListActivity.start(mContext, UserListActivity.TYPE_GIFT_DETAIL, mCustId,data.getPresent_id(),mType == 2 ? 2 : 1);
                } else if (!isVip) {
                    showChargeDialog();
                }
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    public void setData(List<GiftEntity> datas) {
        list = datas;
        notifyDataSetChanged();
    }

    public void insert(GiftEntity data, int position) {
        // Delegates to the base adapter's helper with the held list; the index must be valid for
        // that list.
        insert(list, data, position);
    }

    public void remove(int position) {
        remove(list, position);
    }

    public void clear() {
        clear(list);
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private ImageView mIvBg;
        private TextView mTvName, mTvNums;

        public UserViewHolder(View itemView, boolean isItem) {
            super(itemView);
            // Non-item holders leave every field null, so only item holders may reach
            // onBindViewHolder.
            if (isItem) {
                rootView = itemView.findViewById(R.id.root_view);
                mIvBg = (ImageView) itemView.findViewById(R.id.iv_img);
                mTvName = (TextView) itemView.findViewById(R.id.tv_name);
                mTvNums = (TextView) itemView.findViewById(R.id.tv_price);
            }
        }
    }

    private void showChargeDialog() {
        if (mDialog == null) {
            mDialog = new RechargeDialog(mContext);
        }

        // Skips showing again while the dialog is already visible, so repeated taps do not stack
        // dialogs.
        if (!mDialog.isShowing()) {
            mDialog.showDailog(new RechargeDialog.OnDialogLisener() {
                @Override
                public void onClick(final boolean isConfirm) {
                    // Dismissing and dropping the reference before acting means a later tap always
                    // gets a fresh dialog.
                    mDialog.dismiss();
                    mDialog = null;
                    if (isConfirm) {
                        Intent intent = new Intent(mContext, RechargeVipActivity.class);
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }
}
