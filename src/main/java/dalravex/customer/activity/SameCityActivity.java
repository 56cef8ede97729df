/*
 * Same-city matching screen. Two seconds after creation it asks the server for a match for the
 * current user, showing the matching panel meanwhile. On success it fills the MatchView with the
 * returned entity, slides it in with an animation and switches to the success panel; an error only
 * changes the status text. Return and cancel close the screen, while the match-more button runs
 * the same request again. A countdown helper on a single-thread scheduler decrements time once per
 * second, and stopTimer cancels it and shuts the scheduler down for good.
 */
package dalravex.customer.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import dalravex.customer.R;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.SameCityMatchEntity;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.SocietyService;
import dalravex.customer.utils.GlideLoadUtils;
import dalravex.customer.widgets.MatchView;

/**
 * Package:dalravex.customer.activity
 * Description:同城匹配
 */
public class SameCityActivity extends BaseActivity {
    @BindView(R.id.return_btn)
    ImageButton returnBtn;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.tv_match)
    TextView tvMatch;
    @BindView(R.id.tv_count_down)
    TextView tvCountDown;
    @BindView(R.id.img_user_logo)
    CircleImageView imgUserLogo;
    @BindView(R.id.img_match_logo)
    CircleImageView imgMatchLogo;
    @BindView(R.id.tv_cancel)
    TextView tvCancelOrMatch;
    @BindView(R.id.img_match_gif)
    ImageView imgMatchGif;
    @BindView(R.id.tv_match_more)
    TextView tvMatchMore;
    @BindView(R.id.ll_match)
    LinearLayout llMatch;
    @BindView(R.id.match_view)
    MatchView matchView;
    @BindView(R.id.ll_match_success)
    LinearLayout llMatchSuccess;
    /**
     * Single worker thread for countdown ticks. After shutdownNow in stopTimer it rejects new
     * tasks, so the timer cannot be started again on this instance.
     */
    private final ScheduledExecutorService mScheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
    /**
     * Created on the main thread, so the runnables it posts run there. It carries the delayed
     * first match request.
     */
    private final Handler mHandler = new Handler();
    private Future<?> mScheduledFuture;
    /**
     * Seconds left. Each tick decrements before displaying and the first tick has no delay, so the
     * first text is 29s, then 28s one second later.
     */
    private int time = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_same_city);
        ButterKnife.bind(this);
        initView();
        // The first request runs 2000 ms after creation. onDestroy removes it if the screen closes
        // first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, 2000);

    }

    private void initData() {
        // Resets to the matching panel, so a repeat request from the match-more button starts from
        // the same state as the first one.
        llMatchSuccess.setVisibility(View.GONE);
        llMatch.setVisibility(View.VISIBLE);
        tvMatch.setText("正在匹配中");
        Map<String, Object> params = new HashMap<>();
        // The current user's id is the only parameter sent.
        params.put("cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance().create(SocietyService.class).getMetchUser(params)
                .compose(DefaultTransformer.<SameCityMatchEntity>create()).subscribe(new BaseSubscriber<SameCityMatchEntity>
                (mContext, false, true, getString(R.string.loading)) {
            @Override
            public void onResult(SameCityMatchEntity sameCityMatchEntity) {
                // The view is filled before it is animated and made visible.
                matchView.initData(sameCityMatchEntity);
                tvMatch.setText("匹配成功");
                tvCountDown.setText("请选择聊天模式");
                Animation animation = AnimationUtils.
                        loadAnimation(SameCityActivity.this, R.anim.activity_anim_bottom_in);
                matchView.startAnimation(animation);
                llMatchSuccess.setVisibility(View.VISIBLE);
                llMatch.setVisibility(View.GONE);
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
                tvMatch.setText("匹配失败");
            }
        });
    }

    private void startTimer() {
        mScheduledFuture = mScheduledExecutorService.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                time--;
                tvCountDown.setText(time + "s");
            }
        }, 0L, 1L, TimeUnit.SECONDS);
    }

    /**
     * 停止定时器
     */
    private void stopTimer() {
        if (mScheduledFuture != null) {
            // Passing true interrupts a tick that is already running.
            mScheduledFuture.cancel(true);
        }
        mScheduledExecutorService.shutdownNow();
    }


    private void initView() {
        measureTitleBarHeight(rlTitle);
        Glide.with(mContext).load(R.drawable.img_match_line).into(imgMatchGif);
        GlideLoadUtils.getInstance().glideLoad(mContext, SpConstant.getUserHead(), imgUserLogo, R.mipmap.default_image);
    }


    @OnClick({R.id.return_btn, R.id.tv_cancel, R.id.tv_match_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.return_btn:
            // Return and cancel share one action, which is closing the screen.
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_match_more:
                initData();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Drops the pending delayed request so initData does not run after the activity is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


}
