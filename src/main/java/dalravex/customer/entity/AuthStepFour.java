/*
 * Runs one step of the reporter authentication: it shows a single selfie photo, lets the user take
 * a new one through SimpleImgPickerService, and uploads it as step 4. initViews must run before
 * initEvents and before any upload, because it creates the picker and restores a previously
 * submitted image from the status entity's waiting data under key "4". setImg records the path
 * that uploadFile later sends and shows it on screen. Camera and gallery requests go through a
 * permission check that falls back to the hosting AuthReporterActivity.
 */
package dalravex.customer.entity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yixia.camera.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import dalravex.customer.R;
import dalravex.customer.activity.AuthReporterActivity;
import dalravex.customer.chat.support.permission.MPermission;
import dalravex.customer.chat.support.permission.OnCamreaPhotoLisener;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.constant.ChatConstants;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.Utils;
import dalravex.customer.http.service.AccountService;
import dalravex.customer.service.SimpleImgPickerService;
import dalravex.customer.utils.ImageUtils;

/**
 * 认证报告者头像
 */
public class AuthStepFour extends AuthStep implements OnCamreaPhotoLisener {

    private ImageView mIvCamera;
    private RoundedImageView mIvImg;
    private View mLayoutImg;
    private SimpleImgPickerService imgPickerService;
    /**
     * Path or URL of the current selfie. It stays null until setImg receives a non-empty value,
     * and uploadFile rejects any value that ImageUtils.isHttpImg accepts.
     */
    private String mIvPath;

    public AuthStepFour(Activity mActivity, View mRootView, AuthStatusEntity mAuthStatus) {
        super(mActivity, mRootView, mAuthStatus);
    }

    @Override
    public void initViews() {
        mLayoutImg = findViewById(R.id.layout_img);
        mIvCamera = (ImageView) findViewById(R.id.iv_camera);
        mIvImg = (RoundedImageView) findViewById(R.id.iv_img);

        imgPickerService = new SimpleImgPickerService(mContext);
        // Result code for this step's picks. AuthStepSix sets 1002 and 1003 on its own picker, one
        // for each of its two images.
        imgPickerService.setImgResultCode(1001);
        imgPickerService.setOnlyTakePhoto(true);

        // Restores the earlier submission: waiting data is keyed by step number, and only the
        // first list entry is shown. The unchecked cast assumes the value under "4" is a list of
        // strings; any other type throws ClassCastException here.
        if (mAuthStatus != null && mAuthStatus.getWaitdata() != null && mAuthStatus.getWaitdata().get("4") != null) {
            List<String> imgList = (List<String>) mAuthStatus.getWaitdata().get("4");
            if (imgList.size() > 0) {
                setImg(imgList.get(0));
            }
        }
        // Makes this step the target of the picker's openCamera and openPhotos callbacks.
        imgPickerService.setOnCamreaPhotoLisener(this);
    }

    @Override
    public void initEvents() {
        mLayoutImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgPickerService.showPhotoDialog();
            }
        });
    }

    @Override
    public boolean validate() {
        return false;
    }

    @Override
    public void doNext() {
        // The upload below is asynchronous, so moving to the next step happens later in onResult,
        // not when doNext returns.
        super.doNext();
        uploadFile();
    }

    private void uploadFile() {
        Map<String, RequestBody> params = new HashMap<>();
        params.put("cust_id", Utils.convertToTxtRequestBody(SpConstant.getUserId()));
        params.put("step", Utils.convertToTxtRequestBody("4"));
        List<MultipartBody.Part> partList = new ArrayList<>();
        // Both checks run before any request. An empty path, or one that ImageUtils.isHttpImg
        // reports as remote (such as an image restored in initViews), shows a toast and aborts, so
        // a previously uploaded selfie must be retaken.
        if (TextUtils.isEmpty(mIvPath)) {
            ToastUtil.shortToast(mContext,"请选择照片");
            return;
        }
        if (ImageUtils.isHttpImg(mIvPath)) {
            ToastUtil.shortToast(mContext,"请上传新的自拍照");
            return;
        }
        // Sent as the multipart field "reporter_img" alongside the text fields cust_id and step.
        partList.add(Utils.convertToMediaReuestBody(mIvPath, "reporter_img"));

        RetrofitClient.getInstance().create(AccountService.class).uploadAuthFile(params, partList)
                .compose(DefaultTransformer.<Object>create())
                .subscribe(new BaseSubscriber<Object>(mContext, true, true) {
                    // The listener's next() runs only on a successful response. The empty onError
                    // leaves the user on this step.
                    @Override
                    public void onResult(Object o) {
                        mOnNextActionListener.next();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable error) {

                    }
                });
    }

    public void setImg(String path) {
        // A null or empty path is ignored, so any earlier image and path are kept.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Log.i("image", path);
        mIvPath = path;
        mIvImg.setVisibility(View.VISIBLE);
        // Glide loads either a local file path or a remote URL into the rounded view.
        Glide.with(mContext).load(mIvPath).into(mIvImg);
    }

    //打开相机
    @Override
    public void openCamera() {
        // With photo permissions granted, the picker opens directly. Otherwise the activity is
        // asked to request them with code 0; openPhotos uses 1. The cast throws ClassCastException
        // if the step is hosted by any other activity.
        if (MPermission.hasPermissions(mContext, ChatConstants.PHOTO_PERMISSIONS)) {
            imgPickerService.openCamreaPhotoActivity();
        } else {
            ((AuthReporterActivity) mActivity).requestBasicPermission(0);
        }
    }

    //打开相册
    @Override
    public void openPhotos() {
        if (MPermission.hasPermissions(mContext, ChatConstants.PHOTO_PERMISSIONS)) {
            imgPickerService.takePhotosActivity();
        } else {
            ((AuthReporterActivity) mActivity).requestBasicPermission(1);
        }
    }


}
