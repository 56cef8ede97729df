/*
 * Plays a chat video full screen. A preview image and a progress bar stay on screen until the
 * player is ready, and the screen also has a close button and an optional gift button. Callers go
 * through the static start methods, which pack the path, playlist, gift target and preview URL
 * into intent extras that onCreate reads back. The first video plays through the application's
 * proxy URL and loops once prepared, and the media controller's next and previous buttons move
 * through the playlist by index. The gift button opens GiftChatDialog for the target and forum
 * taken from the intent.
 */
package dalravex.customer.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import dalravex.customer.R;
import dalravex.customer.application.JGApplication;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.GiftEntity;
import dalravex.customer.utils.JMessageUtils;
import dalravex.customer.widgets.GiftChatDialog;

public class PlayVideoActivity extends BaseActivity {

    private VideoView mPlayVideoVV;

    private String path;
    /**
     * Position that onResume seeks back to; only values above zero cause a seek.
     */
    private int mCurrentPosition;

    private View mViewClose;
    private ImageView mIvGift;
    private MediaController mController;
    /**
     * Index of the playing video in mPathList. It stays -1 when the list is null or lacks the
     * starting path, and then no playback or player listeners are set up.
     */
    private int mCurrentPos = -1;
    private ArrayList<String> mPathList = new ArrayList<>();

    private ImageView mPlayPreview;
    private ProgressBar mProcessbar;

    //送礼物相关
    private String mTargetId;
    private String mTargetName;
    private String mForumId;

    /**
     * Single-video entry point. It passes a null playlist and null gift data, so the playlist
     * becomes just this path and the gift button stays hidden.
     */
    public static void start(Context context, String path, String previewUrl) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        start(context, path, null, null, null, null, previewUrl);
    }

    /**
     * An empty path starts nothing. A null or empty pathList is replaced by a one-item list
     * holding path, so onCreate finds path at index 0. A caller-supplied list must contain path,
     * or playback never starts.
     */
    public static void start(Context context, String path, ArrayList<String> pathList, String targetId, String targetName, String forumId, String previewUrl) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        if (pathList == null || pathList.size() == 0) {
            pathList = new ArrayList<>();
            pathList.add(path);
        }
        Intent intent = new Intent(context, PlayVideoActivity.class);
        intent.putExtra("videoPath", path);
        intent.putStringArrayListExtra("videoPathList", pathList);
        intent.putExtra("targetId", targetId);
        intent.putExtra("targetName", targetName);
        intent.putExtra("forumId", forumId);
        intent.putExtra("previewUrl", previewUrl);
        context.startActivity(intent);
    }
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_play_video);
        mPlayVideoVV = (VideoView) findViewById(R.id.play_video_vv);
        mViewClose = findViewById(R.id.rl_close_view);
        mIvGift = findViewById(R.id.iv_gift);
        mPlayPreview = findViewById(R.id.play_preview);
        mProcessbar = findViewById(R.id.processbar);
        // Kept in a field because setPrevNextListeners below attaches the playlist buttons to this
        // controller.
        mController = new MediaController(PlayVideoActivity.this);
        mPlayVideoVV.setMediaController(mController);
        //获取屏幕的宽高
        int width = this.getWindowManager().getDefaultDisplay().getWidth();
        int height = this.getWindowManager().getDefaultDisplay().getHeight();
        //让VideoView铺满屏幕
        ViewGroup.LayoutParams videoParams = mPlayVideoVV.getLayoutParams();
        videoParams.width = width;
        videoParams.height = height;
        mPlayVideoVV.setLayoutParams(videoParams);
        // Extras are read with the same keys start() writes; mPathList can be null when the
        // activity is launched without them.
        path = getIntent().getStringExtra("videoPath");
        mPathList = getIntent().getStringArrayListExtra("videoPathList");
        mTargetId = getIntent().getStringExtra("targetId");
        mTargetName = getIntent().getStringExtra("targetName");
        mForumId = getIntent().getStringExtra("forumId");
        String previewUrl = getIntent().getStringExtra("previewUrl");

        if (!TextUtils.isEmpty(previewUrl)) {
            Glide.with(mContext).load(previewUrl).into(mPlayPreview);
        }
        // Hidden when there is no target or the target is the current user, as returned by
        // SpConstant.getUserId().
        mIvGift.setVisibility((TextUtils.isEmpty(mTargetId) || mTargetId.equals(SpConstant.getUserId())) ? View.GONE : View.VISIBLE);

        if (mPathList != null) {
            mCurrentPos = mPathList.indexOf(path);
        }
        // Only this first video goes through the proxy URL; the completion listener and the
        // prev/next buttons pass raw paths.
        String playUrl = JGApplication.getProxy(getApplicationContext()).getProxyUrl(path);

        if (mCurrentPos >= 0) {
            mPlayVideoVV.setVideoPath(playUrl);
            mPlayVideoVV.start();
            // Once the player is prepared, the preview is cleared and hidden, the spinner is
            // hidden, and the current video is set to loop.
            mPlayVideoVV.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    if (mPlayPreview != null) {
                        mPlayPreview.setImageBitmap(null);
                        mPlayPreview.setVisibility(View.GONE);
                    }
                    if (mProcessbar != null) {
                        mProcessbar.setVisibility(View.GONE);
                    }
                    mp.start();
                    mp.setLooping(true);
                }
            });

            //播放完成回调
            mPlayVideoVV.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mPlayVideoVV.setVideoPath(path);
                    mPlayVideoVV.start();
                }
            });
            mController.setPrevNextListeners(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //下一个视频
                    if (mPathList.size() == 1) {
                        return;
                    }
                    int position = 0;
                    if (mCurrentPos + 1 == mPathList.size()) {
                        position = 0;
                    } else {
                        position = mCurrentPos + 1;
                    }
                    mPlayVideoVV.setVideoPath(mPathList.get(position));
                    mPlayVideoVV.start();
                    mCurrentPos = position;
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //上一个视频
                    if (mPathList.size() == 1) {
                        return;
                    }
                    int position = 0;
                    // Stepping back from index 0 uses the size as the base, so the previous index
                    // is the last one. With 3 videos, position 3 gives prevPosition 2; from index
                    // 1, prevPosition is 0.
                    if (mCurrentPos == 0) {
                        position = mPathList.size();
                    } else {
                        position = mCurrentPos;
                    }
                    int prevPosition = position - 1;
                    mPlayVideoVV.setVideoPath(mPathList.get(prevPosition));
                    mPlayVideoVV.start();
                    mCurrentPos = prevPosition;
                }
            });

        }


        mViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is stopped before finish so the video does not keep playing while the
                // activity closes.
                if (mPlayVideoVV != null) {
                    mPlayVideoVV.stopPlayback();
                }
                finish();
            }
        });

        mIvGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoView vv = mPlayVideoVV;
                // On a successful send, only gifts whose is_special equals "1" open
                // JMessageUtils.showNotifyGiftDialog; the animation-end callback does nothing.
                GiftChatDialog dialog = new GiftChatDialog(mContext, mTargetId, mTargetName, new GiftChatDialog.OnSendListener() {
                    @Override
                    public void OnSuccess(String targeUsername, String targetId, GiftEntity giftEntity, boolean isSend) {

                        if ("1".equals(giftEntity.getIs_special())) {
                            JMessageUtils.showNotifyGiftDialog(giftEntity);
                        }
                    }

                    @Override
                    public void onAnimtorEnd(GiftEntity giftEntity, String msgId) {

                    }
                });
                // Forum id and the non-call flag are set on the dialog before shown() displays it.
                dialog.setForumId(mForumId);
                dialog.setIsCallView(false);
                dialog.shown();
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        //恢复到之前的播放位置
        if (mCurrentPosition > 0 && mPlayVideoVV != null) {
            mPlayVideoVV.seekTo(mCurrentPosition);
        }
    }

}
