/*
 * Shows a task list for the current user. The rows are fetched from AccountService and then given
 * local titles, scores and colours that depend on whether the user is a reporter. Data reloads on
 * every onResume and on pull-down refresh, and both paths stop the refresh indicator on success or
 * on error. Tapping a row opens another screen, shows a share dialog, or posts an ImageEvent and
 * closes this screen, depending on the position and the user's role.
 */
package dalravex.customer.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.jaeger.library.StatusBarUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dalravex.customer.R;
import dalravex.customer.adapter.TaskListAdpter;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.chat.utils.event.ImageEvent;
import dalravex.customer.constant.ChatConstants;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.MsgEvent;
import dalravex.customer.entity.TaskData;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.AccountService;
import dalravex.customer.utils.JMessageUtils;
import dalravex.customer.utils.QQUtils;
import dalravex.customer.widgets.ShareDialog;
import dalravex.customer.widgets.xrefreshview.CustomGifHeader;

/**
 * 任务中心
 */
public class TaskActivity extends BaseActivity {
    @BindView(R.id.xrv)
    XRefreshView mRefreshView;
    @BindView(R.id.recy_view)
    RecyclerView mRecyView;

    TaskListAdpter mAdpter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task);
        StatusBarUtil.setTranslucent(this, 0);
        ButterKnife.bind(this);
        initTitle(true, false, "", "任务中心", false, "");
        initRecyView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the front, including after the upload and other
        // screens it opens.
        getData();
    }

    private void initRecyView() {
        mRefreshView.setPinnedTime(100);
        mRefreshView.setMoveForHorizontal(true);
        mRefreshView.setSilenceLoadMore(false);
        mRefreshView.setPreLoadCount(2);
        // Only pull-down refresh is enabled and load-more is off, so getData always fetches the
        // whole list with no paging.
        mRefreshView.setAutoLoadMore(false);
        mRefreshView.setPullLoadEnable(false);
        mRefreshView.setPullRefreshEnable(true);
        mRefreshView.setCustomHeaderView(new CustomGifHeader(this));
        mRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                getData();
            }
        });
        mAdpter = new TaskListAdpter(null);
        mRecyView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyView.setHasFixedSize(true);
        mRecyView.setAdapter(mAdpter);
        mAdpter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                boolean isReporter = SpConstant.isReporter();
                int code = -1;
                // Worked cases: a reporter at 0 opens HallActivity and keeps code -1, so nothing
                // is posted. A non-reporter at 0 posts code 0 and closes. A reporter at 1 opens
                // the video upload and posts 2. Position 4 posts 2 for reporters and 1 for others.
                // Any position above 4 leaves code -1 and does nothing.
                switch (position) {
                    case 0:
                        if (isReporter) {
                            startActivity(new Intent(mContext, HallActivity.class));
                        } else {
                            code = 0;
                        }
                        break;
                    case 1:
                        if (isReporter) {
                            turnToUploadActivity(SocietyUploadActivity.TYPE_VIDEO);
                            code = 2;
                        } else {
                            startActivity(new Intent(mContext, SiFangVideoActivity.class));
                        }
                        break;
                    case 2:
                        new ShareDialog(mContext, false).shown();
                        // Returns early, so the share dialog never posts an event or closes the
                        // screen.
                        return;
                    case 3:
                        if (isReporter) {
                            startActivity(new Intent(mContext, TopicListActivity.class));
                        }
                        code = 1;
                        break;
                    case 4:
                        turnToUploadActivity(SocietyUploadActivity.TYPE_VIDEO);
                        code = isReporter ? 2 : 1;
                        break;
                }
                // Skipped while code is still -1, which happens when a row only opened another
                // screen or matched no case; the screen then stays open.
                if (code > -1 && position != 2) {
                    ImageEvent event = new ImageEvent(16, code);
                    EventBus.getDefault().post(event);
                    finish();
                }
            }
        });
    }

    private void turnToUploadActivity(int type) {
        Intent intent = new Intent(mContext, SocietyUploadActivity.class);
        // The mode is passed under "key_mode_key"; every caller here passes TYPE_VIDEO.
        intent.putExtra("key_mode_key", type);
        startActivityForResult(intent, 0);
    }

    private void getData() {
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance().create(AccountService.class)
                .getTaskData(map)
                .compose(DefaultTransformer.<List<TaskData>>create())
                .subscribe(new BaseSubscriber<List<TaskData>>(mContext) {
                    @Override
                    public void onResult(List<TaskData> taskDatas) {
                        setData(taskDatas);
                        mRefreshView.stopRefresh();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        // Stopped on error too, so a failed pull-down does not leave the header
                        // spinning.
                        mRefreshView.stopRefresh();
                    }
                });
    }

    private void setData(List<TaskData> datas) {
        // Null or empty data leaves the adapter's current rows unchanged.
        if (datas != null && datas.size() > 0) {
            boolean isReporter = SpConstant.isReporter();
            Resources mRes = mContext.getResources();
            // Titles come from a role-specific array indexed by row, so the array needs an entry
            // for each returned item.
            int titleArrayRes = isReporter ? R.array.task_list_title_reporter_tip : R.array.task_list_title_user_tip;
            String[] title = mRes.getStringArray(titleArrayRes);
            TypedArray leftColor = getResources().obtainTypedArray(R.array.task_list_left_color);
            TypedArray rightColor = getResources().obtainTypedArray(R.array.task_list_right_color);
            for (int i = 0; i < datas.size(); i++) {
                // Row 0 is worth 50 and every other row 10, e.g. i = 3 formats "10" into
                // ok_srcore_tip.
                String score = String.format(getString(R.string.ok_srcore_tip), i == 0 ? "50" : "10");
                datas.get(i).setTitle(title[i]);
                datas.get(i).setScore(score);
                // The second argument is the fallback colour used when the array entry at i has no
                // value.
                datas.get(i).setLeftColor(leftColor.getColor(i, ContextCompat.getColor(mContext, R.color.color_f4c147)));
                datas.get(i).setRightColor(rightColor.getColor(i, ContextCompat.getColor(mContext, R.color.color_fd8e32)));
                // Only row 4 of a reporter's list is flagged for the small title.
                if (i == 4 && isReporter) {
                    datas.get(i).setNeedSmallTitlte(true);
                }
            }
            // TypedArrays must be recycled once they have been read; this happens only on the
            // non-empty path, which is where they are obtained.
            rightColor.recycle();
            leftColor.recycle();
            mAdpter.setNewData(datas);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        QQUtils.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(MsgEvent event) {
        // Runs on the main thread, and other event codes are ignored. For share success the data
        // is cast to String, so whatever posts the event must send the link as a String.
        if (event.getCode() == ChatConstants.EVENT_SHARE_SUCCESS) {
            String link = (String) event.getData();
            JMessageUtils.sendShareResponse(mContext, link);
        }
    }
}
