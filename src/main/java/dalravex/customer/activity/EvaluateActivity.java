/*
 * Shows the post-call evaluation screen, which takes one of two roles depending on whether the
 * signed-in user matches the earning or the paying customer id parsed from the call's extras JSON.
 * The earning side sees a tip and a confirm button and loads its figures from the reporter judge
 * endpoint. The paying side gets a star rating and selectable tags and loads from the normal judge
 * endpoint. Both loads store the response in mJudge and render it through setData. Every exit
 * path, whether back button, local close or accepted submission, goes through finishBackData,
 * which may post the call duration on EventBus before closing.
 */
package dalravex.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import dalravex.customer.R;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.chat.utils.event.ImageEvent;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.AgoraChatExtra;
import dalravex.customer.entity.JudgeChatEntity;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.ChatService;
import dalravex.customer.utils.ConvertUtils;
import dalravex.customer.widgets.RatingBar;

/**
 * 主要功能：通话评价页
 */

public class EvaluateActivity extends BaseActivity implements RatingBar.OnStarChangeListener {

    @BindView(R.id.iv_head)
    CircleImageView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_content)
    EditText mTvContent;
    @BindView(R.id.ratingbar)
    RatingBar mRatingBar;
    @BindView(R.id.tag_evaluate)
    TagFlowLayout mTagEvaluate;
    @BindView(R.id.layout_evaluate)
    View mLayoutEvaluate;
    @BindView(R.id.tv_money_title)
    TextView mTvMoneyTitle;
    @BindView(R.id.layout_tip)
    View mLayoutTip;
    @BindView(R.id.tv_rule3)
    TextView mTvRule3;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;

    /**
     * Current star count; set to 4 on the paying side before the user touches the bar, and sent as
     * a float in judge_score.
     */
    private float mSelectStar;
    private TagAdapter<String> mAdapter;
    /**
     * Tag texts shown in the flow layout; their indices are the positions that mTagEvaluate
     * reports as selected.
     */
    private ArrayList<String> mDatas = new ArrayList<>();
    /**
     * Message id from the "id" extra; sent as mess_id in every request, and when it is empty
     * neither load request is sent.
     */
    private String mRoomId;
    /**
     * Parsed from the "extras" JSON; Gson returns null for a null string, in which case both
     * customer ids stay null and neither role branch in initContent matches.
     */
    private AgoraChatExtra mExtra;
    private String mExtraJson;
    private String payCustId;
    private String plusCustId;
    /**
     * Last judge response; it stays null until a load succeeds, and setData and finishBackData
     * both check for that.
     */
    private JudgeChatEntity mJudge;
    /**
     * Read from the "video_type" extra with default 0; only values above 0 make finishBackData
     * post an event.
     */
    private int videoType;
    private String mTargetId;

    /**
     * Stores the arguments under the extra keys that initContent reads back: messageId becomes
     * mRoomId and targetId becomes mTargetId.
     */
    public static void start(Context context, String messageId, String targetId, String extras, int videoType) {
        Intent intent = new Intent(context, EvaluateActivity.class);
        intent.putExtra("id", messageId);
        intent.putExtra("extras", extras);
        intent.putExtra("other_id", targetId);
        intent.putExtra("video_type", videoType);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluate);
        // Views must be bound before initContent, which uses them right away.
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this, 0);
        initContent();
    }

    private void initContent() {
        mRoomId = getIntent().getStringExtra("id");
        mTargetId = getIntent().getStringExtra("other_id");
        videoType = getIntent().getIntExtra("video_type", 0);
        mExtraJson = getIntent().getStringExtra("extras");
        mExtra = new Gson().fromJson(mExtraJson, AgoraChatExtra.class);
        if (mExtra != null) {
            plusCustId = mExtra.getPlus_cust_id();
            payCustId = mExtra.getPay_cust_id();
        }
        initTitle(true, false, "", "", false, "");
        // The back button is redirected to finishBackData, so leaving this way can also post the
        // duration event.
        setReturnBtn(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishBackData();
            }
        });
        // The earner check runs first, so if both ids equal the user the earner layout wins. When
        // neither matches, no layout is switched and no data is requested.
        if (SpConstant.getUserId().equals(plusCustId)) {//收益方
            mLayoutEvaluate.setVisibility(View.GONE);
            mLayoutTip.setVisibility(View.VISIBLE);
            mTvMoneyTitle.setVisibility(View.VISIBLE);
            mTvMoneyTitle.setText("本次通话收益：");
            String tip = getString(R.string.tip_evaluate3);
            SpannableString builder = new SpannableString(tip);
            // Colors the last 13 characters of the tip red, so the string resource must be at
            // least 13 characters long or setSpan throws.
            builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.red_main)),
                    tip.length() - 13, tip.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mTvRule3.setText(builder);
            mTvCommit.setText("我知道啦");
            getReporterData();
        } else if (SpConstant.getUserId().equals(payCustId)) {//付款方
            mLayoutEvaluate.setVisibility(View.VISIBLE);
            mLayoutTip.setVisibility(View.GONE);
            mTvMoneyTitle.setVisibility(View.VISIBLE);
            mTvCommit.setText("确认提交");
            mTvMoneyTitle.setText("本次通话消费：");
            initNormalData();
        }
    }

    private void initNormalData() {
        // The default rating of 4 is shown and kept if the user never changes the bar.
        mSelectStar = 4;
        mRatingBar.setSelectedNumber((int) mSelectStar);
        mRatingBar.setOnStarChangeListener(this);
        // The adapter wraps mDatas directly, so setData only has to refill that list and call
        // notifyDataChanged.
        mAdapter = new TagAdapter<String>(mDatas) {//tag_evaluate
            @Override
            public View getView(FlowLayout parent, int position, String t) {
                // Each tag inflates item_tag against the flow layout without attaching it, because
                // the layout adds the returned view itself.
                TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag,
                        mTagEvaluate, false);
                tv.setText(t);
                return tv;
            }
        };
        mTagEvaluate.setAdapter(mAdapter);
        getNormalData();
    }

    @Override
    public void OnStarChanged(float countSelected, int isSelect) {
        // Stores the fractional count for submission but redraws the bar with the truncated
        // integer. For example, 3.5 is sent as 3.5 and drawn as 3 stars.
        mSelectStar = countSelected;
        mRatingBar.setSelectedNumber((int) countSelected);
    }

    @OnClick(R.id.tv_commit)
    public void commit() {
        // When SpConstant.isReporter() is true nothing is sent, and the screen closes the same way
        // the back button does.
        if (SpConstant.isReporter()) {
            finishBackData();
            return;
        }
        // A zero or negative rating falls back to 4 before sending.
        if (mSelectStar <= 0) {
            mSelectStar = 4;
        }
        // The selected tag texts are joined by ConvertUtils.appendListWithJing into the single
        // judge_words string.
        String checked = ConvertUtils.appendListWithJing(getCheckedData());
        String content = mTvContent.getText().toString();
        Map<String, Object> map = new HashMap<>();
        map.put("mess_id", mRoomId);
        map.put("judge_score", mSelectStar);
        map.put("judge_words", checked);
        map.put("judge_comment", content);
        RetrofitClient.getInstance().create(ChatService.class).sendJudgeData(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<Object>(mContext, false, true) {
                    @Override
                    public void onResult(Object o) {
                        // The screen closes only after the server accepts the evaluation; on error
                        // it stays open.
                        finishBackData();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }
                });
    }

    /**
     * 将数据返回给视频界面
     */
    private void finishBackData() {
        //将结果返回给视频或者语音界面
        if (mJudge != null && videoType > 0) {
            // For example, a time of "03:20" gives the label "通话时长:03:20". The event carries the
            // video type, the label, the raw time and the other party's id.
            String timeStr = "通话时长:" + mJudge.getTime();
            EventBus.getDefault().post(new ImageEvent(videoType, timeStr, mJudge.getTime(), mTargetId));
        }
        // finish runs whether or not the event was posted.
        finish();
    }

    private void setData() {
        if (mJudge == null) {
            return;
        }
        Glide.with(mContext).load(mJudge.getImage()).into(mIvHead);
        mTvName.setText(mJudge.getName());
        mTvTime.setText(mJudge.getTime());
        String scoreStr = "";
        // The points suffix appears only when earnScore is positive. For example, earnDiamond 30
        // with earnScore 5 gives "30钻石和5积分", while earnScore 0 gives "30钻石".
        if (mJudge.getEarnScore() > 0) {
            scoreStr = "和" + mJudge.getEarnScore() + "积分";
        }
        String money = "";
        // The payer sees the chat cost; every other user, including the earner, sees earnings.
        if (SpConstant.getUserId().equals(payCustId)) {//付款方
            money = mJudge.getChatDiamond();
        } else {
            money = mJudge.getEarnDiamond() + "钻石" + scoreStr;
        }
        mTvMoney.setText(money);
        if (SpConstant.getUserId().equals(payCustId)) {//付款方
            // The judge words replace the payer's tag list on every load, so a second response
            // does not duplicate entries.
            mDatas.clear();
            if (mJudge.getWords() != null && mJudge.getWords().size() > 0) {
                mDatas.addAll(mJudge.getWords());
            }
            // the tag adapter is only created on the paying side
            if (mAdapter != null) {
                mAdapter.notifyDataChanged();
            }
        }
    }

    /**
     * Reused buffer: each getCheckedData call clears and refills it, so a returned list changes on
     * the next call.
     */
    private ArrayList<String> mCheckedDatas = new ArrayList<>();

    private ArrayList<String> getCheckedData() {
        // Selected positions index into mDatas, so they map correctly only while mDatas matches
        // the tags on screen.
        Set<Integer> select = mTagEvaluate.getSelectedList();
        mCheckedDatas.clear();
        for (Integer tempStr : select) {
            mCheckedDatas.add(mDatas.get(tempStr));
        }
        return mCheckedDatas;
    }

    private void getNormalData() {
        if (TextUtils.isEmpty(mRoomId)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("mess_id", mRoomId);
        map.put("cust_id", SpConstant.getUserId());
        // Payer-side load; it differs from getReporterData only in the endpoint called.
        RetrofitClient.getInstance().create(ChatService.class).getJudgeData(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<JudgeChatEntity>(mContext) {
                    @Override
                    public void onResult(JudgeChatEntity o) {
                        mJudge = o;
                        setData();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }
                });
    }

    private void getReporterData() {
        if (TextUtils.isEmpty(mRoomId)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("mess_id", mRoomId);
        map.put("cust_id", SpConstant.getUserId());
        // Earner-side load, reached from the earner branch of initContent.
        RetrofitClient.getInstance().create(ChatService.class).getReporterJudgeData(map)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<JudgeChatEntity>(mContext) {
                    @Override
                    public void onResult(JudgeChatEntity o) {
                        mJudge = o;
                        setData();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }
                });
    }
}
