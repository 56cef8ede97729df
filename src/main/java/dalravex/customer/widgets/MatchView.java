/*
 * Fills a card that shows one matched user: avatar, nickname, age with a gender icon, VIP badges,
 * ID, city with distance, and per-minute voice and video prices. Each constructor inflates the
 * layout and caches the child views through initView. After that, initData must be called with an
 * entity whose reporter data drives every label and every click handler. Tapping the video or
 * voice row posts an EventBus event and then starts a call through JMessageUtils. Tapping the
 * avatar opens the user's details screen.
 */
package dalravex.customer.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import dalravex.customer.R;
import dalravex.customer.activity.UserNewDetailsActivity;
import dalravex.customer.chat.utils.event.ImageEvent;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.SameCityMatchEntity;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.FileUtils;
import dalravex.customer.utils.GlideLoadUtils;
import dalravex.customer.utils.JMessageUtils;

public class MatchView extends FrameLayout {
    private Context mContext;
    private CircleImageView imgLogo;
    private TextView tvName;
    private TextView tvAge;
    private ImageView imgVip, imgLiangHao;
    private TextView tvUserId, tvUserCity,tvUserAudioMoney,tvUserVideoMoney;
    private LinearLayout llAudio,llVideo;
    /**
     * Replaced on every initData call. The click listeners read it when a click happens, not when
     * they are registered, so they always use the most recently bound user.
     */
    private SameCityMatchEntity.ReporterDataBean reporterData;

    public MatchView(Context context) {
        super(context);
        this.mContext = context;
        // mContext must be assigned before this call because initView inflates with it.
        initView();
    }

    public MatchView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    /**
     * Rebinds every view and re-registers every listener, so a card can be reused for another
     * entity by calling this again. The entity and its reporter data must be non-null, and
     * getIsVip is compared with equals, so it must be non-null too.
     */
    public void initData(SameCityMatchEntity data) {
        reporterData = data.getReporterData();
        GlideLoadUtils.getInstance().glideLoad(mContext, reporterData.getCustImg(), imgLogo, R.drawable.user_logo);
        tvName.setText(reporterData.getNickname());
        int custAge = reporterData.getCustAge();
        // An age of zero or below hides the label with GONE, so it takes no space. An age of 23,
        // for example, shows "23" with the gender icon set from the sex field.
        if (custAge > 0) {
            tvAge.setText("" + custAge);
            FileUtils.setGenderIcon(mContext, tvAge, reporterData.getCustSex());
            tvAge.setVisibility(VISIBLE);
        } else {
            tvAge.setVisibility(GONE);
        }
        // Only the exact string "1" shows the badges, and the VIP and special-number badges are
        // always shown or hidden together.
        if (reporterData.getIsVip().equals("1")) {
            imgVip.setVisibility(VISIBLE);
            imgLiangHao.setVisibility(VISIBLE);
        } else {
            imgVip.setVisibility(GONE);
            imgLiangHao.setVisibility(GONE);
        }
        tvUserId.setText("心氧ID:" + reporterData.getCustId());
        // The distance text is computed from the reporter's latitude and longitude, with an empty
        // string as the third argument.
        String currentDistance = CommonUtils.getCurrentDistance(reporterData.getLat(), reporterData.getLng(), "");
        // A null or empty login city falls back to a fixed placeholder label, still followed by
        // the distance.
        if(TextUtils.isEmpty(reporterData.getLoginCity())){
            tvUserCity.setText("火星 " + currentDistance);
        }else{
            tvUserCity.setText(reporterData.getLoginCity() + " " + currentDistance);
        }
        tvUserAudioMoney.setText("语音："+reporterData.getReporterVoicePrice()+"钻石/分钟");
        tvUserVideoMoney.setText("视频："+reporterData.getReporterVideoPrice()+"钻石/分钟");
        llVideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event is posted before the call starts, so subscribers are notified first;
                // the video row uses code 5 and the voice row uses code 6.
                EventBus.getDefault().post(new ImageEvent(5));
                // The fourth argument is always false, and the last one is true only when
                // getIsReporter() equals 1.
                JMessageUtils.initVideoChat(mContext, SpConstant.getUserId(), reporterData.getCustId(), false, reporterData.getIsReporter()==1);
            }
        });
        llAudio.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new ImageEvent(6));
                JMessageUtils.initVoiceChat(mContext,SpConstant.getUserId(),reporterData.getCustId(),false, reporterData.getIsReporter()==1);
            }
        });
        imgLogo.setOnClickListener(view -> {
           UserNewDetailsActivity.start(mContext,reporterData.getCustId());
        });
    }

    /**
     * Inflating with this FrameLayout as the root attaches the layout's children to this view, so
     * the lookups below search the inflated children.
     */
    private void initView() {
        View view = View.inflate(mContext, R.layout.view_metch, this);
        imgLogo = view.findViewById(R.id.img_logo);
        tvName = view.findViewById(R.id.tv_name);
        tvAge = view.findViewById(R.id.tv_age);
        imgVip = view.findViewById(R.id.im_vip);
        imgLiangHao = view.findViewById(R.id.im_liang_hao);
        tvUserId = view.findViewById(R.id.tv_user_id);
        tvUserCity = view.findViewById(R.id.tv_user_city);
        tvUserAudioMoney = view.findViewById(R.id.audio_money);
        tvUserVideoMoney = view.findViewById(R.id.video_money);
        llAudio = view.findViewById(R.id.ll_audio);
        llVideo = view.findViewById(R.id.ll_video);
        // INVISIBLE keeps the labels' layout space, unlike GONE. SpConstant.isReporter() is read
        // once at construction, so a later change does not update an existing card.
        tvUserAudioMoney.setVisibility(!SpConstant.isReporter()?View.VISIBLE:View.INVISIBLE);
        tvUserVideoMoney.setVisibility(!SpConstant.isReporter()?View.VISIBLE:View.INVISIBLE);
    }
}
