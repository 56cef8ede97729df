/*
 * Shows a full-screen popup whose top band closes it and whose lower frame holds one of twelve
 * panels, each built from its own layout and driven by its own presenter. showView builds the
 * popup once, then switchOtherView swaps panels in the frame, keeping each inflated view and
 * presenter for reuse. Presenters report back through the OnClickItemBackLisener methods here,
 * which step back to a parent panel, drill into a detail panel, close the popup, or pass song and
 * view clicks on to listeners set by the host. Room id, gh id, playing music id, broadcaster flag
 * and downloaded song data are read when a panel is created or switched to, so the host sets them
 * before that switch.
 */
package dalravex.customer.widgets.pop;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.activity.music.inter.OnClickItemBackLisener;
import dalravex.customer.activity.music.inter.OnClickViewLisener;
import dalravex.customer.activity.music.inter.OnPopSongClickItemLisener;
import dalravex.customer.activity.music.presenter.CateDetailsPresenter;
import dalravex.customer.activity.music.presenter.CateListPresenter;
import dalravex.customer.activity.music.presenter.ChoosePresenter;
import dalravex.customer.activity.music.presenter.MaiListPresenter;
import dalravex.customer.activity.music.presenter.ProgressBarPresenter;
import dalravex.customer.activity.music.presenter.QueuePresenter;
import dalravex.customer.activity.music.presenter.RecordPresenter;
import dalravex.customer.activity.music.presenter.RecordSongListPresenter;
import dalravex.customer.activity.music.presenter.RoomMemberPresenter;
import dalravex.customer.activity.music.presenter.RoomReporterPresenter;
import dalravex.customer.activity.music.presenter.SingDetailsPresenter;
import dalravex.customer.activity.music.presenter.SingListPresenter;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.entity.QueueInfo;
import dalravex.customer.entity.SingerData;
import dalravex.customer.entity.SongData;

public class ChooseSongPopWindow implements OnClickItemBackLisener {

    /**
     * Mode ids select a panel in switchOtherView and are also the mode argument presenters pass
     * back, so each presenter's callbacks are told apart by these values.
     */
    public static int TYPE_CHOOSE_SONG = 0;
    public static int TYPE_SINGER = 1;
    public static int TYPE_CATE = 2;
    public static int TYPE_RERORD = 3;
    public static int TYPE_SINGER_DETAILS = 4;
    public static int TYPE_CATE_DETAILS = 5;
    public static int TYPE_QUEUE_LIST = 6;
    public static int TYPE_ROOM_VIP = 7;
    public static int TYPE_ROOM_REPORTER = 8;
    public static int TYPE_MAI_LIST = 9;
    public static int TYPE_RECORD_SONG_LIST = 10;
    public static int TYPE_SHANG_MAI = 11;

    private View mTopLayout;
    private ViewGroup frameLayout;

    /**
     * Chooses the top band height, 26% of the display height when true and 60% when false. It is
     * read only when the popup is first built, so setSmallTopView has no effect after the first
     * showView.
     */
    private boolean isSmallTopView = true;
    /**
     * -1 matches no mode, so the first switch always fills the frame. It is not reset on dismiss,
     * so reopening with the last shown mode keeps that panel as it was.
     */
    private int mCurrentMode = -1;

    private PopupWindow popupWindow;

    private Context context;

    private View mChooseView;
    private ChoosePresenter mChoosePresenter;

    private View mSingerView;
    private SingListPresenter mSingerPresenter;

    private View mSingDetailsView;
    private SingDetailsPresenter mSingDetailPresenter;

    private View mCateView;
    private CateListPresenter mCatePrensenter;

    private View mCateDetailView;
    private CateDetailsPresenter mCateDetailsPrensenter;

    private View mRecordView;
    private RecordPresenter mRecordPrensenter;

    private View mQueueView;
    private QueuePresenter mQueuePrensenter;

    private View mRoomView;
    private RoomMemberPresenter mRomMemberPrensenter;

    private View mRoomReporterView;
    private RoomReporterPresenter mRoomReporterPrensenter;

    private View mMaiListView;
    private MaiListPresenter mMaiListPresenter;

    private View mSongListView;
    private RecordSongListPresenter mRecordSongListPresenter;

    private View mProgressView;
    private ProgressBarPresenter mProgressBarPrensenter;

    /**
     * Passed to the recorded song list presenter each time that panel is switched to.
     */
    private boolean mBroadcaster;

    public String mRoomId;
    public String mGhId;
    /**
     * Song handed to the progress panel each time TYPE_SHANG_MAI is switched to.
     */
    public SongData mDownData;

    private OnPopSongClickItemLisener songClickItemLisener;
    private String playingMusicId;

    public void setPlayingMusicId(String playingMusicId) {
        this.playingMusicId = playingMusicId;
    }

    public void setSongClickItemLisener(OnPopSongClickItemLisener songClickItemLisener) {
        this.songClickItemLisener = songClickItemLisener;
    }

    /**
     * The first call takes its context from the anchor view and builds the popup. Later calls
     * reuse the popup and show it again. The panel switch runs after showing, so an unchanged mode
     * leaves the previous panel and its data in place.
     */
    public void showView(View view, int mode) {
        if (popupWindow == null) {
            context = view.getContext();

            View popContent = View.inflate(context, R.layout.pop_fragment_song, null);
            mTopLayout = popContent.findViewById(R.id.vi_top_layout);
            frameLayout = (ViewGroup) popContent.findViewById(R.id.vi_frame_view);

            // Must follow the findViewById above because setTopLayout resizes mTopLayout.
            setTopLayout(isSmallTopView);

            // Fills the whole window and is focusable, so the top band covers the screen area
            // above the frame and receives the touches that close the popup.
            popupWindow = new PopupWindow(popContent, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setFocusable(true);
            popupWindow.setOutsideTouchable(true);
            popupWindow.update();
            mTopLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
            });
        }
        // Gravity 0 at offset (0, 0) puts the full-size popup at the window origin.
        popupWindow.showAtLocation(view, 0, 0, 0);
        switchOtherView(mode);
    }

    public void switchOtherView(int mode) {
        // For example, calling with 3 while 3 is showing returns here without reloading the
        // history list.
        if (mCurrentMode == mode) {
            return;
        }
        if (mode == TYPE_CHOOSE_SONG) {
            if (mChooseView == null) {
                // Inflating with the frame as parent but not attached gives the view the frame's
                // layout params. It is attached below only after removeAllViews, so the frame
                // holds one panel at a time.
                mChooseView = LayoutInflater.from(context).inflate(R.layout.pop_fragment_choose_song, frameLayout, false);
                mChoosePresenter = new ChoosePresenter();
                mChoosePresenter.initView(mChooseView, this);
            }
            frameLayout.removeAllViews();
            frameLayout.addView(mChooseView);
        } else if (mode == TYPE_SINGER) {
            if (mSingerView == null) {
                mSingerView = LayoutInflater.from(context).inflate(R.layout.pop_fragment_choose_singer, frameLayout, false);
            }
            // Unlike the other panels, the singer presenter is created and bound to the cached
            // view again on every switch to this mode, so any state it held is replaced.
            mSingerPresenter = new SingListPresenter();
            mSingerPresenter.initView(mSingerView, this);
            frameLayout.removeAllViews();
            frameLayout.addView(mSingerView);
        } else if (mode == TYPE_SINGER_DETAILS) {
            if (mSingDetailsView == null) {
                mSingDetailsView = LayoutInflater.from(context).inflate(R.layout.pop_fragment_choose_singer_details, frameLayout, false);
                mSingDetailPresenter = new SingDetailsPresenter();
                mSingDetailPresenter.initView(mSingDetailsView, this);
            } else {
                mSingDetailPresenter.setPage();
                mSingDetailPresenter.getSingerList(true);
            }

            frameLayout.removeAllViews();
            frameLayout.addView(mSingDetailsView);
        } else if (mode == TYPE_CATE) {
            if (mCateView == null) {
                mCateView = LayoutInflater.from(context).inflate(R.layout.pop_fragment_cate_list, frameLayout, false);
                mCatePrensenter = new CateListPresenter();
                mCatePrensenter.initView(mCateView, this);
            }
            frameLayout.removeAllViews();
            frameLayout.addView(mCateView);
        } else if (mode == TYPE_CATE_DETAILS) {
            if (mCateDetailView == null) {
                mCateDetailView = LayoutInflater.from(context).inflate(R.layout.pop_fragment_single_recy, frameLayout, false);
                mCateDetailsPrensenter = new CateDetailsPresenter();
                mCateDetailsPrensenter.initView(mCateDetailView, this);
            }
            frameLayout.removeAllViews();
            frameLayout.addView(mCateDetailView);
        } else if (mode == TYPE_RERORD) {
            if (mRecordView == null) {
                mRecordView = LayoutInflater.from(context).inflate(R.layout.pop_fragment_record_list, frameLayout, false);
                mRecordPrensenter = new RecordPresenter();
                mRecordPrensenter.initView(mRecordView, this);
            }
            // Runs on every switch to this panel, not only on creation, so the history is
            // requested again with the current mRoomId.
            mRecordPrensenter.getHisMusic(true,mRoomId);
            frameLayout.removeAllViews();
            frameLayout.addView(mRecordView);
        } else if (mode == TYPE_QUEUE_LIST) {
            if (mQueueView == null) {
                mQueueView = LayoutInflater.from(context).inflate(R.layout.pop_fragment_single_recy, frameLayout, false);
                mQueuePrensenter = new QueuePresenter();
                mQueuePrensenter.initView(mQueueView, this);
            }
            frameLayout.removeAllViews();
            frameLayout.addView(mQueueView);
        } else if (mode == TYPE_ROOM_VIP) {
            if (mRoomView == null) {
                mRoomView = LayoutInflater.from(context).inflate(R.layout.pop_fragment_double_recy, frameLayout, false);
                mRomMemberPrensenter = new RoomMemberPresenter();
                // The room id is given only when the panel is first built, so a later setRoomId
                // does not reach this presenter.
                mRomMemberPrensenter.setRoomId(mRoomId);
                mRomMemberPrensenter.initView(mRoomView, this);
            }
            frameLayout.removeAllViews();
            frameLayout.addView(mRoomView);
        } else if (mode == TYPE_ROOM_REPORTER) {
            if (mRoomReporterView == null) {
                mRoomReporterView = LayoutInflater.from(context).inflate(R.layout.pop_fragment_reporter_room_recy, frameLayout, false);
                mRoomReporterPrensenter = new RoomReporterPresenter();
                // Room and gh ids are fixed at creation, as with the member panel.
                mRoomReporterPrensenter.setRoomId(mRoomId);
                mRoomReporterPrensenter.setGhId(mGhId);
                mRoomReporterPrensenter.initView(mRoomReporterView, this);
            }
            frameLayout.removeAllViews();
            frameLayout.addView(mRoomReporterView);
        } else if (mode == TYPE_MAI_LIST) {
            if (mMaiListView == null) {
                mMaiListView = LayoutInflater.from(context).inflate(R.layout.pop_fragment_queue_recy, frameLayout, false);
                mMaiListPresenter = new MaiListPresenter();
                mMaiListPresenter.initView(mMaiListView, this);
            }
            frameLayout.removeAllViews();
            frameLayout.addView(mMaiListView);
        } else if (mode == TYPE_RECORD_SONG_LIST) {
            if (mSongListView == null) {
                mSongListView = LayoutInflater.from(context).inflate(R.layout.pop_fragment_single_recy, frameLayout, false);
                mRecordSongListPresenter = new RecordSongListPresenter();
                mRecordSongListPresenter.initView(mSongListView, this);
            }
            // Playing id and broadcaster flag are pushed on every switch, so values set while the
            // panel was hidden take effect when it is shown again.
            mRecordSongListPresenter.setPlayingMusicId(playingMusicId);
            mRecordSongListPresenter.setBoradCast(mBroadcaster);
            frameLayout.removeAllViews();
            frameLayout.addView(mSongListView);
        } else if (mode == TYPE_SHANG_MAI) {
            if (mProgressView == null) {
                mProgressView = LayoutInflater.from(context).inflate(R.layout.pop_fragment_progress_mai, frameLayout, false);
                mProgressBarPrensenter = new ProgressBarPresenter();
                mProgressBarPrensenter.initView(mProgressView, this);
            }
            // Pushed on every switch, so the latest setDownSongData value is shown even when the
            // view is reused.
            mProgressBarPrensenter.setSongData(mDownData);
            frameLayout.removeAllViews();
            frameLayout.addView(mProgressView);
        }

        mCurrentMode = mode;
    }

    /**
     * Sets the window's alpha, normally from 0 to 1. The context must be an Activity, or the cast
     * throws ClassCastException. This class never calls it.
     */
    public static void setBackgroundAlpha(float bgAlpha, Context mContext) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * Back actions from the list panels lead to their parent panel: singer, category and history
     * go to the choose panel, and the two detail panels go to their lists. On the choose panel,
     * the clicked view's id picks the sub-panel. Ids not matched here are ignored.
     */
    @Override
    public void onClickLisener(View view, int mode) {

        if (mode == TYPE_SINGER || mode == TYPE_CATE || mode == TYPE_RERORD) {
            switchOtherView(TYPE_CHOOSE_SONG);
        } else if (mode == TYPE_CATE_DETAILS) {
            switchOtherView(TYPE_CATE);
        } else if (mode == TYPE_SINGER_DETAILS) {
            switchOtherView(TYPE_SINGER);
        } else if (mode == TYPE_CHOOSE_SONG) {
            if (view.getId() == R.id.ll_singer_layout) {
                switchOtherView(TYPE_SINGER);
            } else if (view.getId() == R.id.ll_cate_layout) {
                switchOtherView(TYPE_CATE);
            } else if (view.getId() == R.id.ll_record_layout) {
                switchOtherView(TYPE_RERORD);
            }
        } else if (mode == TYPE_ROOM_REPORTER) {
            // Only the invite-all view is forwarded to the host's plain click listener. Other
            // clicks from the reporter panel are dropped.
            if (view.getId() == R.id.iv_invite_all) {
                if (onClickListener != null) {
                    onClickListener.onClick(view);
                }
            }
        } else if (mode == TYPE_MAI_LIST) {
            // Mic-list and recorded-song clicks go to the second listener unchanged, so the host
            // tells them apart by view id.
            if (onClickViewLisener != null) {
                onClickViewLisener.onClick(view);
            }
        } else if (mode == TYPE_RECORD_SONG_LIST) {
            if (onClickViewLisener != null) {
                onClickViewLisener.onClick(view);
            }
        }

    }

    /**
     * The switch comes first because it creates the detail presenter when missing, so the data can
     * be handed to it right after. A payload of the wrong type switches the panel but sets no
     * data.
     */
    @Override
    public void onItemClickBackLisener(Object object, int mode) {
        if (mode == TYPE_SINGER) {
            switchOtherView(TYPE_SINGER_DETAILS);
            if (mSingDetailPresenter != null && object instanceof SingerData) {
                mSingDetailPresenter.setSongData((SingerData) object);
            }
        } else if (mode == TYPE_CATE) {
            switchOtherView(TYPE_CATE_DETAILS);
            if (mCateDetailsPrensenter != null && object instanceof String) {
                mCateDetailsPrensenter.setTagData((String) object);
            }
        } else if (mode == TYPE_RECORD_SONG_LIST) {
            // Picking from the recorded song list or finishing the progress panel only closes the
            // popup. Any further action is left to the presenter or host.
            onDissMiss();
        } else if (mode == TYPE_SHANG_MAI) {
            onDissMiss();
        }
    }

    /**
     * The payload is cast to SongData, so a payload of another type throws ClassCastException,
     * while null reaches the host unchanged.
     */
    @Override
    public void onItemClickSongDataLisener(Object object, int mode) {
        if (songClickItemLisener != null) {
            songClickItemLisener.onSongClick((SongData) object, mode);
        }
    }

    /**
     * Unlike item clicks, a null payload is filtered out here before reaching the host.
     */
    @Override
    public void onSongDownCompeleteLisener(Object object, int mode) {
        if (songClickItemLisener != null && object != null) {
            songClickItemLisener.onSongClick((SongData) object, mode);
        }
    }

    public void setRoomId(String roomId) {
        this.mRoomId = roomId;
    }

    public void setGhId(String ghId) {
        this.mGhId = ghId;
    }

    /**
     * Receives only the reporter panel's invite-all click.
     */
    private View.OnClickListener onClickListener;

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Receives every click reported by the mic-list and recorded song list panels.
     */
    private OnClickViewLisener onClickViewLisener;

    public void setOnSecondClickListener(OnClickViewLisener onSecondClickListener) {
        this.onClickViewLisener = onSecondClickListener;
    }

    /**
     * Does nothing until the mic-list panel has been shown once, since its presenter is created
     * only then.
     */
    public void setMaiListQueueList(List<SongData> songDataList, List<QueueInfo> queueInfos, String ghId) {
        if (mMaiListPresenter != null) {
            mMaiListPresenter.setSongDataList(songDataList, queueInfos, ghId);
        }
    }

    /**
     * Also does nothing before that panel exists. The playing id is pushed again first so that the
     * new list is shown against the current song.
     */
    public void setRecordSongList(List<SongData> songList) {
        if (mRecordSongListPresenter != null) {
            mRecordSongListPresenter.setPlayingMusicId(playingMusicId);
            mRecordSongListPresenter.setSongDataList(songList);
        }
    }

    public void onDissMiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Only the progress presenter is released. The other presenters and the popup are left as they
     * are.
     */
    public void onDestroy() {
        if (mProgressBarPrensenter != null) {
            mProgressBarPrensenter.onDestroy();
        }
    }

    /**
     * For example, a display height of 2000 gives a band of 520 when true and 1200 when false. The
     * cast truncates fractional pixels.
     */
    private void setTopLayout(boolean mode) {
        ViewGroup.LayoutParams params = mTopLayout.getLayoutParams();
        params.height = (int) (ScreenUtil.getDisplayHeight() * (mode ? 0.26f : 0.6f));
        mTopLayout.setLayoutParams(params);
    }

    public void setBoradCast(boolean boradCast) {
        this.mBroadcaster = boradCast;
    }

    public void setDownSongData(SongData songData) {
        mDownData = songData;
    }

    /**
     * Must be called before the first showView, because the height is applied only when the popup
     * is built.
     */
    public void setSmallTopView(boolean isSmallTopView) {
        this.isSmallTopView = isSmallTopView;
    }
}
