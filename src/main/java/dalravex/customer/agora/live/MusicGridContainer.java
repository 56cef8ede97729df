/*
 * Lays out up to ten video SurfaceViews, keyed by uid, as 69dp cells in rows of five starting
 * 210dp from the top. When a singer QueueInfo is set and its key matches a uid other than the
 * current user's, that uid's view becomes a wide pane at the top instead. mUidList holds insertion
 * order and mUserViewList maps each uid to its wrapper; every add or remove rebuilds all children
 * through requestGridLayout. As a Runnable on a main-looper Handler, it also refreshes per-user
 * stats text every two seconds while the StatsManager is enabled.
 */
package dalravex.customer.agora.live;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import dalravex.customer.agora.live.state.StatsData;
import dalravex.customer.agora.live.state.StatsManager;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.QueueInfo;
import dalravex.customer.utils.Logger;

public class MusicGridContainer extends RelativeLayout implements Runnable {

    private static final int ITEM_ROW = 5;
    private static final int VIDEO_WIDTH = 200;
    private static final int SURFACE_ITEM_WIDTH = 69;
    private static final int STAT_TEXT_SIZE = 10;
    private static final int STAT_LEFT_MARGIN = 34;
    private static final int STATS_REFRESH_INTERVAL = 2000;
    /**
     * addUserVideoSurface drops any new uid once this many are present.
     */
    private static final int MAX_USER = 10;

    private Handler mHandler;
    /**
     * Kept in step with mUidList: both get the same uid added or removed together, and mUidList
     * order decides each uid's cell index.
     */
    private SparseArray<ViewGroup> mUserViewList = new SparseArray<>(MAX_USER);
    private List<Integer> mUidList = new ArrayList<>(MAX_USER);
    private int width;
    private int height;
    private int widthPlay;
    private int heightPlay;
    private int marginHeightPlay;
    /**
     * Equals the 69dp cell height, so the second row starts right under the first: its top is
     * 210dp + 69dp.
     */
    private int gridMarginHeight;//多余item距离到listview上方的距离

    private StatsManager mStatsManager;

    public MusicGridContainer(Context context) {
        super(context);
        init();
    }

    public MusicGridContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MusicGridContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * When set, its key is compared as a string against each uid in getParams to pick the enlarged
     * pane.
     */
    private QueueInfo mQueueSingInfo;

    public void setmQueueSingInfo(QueueInfo mQueueSingInfo) {
        this.mQueueSingInfo = mQueueSingInfo;
    }

    /**
     * Converts the dp sizes to pixels once. The pane width is the screen width minus 30dp; the
     * Handler uses the main looper so run() touches views on the UI thread.
     */
    private void init() {
        mHandler = new Handler(getContext().getMainLooper());
        width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, SURFACE_ITEM_WIDTH, getResources().getDisplayMetrics());
        height = width;
        widthPlay = ScreenUtil.getDisplayWidth() - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
        heightPlay = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics());
        marginHeightPlay = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 210, getResources().getDisplayMetrics());
        gridMarginHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,69, getResources().getDisplayMetrics());
    }


    public void setStatsManager(StatsManager statsManager) {
        mStatsManager = statsManager;
    }

    /**
     * Ignores a null surface. A uid already present is removed first, so re-adding it moves it to
     * the end with the new surface and frees its slot; a uid beyond the tenth is dropped without
     * notice.
     */
    public void addUserVideoSurface(int uid, SurfaceView surface) {
        if (surface == null) {
            return;
        }

        if (mUidList.contains(uid)) {
            mUidList.remove(Integer.valueOf(uid));
            mUserViewList.remove(uid);
        }
        boolean hasRoom = mUidList.size() < MAX_USER;
        // -1 marks a full grid; nothing is added in that case.
        int existUid = hasRoom ? uid : -1;

        if (existUid != -1) {
            mUidList.add(uid);
            mUserViewList.append(uid, createVideoView(surface));

            // Places this surface in the media-overlay layer so it draws above ordinary
            // SurfaceViews in the same window.
            surface.setZOrderMediaOverlay(true);

            if (mStatsManager != null) {
                mStatsManager.addUserStats(uid);
                if (mStatsManager.isEnabled()) {
                    // Removing before posting keeps at most one pending stats refresh.
                    mHandler.removeCallbacks(this);
                    mHandler.postDelayed(this, STATS_REFRESH_INTERVAL);
                }
            }

            requestGridLayout();
        }
    }

    /**
     * Wraps the surface in a RelativeLayout whose id is the surface's hashCode and centers it
     * 200dp tall with a 4:3 width. At density 2 that is 400px tall and 400*4/3 = 533px wide.
     */
    private ViewGroup createVideoView(SurfaceView surface) {
        RelativeLayout layout = new RelativeLayout(getContext());
        layout.setId(surface.hashCode());

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, VIDEO_WIDTH, getResources().getDisplayMetrics());
        params.width = params.height * 4 / 3;
        params.addRule(CENTER_IN_PARENT, -1);
        layout.addView(surface, params);

        return layout;
    }

    /**
     * Requires setStatsManager to have run, since removeUserStats is called without a null check.
     * The stats refresh stops once no children remain.
     */
    public void removeUserVideo(int uid) {
        if (mUidList.contains(uid)) {
            mUidList.remove(Integer.valueOf(uid));
            mUserViewList.remove(uid);
        }

        mStatsManager.removeUserStats(uid);

        requestGridLayout();

        if (getChildCount() == 0) {
            mHandler.removeCallbacks(this);
        }
    }

    /**
     * Removes every child and re-adds them in mUidList order, so each cell's params are recomputed
     * from scratch.
     */
    public void requestGridLayout() {
        removeAllViews();
        layout(mUidList.size());
    }

    /**
     * Reapplies fresh params to the existing children without re-adding them; this assumes the
     * child count still equals mUidList.size().
     */
    public void refreshLayout() {
        RelativeLayout.LayoutParams[] paramsArray = getParams(mUidList.size());
        for (int k = 0; k < getChildCount(); k++) {
            getChildAt(k).setLayoutParams(paramsArray[k]);
        }
        invalidate();
    }


    private void layout(int size) {
        RelativeLayout.LayoutParams[] paramsArray = getParams(size);
        for (int i = 0; i < size; i++) {
            ViewGroup view = mUserViewList.get(mUidList.get(i));
            addView(view, paramsArray[i]);
        }
    }

    /**
     * 动态布局
     *
     * @param rank
     * @return
     */
    private RelativeLayout.LayoutParams[] getParams(int rank) {
        // Cells 0-4 sit marginHeightPlay from the top, and later cells are lowered by
        // gridMarginHeight more. The left margin restarts each row as width*(i % ITEM_ROW), so
        // cell 6 starts at 1*width.
        RelativeLayout.LayoutParams[] array = new RelativeLayout.LayoutParams[rank];
        for (int i = 0; i < rank; i++) {
            if (mQueueSingInfo == null) {
                array[i] = new RelativeLayout.LayoutParams(width, height);
                // rank never exceeds MAX_USER (10), so only rows 0 and 1 exist and the else branch
                // covers exactly cells 5 to 9.
                if (i / ITEM_ROW == 0) {
                    array[i].setMargins(width * (i % ITEM_ROW), marginHeightPlay, 0, 0);
                } else {
                    array[i].setMargins(width * (i % ITEM_ROW), marginHeightPlay + gridMarginHeight, 0, 0);
                }
            } else {
                Logger.t(i + "==i" + mQueueSingInfo.getKey() + "====mQueueSingInfo.getKey()==" + String.valueOf(mUidList.get(i)) + "===mUidList.get(i)");
                // The singer's cell is enlarged only when the singer is not the current user, so
                // singers see themselves in the grid. The enlarged view keeps its index, leaving
                // its grid cell empty. Example: uids [5, 9, 2] with key "9" put 9 in the top pane,
                // 5 in cell 0 and 2 in cell 2, with cell 1 left blank.
                if (!mQueueSingInfo.getKey().equals(SpConstant.getUserId()) && String.valueOf(mUidList.get(i)).equals(mQueueSingInfo.getKey())) {//房主如果先进来就采取这种
                    // The pane is screen width minus 30dp by 200dp, pinned to the top with a black
                    // background behind the video.
                    array[i] = new RelativeLayout.LayoutParams(widthPlay, heightPlay);
                    array[i].addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
                    mUserViewList.get(mUidList.get(i)).setBackgroundColor(Color.BLACK);
                } else {//listview 占用情况
                    array[i] = new RelativeLayout.LayoutParams(width, height);
                    if (i / ITEM_ROW == 0) {
                        array[i].setMargins(width * (i % ITEM_ROW), marginHeightPlay, 0, 0);
                    } else {
                        array[i].setMargins(width * (i % ITEM_ROW), marginHeightPlay + gridMarginHeight, 0, 0);
                    }
                }
            }
        }
        return array;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops all views, the uid bookkeeping and the pending refresh so nothing outlives the
        // detached view.
        clearAllVideo();
    }

    private void clearAllVideo() {
        removeAllViews();
        mUserViewList.clear();
        mUidList.clear();
        mHandler.removeCallbacks(this);
    }


    /**
     * Child i is read against mUidList.get(i), which holds after requestGridLayout. Only wrappers
     * containing a TextView whose id equals the wrapper's hashCode get text. It reschedules itself
     * only while the manager is present and enabled, so disabling stats ends the loop.
     */
    @Override
    public void run() {
        if (mStatsManager != null && mStatsManager.isEnabled()) {
            int count = getChildCount();
            for (int i = 0; i < count; i++) {

                RelativeLayout layout = (RelativeLayout) getChildAt(i);
                TextView stat = (TextView) layout.findViewById(layout.hashCode());
                if (stat != null) {
                    StatsData data = mStatsManager.getStatsData(mUidList.get(i));
                    String dimension = data == null ? null : data.toString();
                    if (dimension != null) {
                        stat.setText(dimension);
                    }
                }
            }

            mHandler.postDelayed(this, STATS_REFRESH_INTERVAL);
        }
    }
}
