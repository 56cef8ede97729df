/*
 * Handles the video step: the user records or selects one video, previews it in place, and uploads
 * it as step 3. Tapping the upload area asks the hosting AuthReporterActivity to request
 * permissions with code 2. showDailog offers recording, which opens CameraActivity with request
 * code 99, and openCamreaPhoto opens a PictureSelector video gallery with request code 188.
 * setVideo takes a chosen path, switches the layout from the upload prompt to the preview, and
 * stores the path that uploadFile sends. The delete icon clears that path again.
 */
package dalravex.customer.entity;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.zhaoshuang.weixinrecorded.EditVideoActivity;
import com.zhaoshuang.weixinrecorded.MyVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import dalravex.customer.R;
import dalravex.customer.activity.AuthReporterActivity;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.chat.utils.imagepicker.SelectDialog;
import dalravex.customer.chat.utils.photovideo.takevideo.CameraActivity;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.Utils;
import dalravex.customer.http.service.AccountService;
import dalravex.customer.service.SimpleImgPickerService;
import dalravex.customer.utils.FolderUtils;

/**
 * 录视频和相册选择
 */
public class AuthStepThree extends AuthStep implements SelectDialog.SelectDialogListener {

    private View mLayoutUpload;
    private View mLayoutVideo;
    private MyVideoView myVideoView;
    private ImageView mIvDel;
    private SimpleImgPickerService imgPickerService;

    public AuthStepThree(Activity mActivity, View mRootView, AuthStatusEntity mAuthStatus) {
        super(mActivity, mRootView, mAuthStatus);
    }

    @Override
    public void initViews() {
        mLayoutUpload = findViewById(R.id.layout_upload);
        mLayoutVideo = findViewById(R.id.layout_video);
        myVideoView = (MyVideoView) findViewById(R.id.video_view);
        mIvDel = (ImageView) findViewById(R.id.iv_del);
    }

    @Override
    public void initEvents() {
        mLayoutUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AuthReporterActivity) mActivity).requestBasicPermission(2);
            }
        });
        mLayoutVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a path there is nothing to edit, so the tap is ignored.
                if (TextUtils.isEmpty(mVideoPath)) return;
                EditVideoActivity.start(mContext, mVideoPath, true);
            }
        });
        mIvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting restores the upload prompt and clears the path, so uploadFile will show
                // its toast and stop until a new video is set.
                mLayoutVideo.setVisibility(View.GONE);
                mLayoutUpload.setVisibility(View.VISIBLE);
                mVideoPath = null;
            }
        });


    }

    @Override
    public boolean validate() {
        return false;
    }

    @Override
    public void doNext() {
        super.doNext();
        // The upload is asynchronous; advancing happens in onResult.
        uploadFile();
    }


    private void uploadFile() {
        Map<String, RequestBody> params = new HashMap<>();
        params.put("cust_id", Utils.convertToTxtRequestBody(SpConstant.getUserId()));
        params.put("step", Utils.convertToTxtRequestBody("3"));

        List<MultipartBody.Part> partList = new ArrayList<>();
        // Only presence is checked here. Nothing is restored from waiting data in initViews, so
        // mVideoPath is always one set through setVideo.
        if (TextUtils.isEmpty(mVideoPath)) {
            ToastUtil.shortToast(mContext, "请上传视频");
            return;
        }
        // Sent as the multipart field "reporter_video" next to the cust_id and step text fields.
        partList.add(Utils.convertToMediaReuestBody(mVideoPath, "reporter_video"));

        RetrofitClient.getInstance().create(AccountService.class).uploadAuthFile(params, partList)
                .compose(DefaultTransformer.<Object>create())
                .subscribe(new BaseSubscriber<Object>(mContext, true, true) {
                    @Override
                    public void onResult(Object o) {
                        // Advances only on a successful response; the empty onError leaves the
                        // user on this step.
                        mOnNextActionListener.next();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable error) {

                    }
                });
    }

    /**
     * Null until setVideo runs, and reset to null by the delete icon.
     */
    private String mVideoPath;

    public void setVideo(String path) {
        // Shows the preview and hides the upload prompt before storing the path, so the layout and
        // mVideoPath change together.
        mLayoutVideo.setVisibility(View.VISIBLE);
        mLayoutUpload.setVisibility(View.GONE);
        mVideoPath = path;

        myVideoView.setVideoPath(mVideoPath);
        // Playback starts once the MediaPlayer reports it is prepared, and the video plays once
        // without looping.
        myVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                myVideoView.setLooping(false);
                myVideoView.start();
            }
        });
    }

    private void openVideo() {
        // Casting mContext to Activity throws if the context is not an Activity. Request code 99
        // identifies this recording when the result comes back.
        Intent intent = new Intent(mContext, CameraActivity.class);
        intent.putExtra("only_video", true);
        ((Activity) mContext).startActivityForResult(intent, 99);
    }

    /**
     * Builds a dialog with one entry, "拍摄", registers this step as its listener, and asks it to
     * match the width before showing it.
     */
    public void showDailog() {
        List<String> contents = new ArrayList<>();
        contents.add("拍摄");
        SelectDialog dailog = new SelectDialog((Activity) mContext, R.style.transparentFrameWindowStyle,
                AuthStepThree.this, contents);
        dailog.setIsMathWidth(true);
        dailog.show();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 opens the recorder and position 1 opens the video gallery; any other position
        // does nothing.
        if (position == 0) {
            openVideo();
        } else if (position == 1) {
            openCamreaPhoto();
        }

    }

    private void openCamreaPhoto() {
        // Opens a gallery filtered to videos with a single selection (maxSelectNum 1 and
        // selectionMode 1). The pick comes back with request code 188, and compressed output goes
        // to FolderUtils.getCompressPath().
        PictureSelector.create((Activity) mContext)
                .openGallery(PictureMimeType.ofVideo())
                .maxSelectNum(1)  //最大选择数量
                .compress(true)  //是否压缩
                .imageSpanCount(4)  //每行数量
                .enableCrop(true)  //是否裁剪
                .hideBottomControls(false)  //是否隐藏底部控制栏
                .enablePreviewAudio(true) // 是否可播放音频
                .minimumCompressSize(50) //最小压缩大小
                .cropCompressQuality(80)//裁剪压缩质量
                .compressSavePath(FolderUtils.getCompressPath())//压缩保存路径
                .selectionMode(1) //单选
                .forResult(188);
    }

}
