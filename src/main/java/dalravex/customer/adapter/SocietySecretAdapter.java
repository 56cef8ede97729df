/*
 * Lists paid forum videos as equal-height cards, each with a blurred rounded cover, an avatar, a
 * title and reward and view counts. Tapping a card first asks the server through checkSiFangVideo
 * whether the signed-in user may watch, and the reply code routes to startDetail, to a diamond
 * payment confirmation, or to a VIP dialog. Both dialog paths can end in payVideo, which on
 * success zeroes the item's price in memory and opens the player through startDetail. The
 * btnDialog field is shared between showPayDialog and startDetail so a still-open confirmation is
 * closed before the player starts.
 */
package dalravex.customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import dalravex.customer.R;
import dalravex.customer.activity.RechargeVipActivity;
import dalravex.customer.chat.activity.PlayVideoActivity;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.chat.view.dialog.VipViewDialog;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.TopicForumData;
import dalravex.customer.http.BaseResponse;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.OrderService;
import dalravex.customer.utils.BtnDialog;
import dalravex.customer.utils.ConvertUtils;
import dalravex.customer.widgets.NoMoneyDialog;

public class SocietySecretAdapter extends BaseRecyclerAdapter<SocietySecretAdapter.UserViewHolder> {

    /**
     * Backing list passed to the base class's insert, remove and clear helpers; setData replaces
     * the reference wholesale.
     */
    private List<TopicForumData> list;
    private Context mContext;
    /**
     * Card height in pixels, computed once in the constructor and applied to every bound row.
     */
    private int cardHeight;
    /**
     * Most recent payment confirmation, kept so its own button handlers and startDetail can
     * dismiss it.
     */
    private BtnDialog btnDialog;

    public SocietySecretAdapter(Context context, List<TopicForumData> list) {
        mContext = context;
        this.list = list;
        // Half of the screen width less 40dp. For example, a 1080px-wide screen at 3x density
        // gives (1080 - 120) / 2 = 480px.
        cardHeight = (ScreenUtil.getDisplayWidth() - ScreenUtil.dip2px(40)) / 2;
    }

    @Override
    public UserViewHolder getViewHolder(View view) {
        // Holders built through this path get isItem false, so none of their view fields are
        // looked up and all stay null.
        return new UserViewHolder(view, false);
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean isItem) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_society_secret, parent,false);
        // Inflated item rows pass true, which makes the holder resolve its child views.
        return new UserViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position, boolean isItem) {
        final TopicForumData data = list.get(position);
        // Blur radius 10 runs first, then a 2dp corner on all sides, so the cover is blurred
        // before it is clipped.
        MultiTransformation multiTransformation = new MultiTransformation(
                new BlurTransformation(10),
                new RoundedCornersTransformation(ScreenUtil.dip2px(2), 0, RoundedCornersTransformation.CornerType.ALL));
        Glide.with(mContext).load(data.getForumPic())
                .apply(RequestOptions.bitmapTransform(multiTransformation))
                .into(holder.mIvBg);
        Glide.with(mContext).load(data.getImageUrl()).into(holder.mIvHeadBottom);
        holder.mTvTitle.setText(data.getTitle());
        holder.mTvSend.setText("打赏 "+data.getPayNums());
        holder.mTvView.setText("围观 "+data.getViewNums());
        // Overrides the inflated height on every bind so each card uses cardHeight.
        holder.rootView.getLayoutParams().height = cardHeight;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap always sends the item to the server check first, whatever its stored
                // price; the server reply decides what happens next.
                if (data != null) {
                    checkSiFangVideo(data.getForumPrice(), data);
                }
            }
        });
    }

    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    /**
     * Holder whose view fields are filled only when isItem is true.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView mIvBg;
        private View rootView;
        private TextView mTvTitle;
        private CircleImageView mIvHeadBottom;
        private TextView mTvSend;
        private TextView mTvView;


        public UserViewHolder(View view, boolean isItem) {
            super(view);
            if (isItem) {
                rootView = view.findViewById(R.id.root_view);
                mIvBg = view.findViewById(R.id.iv_bg);
                mTvTitle = view.findViewById(R.id.tv_title);
                mIvHeadBottom = view.findViewById(R.id.iv_head_bottom);
                mTvSend = view.findViewById(R.id.tv_send);
                mTvView = view.findViewById(R.id.tv_view);
            }
        }
    }

    /**
     * Swaps the list reference rather than copying entries, then redraws every row.
     */
    public void setData(List<TopicForumData> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * insert, remove and clear each hand the current list to the base class helper of the same
     * name.
     */
    public void insert(TopicForumData data,int position){
        insert(list,data,position);
    }

    public void remove(int position){
        remove(list,position);
    }

    public void clear(){
        clear(list);
    }


    /**
     * 展示支付弹框
     * @param price
     * @param forumEntity
     */
    private void showPayDialog(final int price,final TopicForumData forumEntity) {
        // A zero or negative price, or a missing item, shows nothing.
        if (price <= 0 || forumEntity == null) {
            return;
        }
        // The confirm button dismisses the dialog and then calls payVideo; cancel only dismisses.
        btnDialog = new BtnDialog(mContext, "友情提示", "观看该视频需要支付 "+price+" 钻石，确定支付？",
                "确定支付", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnDialog.dismiss();
                payVideo(price, forumEntity);
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnDialog.dismiss();
            }
        });
        btnDialog.show();
    }

    /**
     * 展示VIP充值弹框
     * @param price
     * @param forumEntity
     */
    private void showVipRechagerDialog(final int price,final TopicForumData forumEntity) {
        // The dialog receives the price as text. Choosing to pay goes straight to payVideo;
        // otherwise RechargeVipActivity opens.
        VipViewDialog vipViewDialog = new VipViewDialog(mContext);
        vipViewDialog.showDailog(new VipViewDialog.OnDialogLisener() {
            @Override
            public void onClick(boolean isPay) {
                if(isPay){
                    //直接余额支付
                    payVideo(price, forumEntity);
                }else{
                    //进入VIP充值页面
                    mContext.startActivity(new Intent(mContext, RechargeVipActivity.class));
                }
            }
        }, price + "");
    }

    /**
     * 购买视频
     * @param price
     * @param forumEntity
     */
    private void payVideo(double price, final TopicForumData forumEntity) {
        // Same guard as showPayDialog; callers pass an int price, which is widened to double here.
        if (price <= 0 || forumEntity == null) {
            return;
        }
        Map<String,Object> map = new HashMap<>();
        map.put("forum_id", forumEntity.getForumId());
        map.put("cust_id", SpConstant.getUserId());
        // Posts forum_id and cust_id to paySecretVideo; the two true flags are passed to
        // BaseSubscriber unchanged.
        RetrofitClient.getInstance().create(OrderService.class)
                .paySecretVideo(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<Object>(mContext, true, true) {
                    @Override
                    public void onResult(Object data) {
                        // Marks the shared list item as bought before the player opens.
                        forumEntity.setForumPrice(0);
                        startDetail(forumEntity);
                    }

                    @Override
                    public void onResult(BaseResponse<Object> response) {
                        super.onResult(response);
                        // A response code of -1 is treated as insufficient diamonds and shows
                        // NoMoneyDialog.
                        if (response.getCode() == -1) {
                            //钻石不足
                            new NoMoneyDialog(mContext,false).shown();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                    }
                });
    }

    /**
     * 检测视频是否购买过
     * @param price
     * @param data
     */
    private void checkSiFangVideo(final double price, final TopicForumData data){
        // Sends the same forum_id and cust_id pair that payVideo uses.
        Map<String,Object> map = new HashMap<>();
        map.put("forum_id", data.getForumId());
        map.put("cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance().create(OrderService.class)
                .checkSifang(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<Object>(mContext, true, true) {

                    @Override
                    public void onResult(Object data) {

                    }

                    @Override
                    public void onResult(BaseResponse<Object> response) {
                        super.onResult(response);
                        // Code 1 opens the player, -2 asks for diamond payment and -3 offers VIP;
                        // any other code does nothing. The price is cast to int, so 9.9 becomes 9.
                        if (response.getCode() == 1) {
                            startDetail(data);
                        } else if (response.getCode() == -2) {
                            showPayDialog((int)price, data);
                        } else if (response.getCode() == -3) {
                            showVipRechagerDialog((int) price, data);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }
                });
    }

    /**
     * 打开小视频详情
     */
    private void startDetail(TopicForumData data) {
        // Closes a pay confirmation that is still showing before any other check, even when
        // nothing opens afterwards.
        if(btnDialog!=null&&btnDialog.isShowing()){
            btnDialog.dismiss();
        }
        if (data == null) {
            return;
        }
        // Only the first attachment parsed from the forum data is played; a null or empty list
        // opens nothing.
        List<String> videos = ConvertUtils.attachment2List(data.getForumData());
        if ( videos == null ||  videos.size() == 0) {
            return;
        }
        PlayVideoActivity.start(mContext, videos.get(0), null, data.getId(),data.getNickName(),data.getForumId(),data.getForumPic());
    }

}
