/*
 * Shows lists of users in one shared row layout, where mType picks both how each raw list element
 * is read and which row widgets appear. Elements are stored as plain Objects and, on every bind,
 * turned into a typed entity by serializing them to JSON with Gson and parsing that into the class
 * for the mode. Row buttons call account or chat services through Retrofit: on success the follow
 * call replaces the element with an updated copy, while unfollow and blacklist removal drop it,
 * and each then redraws the list. Tapping a row opens a chat, either directly or after a reporter
 * check.
 */
package dalravex.customer.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.andview.refreshview.recyclerview.BaseRecyclerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.activity.UserNewDetailsActivity;
import dalravex.customer.chat.activity.ChatDetailsListActivity;
import dalravex.customer.chat.utils.ChatUtils;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.BlackUserEntity;
import dalravex.customer.entity.CallConvEntity;
import dalravex.customer.entity.FastMatchEntity;
import dalravex.customer.entity.GiftDetailEntity;
import dalravex.customer.entity.UserDetailsNewData;
import dalravex.customer.entity.UserEntity;
import dalravex.customer.http.BaseResponse;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.AccountService;
import dalravex.customer.http.service.ChatService;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.FileUtils;
import dalravex.customer.utils.JMessageUtils;

public class UserListAdapter extends BaseRecyclerAdapter<UserListAdapter.ViewHolder> {


    /**
     * Told about follow successes only; unfollow and blacklist removal do not call it.
     */
    private OnFavListener mListener;
    /**
     * Never null: it starts empty and upData only assigns non-empty lists, so getAdapterItemCount
     * can read its size directly.
     */
    private List<Object> list;
    private Context mContext;
    /**
     * Beyond the values in the comment, the bind code also handles 6, 7, 8 and 9; 7 and 8 read
     * call records and 9 reads user detail records.
     */
    private int mType;//0管理数据源 1浏览记录 2 关注我 3关注的人 4抢关注的人 5礼物页面
    private boolean isUserSelf;

    public void setUserSelf(boolean isUserSelf) {
        this.isUserSelf = isUserSelf;
    }

    public UserListAdapter(Context context, int type) {
        this.mContext = context;
        list = new ArrayList<>();
        mType = type;
    }


    /**
     * With isAll the adapter adopts the caller's list object itself, otherwise the items are
     * appended; a null or empty argument changes nothing but still triggers a full redraw.
     */
    public void upData(boolean isAll, List<Object> list) {
        if (list != null && list.size() > 0) {
            if (isAll) {
                this.list = list;
            } else {
                this.list.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        // Holders built here skip the view lookups, so every view field stays null and binding
        // must not receive them.
        return new ViewHolder(view, false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, boolean viewHolder) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_list, parent, false);
        return new ViewHolder(view, true);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position, boolean isItem) {

        // Each element is converted on every bind, so it must serialize with Gson into the field
        // names the chosen entity expects.
        final Object result = list.get(position);
        // Defaults cover the fields a mode does not fill: empty strings, fav 0, gray sign text and
        // no VIP styling.
        String id = "";
        String imgUrl = "";
        String name = "";
        String time = "";
        String age = "";
        String sign = "";
        int fav = 0;
        String gender = "";
        int txtColor = R.color.gray_main_text;
        boolean isVip = false;
        if (mType == 0) {//管理
            BlackUserEntity user = new Gson().fromJson(new Gson().toJson(result), BlackUserEntity.class);
            id = user.getBlack_cust_id();
            imgUrl = user.getBlack_cust_img();
            name = user.getBlack_nickname();
            age = user.getBlack_cust_age() + "";
            gender = user.getBlack_cust_sex();
        } else if (mType == 5){
            GiftDetailEntity user = new Gson().fromJson(new Gson().toJson(result), GiftDetailEntity.class);
            id = user.getCustId();
            imgUrl = user.getCustImg();
            name = user.getNickName();
            time = user.getTime();
            sign = user.getPresentDesc();
            age = user.getCustAge() + "";
            gender = user.getCustSex();
        }else if (mType == 7 || mType == 8){
            CallConvEntity user = new Gson().fromJson(new Gson().toJson(result), CallConvEntity.class);
            id = user.getCust_id();
            imgUrl = user.getCust_img();
            name = user.getCust_nickname();
            time = user.getChat_at();
            // The sign is the chat type in corner brackets followed by the status; the missed-call
            // status text picks red and any other status picks blue.
            sign = "【"+user.getChat_type() + "】" +user.getChat_status();
            if ("未接听".equals(user.getChat_status())) {
                txtColor = R.color.tab_news_red;
            } else {
                txtColor = R.color.color_00C0FF;
            }

            if ("1".equals(user.getIs_vip())){
                isVip = true;
            }else {
                isVip = false;
            }
        }else if (mType == 9){
            UserDetailsNewData user = new Gson().fromJson(new Gson().toJson(result), UserDetailsNewData.class);
            // A null result leaves every default in place, so the row shows blanks instead of
            // failing.
            if (user != null) {
                id = user.getId();
                imgUrl = user.getLogo();
                name = user.getNickName();
                // The time slot carries the heart money sum followed by the heart_love_tip string.
                time = user.getHeartMoneySum() + mContext.getString(R.string.heart_love_tip);
                age = user.getAge() + "";
                gender = user.getSex();
                // A leftDays of 0 selects the pink colour and the protect_dissmiss_tip text; any
                // other count, say 3, is formatted into left_days_tip as 3 with gray text.
                boolean isProtected = user.getLeftDays() == 0;
                txtColor = isProtected ? R.color.c_Ff00bc : R.color.gray_main_text;
                sign = isProtected ? mContext.getString(R.string.protect_dissmiss_tip) :
                        ChatUtils.fomatForString(R.string.left_days_tip,user.getLeftDays()+"",mContext);
            }
        } else {
            // Modes 1 to 4 and 6, and any other unlisted value, read a general user record; this
            // is the only branch that fills fav.
            UserEntity user = new Gson().fromJson(new Gson().toJson(result), UserEntity.class);
            id = user.getCust_id();
            imgUrl = user.getCust_img();
            name = user.getNickname();
            age = user.getCust_age() + "";
            gender = user.getCust_sex();
            fav = user.getIs_focus();
            time = user.getVisit_at();
            if ("1".equals(user.getIs_vip())){
                isVip = true;
            }else {
                isVip = false;
            }
            sign = user.getCust_words();
        }

        if (mType == 0) {
            viewHolder.mTvRemove.setVisibility(View.VISIBLE);
        } else if (mType == 1) {
            viewHolder.mTvTime.setVisibility(View.VISIBLE);
            viewHolder.mTvTime.setText(time);
        }else if (mType == 5) {
            viewHolder.mTvAge.setVisibility(View.VISIBLE);
            viewHolder.mTvTime.setVisibility(View.VISIBLE);
            viewHolder.mTvTime.setText(time);
        } else if (mType == 2 || mType == 3 || mType == 4) {
            viewHolder.mTvFav.setVisibility(View.VISIBLE);
            // A fav of 1 makes the button offer to cancel the follow; any other value offers to
            // follow.
            viewHolder.mTvFav.setText(fav == 1 ? "取消关注" : "关注");
        } else if (mType == 6) {
            viewHolder.mTvFav.setVisibility(View.GONE);
            viewHolder.mTvTime.setVisibility(View.VISIBLE);
            // Mode 6 clears the time text and shows only the check drawable on its right side.
            viewHolder.mTvTime.setText("");
            CommonUtils.setTextViewRightDrawables(viewHolder.mTvTime,mContext,R.drawable.icon_nearby_msg_check);
        }else if (mType == 7 || mType == 8) {
            viewHolder.mTvTime.setVisibility(View.VISIBLE);
            viewHolder.mTvTime.setText(time);
            // Call records never set age, so the age check further down keeps it hidden as well.
            viewHolder.mTvAge.setVisibility(View.GONE);
            viewHolder.mTvSign.setTextColor(ContextCompat.getColor(mContext,txtColor));
        }else if (mType == 9){
            viewHolder.mTvAge.setVisibility(View.VISIBLE);
            viewHolder.mTvTime.setVisibility(View.VISIBLE);
            viewHolder.mTvSign.setTextColor(ContextCompat.getColor(mContext,txtColor));
            viewHolder.mTvTime.setText(time);
            viewHolder.mTvTime.setTextColor(Color.WHITE);
        }

        // INVISIBLE rather than GONE keeps the badge's space, so VIP and non-VIP rows line up the
        // same.
        viewHolder.mImVip.setVisibility(isVip?View.VISIBLE:View.INVISIBLE);

        viewHolder.mTvName.setTextColor(ContextCompat.getColor(mContext,isVip?R.color.red_color:R.color.describe_color_3));
        Glide.with(mContext).load(imgUrl).apply(
                new RequestOptions()
                        .placeholder(R.drawable.jmui_head_icon))
                .into(viewHolder.mIvHead);

        viewHolder.mTvName.setText(name);
        // VIP rows get a 2 dp border on the avatar and a bold red name; other rows get zero width,
        // so the red border colour does not show.
        float dimen = ChatUtils.dpToPixel(isVip?2:0,mContext);
        viewHolder.mIvHead.setBorderWidth((int) dimen);
        viewHolder.mIvHead.setBorderColor(ContextCompat.getColor(mContext,R.color.red_color));
        viewHolder.mTvName.setTypeface(Typeface.defaultFromStyle(isVip?Typeface.BOLD:Typeface.NORMAL));
        // Ages come from numeric fields turned into strings, so an unset age arrives as 0 and is
        // hidden like an empty one; an age of 25 shows as 25 followed by the years suffix.
        if (TextUtils.isEmpty(age) || "0".equals(age)) {
            viewHolder.mTvAge.setVisibility(View.GONE);
        } else {
            viewHolder.mTvAge.setVisibility(View.VISIBLE);
            viewHolder.mTvAge.setText(age + "岁");
            if (!TextUtils.isEmpty(gender)) {
                FileUtils.setGenderIcon(mContext, viewHolder.mTvAge, gender);
            }
        }

        viewHolder.mTvSign.setText(sign);

        // id is reassigned in the branches above, so it cannot be captured by the anonymous
        // listeners; these final copies are captured instead.
        final String finalId = id;
        viewHolder.mTvRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                removeBlackList(finalId, position);
            }
        });

        final int finalFav = fav;
        viewHolder.mTvFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice uses the fav value captured at bind time; after a successful follow
                // the redraw rebinds the row with the stored copy's value.
                if (finalFav == 1) {
                    favCancel(viewHolder, finalId, position);
                } else {
                    fav(viewHolder, finalId, position);
                }
            }
        });

        final String finalId1 = id;
        final String userName = name;
        viewHolder.mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 7 opens the chat list for the user directly; every other mode first asks
                // the server whether the user is a reporter.
                if (mType == 7){
                    startChatDetailsActivity(finalId1);
                }else {
                    getIsReporter(finalId1, userName);
                }
            }
        });

        viewHolder.mIvHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserNewDetailsActivity.start(mContext, finalId1);
            }
        });

    }

    private void startChatDetailsActivity(String id){
        Intent intent = new Intent(mContext,ChatDetailsListActivity.class);
       intent.putExtra("targetId",id);
       mContext.startActivity(intent);
    }

    private void fav(final ViewHolder viewHolder, String id, int position) {
        // A null holder or an empty id sends no request.
        if (viewHolder == null || TextUtils.isEmpty(id)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("cust_id", id);
        params.put("login_cust_id", SpConstant.getUserId());
        // The element is captured now and found again by indexOf on success, since the list can
        // change while the request is in flight.
        final Object item = list.get(position);
        RetrofitClient.getInstance().create(AccountService.class).fav(params).compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<Object>(mContext, false, true) {
                    @Override
                    public void onResult(BaseResponse<Object> response) {
                        super.onResult(response);
                    }

                    @Override
                    public void onResult(Object attentionDatas) {//关注
                        // If the element is no longer in the list, index is -1 and nothing is
                        // replaced, but the list is still redrawn and the listener still receives
                        // 1.
                        int index = list.indexOf(item);
                        // The Gson round trip builds a new UserEntity, so after the set the list
                        // holds a typed object where the raw element was.
                        UserEntity user = new Gson().fromJson(new Gson().toJson(item), UserEntity.class);
                        if (user != null && index >= 0) {
                            user.setIs_focus(1);
                            // store the updated copy so the next bind shows the new state
                            list.set(index, user);
                        }
                        notifyDataSetChanged();
                        if (mListener != null) {
                            mListener.OnFavSuccess(1);
                        }
                    }

                    // Failures change neither the list nor the views.
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }
                });
    }

    private void favCancel(final ViewHolder viewHolder, String id, final int position) {
        if (viewHolder == null || TextUtils.isEmpty(id)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("cust_id", id);
        params.put("login_cust_id", SpConstant.getUserId());
        final Object item = list.get(position);
        RetrofitClient.getInstance().create(AccountService.class).favCancel(params).compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<Object>(mContext, false, true) {
                    @Override
                    public void onResult(Object user) {//取消关注
                        // Unfollowing removes the first element equal to the captured one instead
                        // of flipping the button, and the listener is not told.
                        list.remove(item);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }
                });
    }

    /**
     * A successful removal drops the item that was at the clicked position. Empty ids
     * send no request.
     */
    private void removeBlackList(String blackId, final int position) {

        if (TextUtils.isEmpty(blackId)) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("cust_id", blackId);
        params.put("login_cust_id", SpConstant.getUserId());
        // Capturing the element lets the success handler remove it by equality even if positions
        // have shifted before the reply arrives.
        final Object item = list.get(position);
        RetrofitClient.getInstance().create(ChatService.class).removeFromBlackList(params).compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<Object>(mContext, false, true) {
                    @Override
                    public void onResult(Object loginData) {
                        list.remove(item);
                        notifyDataSetChanged();
                    }


                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }
                });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView mIvHead;
        private TextView mTvName;
        private TextView mTvAge;
        private TextView mTvTime;
        private TextView mTvRemove;
        private TextView mTvFav;
        private TextView mTvSign;
        private ImageView mImVip;
        private View mRootView;

        /**
         * Holders from getViewHolder pass false and keep every view field null, so
         * onBindViewHolder must only receive holders built by onCreateViewHolder.
         */
        public ViewHolder(View view, boolean viewHolder) {
            super(view);
            if (viewHolder) {
                mRootView = view.findViewById(R.id.root_view);
                mIvHead = (CircleImageView) view.findViewById(R.id.iv_head);
                mTvName = (TextView) view.findViewById(R.id.tv_name);
                mTvAge = (TextView) view.findViewById(R.id.tv_age);
                mTvTime = (TextView) view.findViewById(R.id.tv_time);
                mTvRemove = (TextView) view.findViewById(R.id.tv_remove);
                mTvFav = (TextView) view.findViewById(R.id.tv_fav);
                mTvSign = (TextView) view.findViewById(R.id.tv_sign);
                mImVip = (ImageView) view.findViewById(R.id.im_vip);
            }
        }
    }


    @Override
    public int getAdapterItemCount() {
        return list.size();
    }

    public void setOnFavListener(OnFavListener listener) {
        this.mListener = listener;
    }


    /**
     * Receives 1 after a follow request succeeds.
     */
    public interface OnFavListener {
        void OnFavSuccess(int fav);
    }

    /**
     * The row's user id and the logged-in user's id are sent to the reporter check.
     */
    private void getIsReporter(final String custId, final String nickName) {
        Map<String, Object> resiMap = new HashMap<>();
        resiMap.put("cust_id", custId);
        resiMap.put("login_cust_id", SpConstant.getUserId());

        RetrofitClient.getInstance().create(ChatService.class).isReporter(resiMap)
                .compose(DefaultTransformer.create()).subscribe(new BaseSubscriber<FastMatchEntity>(mContext) {
            @Override
            public void onResult(FastMatchEntity data) {
                // The flag is true only when the response is non-null and its isReporter value is
                // 1; the chat opens once a result arrives, and not at all on error.
                boolean flag =  data != null && "1".equals(data.getIsReporter());
                JMessageUtils.startChattingActivity(custId,nickName,flag,mContext);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {

            }
        });
    }
}
