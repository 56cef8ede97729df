/*
 * Shows paid videos as a two-column grid of blurred covers with view and gift counts, and controls
 * who may watch them. A tap calls checkSiFangVideo. Server code 1 opens the player, -2 shows a
 * diamond payment prompt, and -3 shows a VIP dialog. Confirming either dialog calls payVideo,
 * which on success marks the item free and opens the player through startDetail; code -1 shows an
 * out-of-funds dialog. The btnDialog field holds the latest payment prompt, so both its buttons
 * and startDetail can dismiss it.
 */
package dalravex.customer.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import dalravex.customer.R;
import dalravex.customer.activity.RechargeVipActivity;
import dalravex.customer.base.BaseQuickAdapter;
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

public class SiFangVideoAdpter extends BaseQuickAdapter<TopicForumData> {

    /**
     * Holds the most recent payment prompt; it is read by that prompt's own button listeners and
     * dismissed by startDetail if it is still showing.
     */
    private BtnDialog btnDialog;
    /**
     * Screen width minus 35dp, halved, for two columns; e.g. a 1080px screen where dip2px(35)
     * gives 105 yields (1080 - 105) / 2 = 487px.
     */
    private int width = (ScreenUtil.screenWidth - ScreenUtil.dip2px(35))/2;


    public SiFangVideoAdpter(List<TopicForumData> data) {
        super(R.layout.item_sifang_secret, data);
    }

    @Override
    protected void convert(dalravex.customer.base.BaseViewHolder baseViewHolder, final TopicForumData item) {
        RoundedImageView iv_bg = (RoundedImageView) baseViewHolder.getView(R.id.iv_bg);
        //1：需要创建多重转换。
        MultiTransformation multi = new MultiTransformation(
                //模糊处理
                new BlurTransformation(60),
                //圆角处理
                new RoundedCornersTransformation(
                        0,
                        0,
                        RoundedCornersTransformation.CornerType.ALL)
        );
        //2:RequestOptions来装载我们的转换
        Glide.with(mContext)
                .load(item.getForumPic())
                .apply(RequestOptions.bitmapTransform(multi))
                .into(iv_bg);

        TextView tvViewNum = (TextView) baseViewHolder.getView(R.id.tv_view_nums);
        TextView tvGiftNum = (TextView) baseViewHolder.getView(R.id.tv_gift_num);
        tvViewNum.setText(item.getViewNums()+"");
        tvGiftNum.setText(item.getPayNums()+"");
        View rootView = baseViewHolder.getView(R.id.root_view);
        // The layout position decides the card height, which alternates between the two shapes.
        int position = baseViewHolder.getLayoutPosition();
        ViewGroup.LayoutParams layoutParams = iv_bg.getLayoutParams();
        layoutParams.width = width;
        // Even positions use a 170:185 ratio and odd positions 170:247; multiplying before
        // dividing keeps precision, e.g. 487 wide gives 90095 / 170 = 529 or 120289 / 170 = 707.
        layoutParams.height = (layoutParams.width*(position%2 == 0 ? 185 : 247))/170;
        // The image's own params object, now resized, is also handed to the root view, so the card
        // and the image share the same width and height.
        rootView.setLayoutParams(layoutParams);
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item != null){
                    // The forum price is passed along only to choose and word the dialog; the
                    // server makes the access decision.
                    checkSiFangVideo(item.getForumPrice(),item);
                }
            }
        });
    }

    /**
     * Shows nothing when the price is zero or less, or the item is null, so a code -2 answer for a
     * free item has no effect.
     */
    private void showPayDialog(final int price, final TopicForumData forumEntity) {
        if (price <= 0 || forumEntity == null) {
            return;
        }
        btnDialog = new BtnDialog(mContext, "友情提示", "观看该视频需要支付 " + price + " 钻石，确定支付？", "确定支付", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt is closed before the payment request starts.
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
     * Confirming in the VIP dialog pays with diamonds; declining opens the VIP recharge screen
     * instead. The price is passed as text for display.
     */
    private void showVipRechagerDialog(final int price, final TopicForumData forumEntity) {
        new VipViewDialog(mContext).showDailog(new VipViewDialog.OnDialogLisener() {
            @Override
            public void onClick(boolean isConfirm) {
                if (isConfirm) {
                    payVideo(price, forumEntity);
                } else {
                    mContext.startActivity(new Intent(mContext, RechargeVipActivity.class));
                }
            }
        }, price + "");
    }
    /**
     * The price is used only for the guard; the request sends just the forum id and the current
     * user id, so the amount charged comes from the server.
     */
    private void payVideo(final double price, final TopicForumData forumEntity) {
        if (price <= 0 || forumEntity == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("forum_id", forumEntity.getForumId());
        params.put("cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance().create(OrderService.class)
                .paySecretVideo(params)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<Object>(mContext, true, true) {
                    @Override
                    public void onResult(Object result) {
                        //免费了
                        forumEntity.setForumPrice(0.0f);
                        startDetail(forumEntity);
                    }
                    @Override
                    public void onResult(BaseResponse<Object> data) {
                        super.onResult(data);
                        if (data.getCode() == -1) {
                            new NoMoneyDialog(mContext, false).shown();
                        }
                    }
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                    }
                });
    }

    /**
     * The server's answer code picks the next step; the price is only carried along to the
     * dialogs.
     */
    private void checkSiFangVideo(final double price, final TopicForumData data){
        Map<String, Object> params = new HashMap<>();
        params.put("forum_id", data.getForumId());
        params.put("cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance().create(OrderService.class)
                .checkSifang(params)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<Object>(mContext, true, true) {
                    @Override
                    public void onResult(Object result) {
                    }
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }

                    @Override
                    public void onResult(BaseResponse<Object> response) {
                        super.onResult(response);
                        if (response.getCode() == 1) {
                            startDetail(data);
                        } else if (response.getCode() == -2) {
                            // The cast to int truncates a fractional price, e.g. 9.9 becomes 9 in
                            // the prompt text.
                            showPayDialog((int) price, data);
                        } else if (response.getCode() == -3) {
                            showVipRechagerDialog((int) price, data);
                        }
                    }
                });
    }

    private void startDetail(TopicForumData data) {
        // Closes any payment prompt still open before the player starts.
        if (btnDialog != null && btnDialog.isShowing()) {
            btnDialog.dismiss();
        }
        if (data == null) {
            return;
        }
        // The forum attachments are turned into a list of paths; only the first one is played, and
        // nothing happens if there are none.
        List<String> paths = ConvertUtils.attachment2List(data.getForumData());
        if (paths == null || paths.size() == 0) {
            return;
        }
        PlayVideoActivity.start(mContext, paths.get(0), null, data.getId(), data.getNickName(), data.getForumId(),data.getForumPic());
    }
}
