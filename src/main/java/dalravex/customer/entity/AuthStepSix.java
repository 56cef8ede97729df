/*
 * Collects an ID number plus front and back photos of the card and uploads them as step 6.
 * initViews builds the picker and restores up to two earlier images from the waiting data under
 * "6", with index 0 as the front and index 1 as the back. The two click handlers share one picker
 * and switch its result code to 1002 or 1003 before opening the dialog. setImg(path, isBack)
 * stores and shows each side. uploadFile checks the number, then both paths, before sending one
 * multipart request.
 */
package dalravex.customer.entity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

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
 * 实名身份证
 */
public class AuthStepSix extends AuthStep implements OnCamreaPhotoLisener {

    private RoundedImageView mIvFront;
    private RoundedImageView mIvBack;
    private View mLayoutFront;
    private View mLayoutBack;
    /**
     * Source of the id_card value; its text is read only when uploading.
     */
    private TextView mTvNumberCode;
    private SimpleImgPickerService imgPickerService;

    public AuthStepSix(Activity mActivity, View mRootView, AuthStatusEntity mAuthStatus) {
        super(mActivity, mRootView, mAuthStatus);
    }

    @Override
    public void initViews() {
        mLayoutFront = findViewById(R.id.layout_front);
        mLayoutBack = findViewById(R.id.layout_back);
        mIvFront = (RoundedImageView) findViewById(R.id.iv_front);
        mIvBack = (RoundedImageView) findViewById(R.id.iv_background);
        mTvNumberCode = (TextView) findViewById(R.id.tv_number);

        imgPickerService = new SimpleImgPickerService(mContext);
        imgPickerService.setOnlyTakePhoto(true);

        // The unchecked cast assumes the value under "6" is a list of strings; any other type
        // throws ClassCastException.
        if (mAuthStatus != null && mAuthStatus.getWaitdata() != null && mAuthStatus.getWaitdata().get("6") != null) {
            List<String> imgList = (List<String>) mAuthStatus.getWaitdata().get("6");
            if (imgList.size() > 0) {
                setImg(imgList.get(0), false);
            }
            // A one-entry list restores only the front. The back stays empty and blocks the upload
            // until it is picked.
            if (imgList.size() > 1) {
                setImg(imgList.get(1), true);
            }
        }
        imgPickerService.setOnCamreaPhotoLisener(this);
    }

    @Override
    public void initEvents() {
        mLayoutFront.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shared picker's result code has to be set on every tap: whichever side was
                // tapped last decides the code used for the next result.
                imgPickerService.setImgResultCode(1002);
                imgPickerService.showPhotoDialog();
            }
        });
        mLayoutBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgPickerService.setImgResultCode(1003);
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
        // The upload is asynchronous; advancing happens in onResult.
        super.doNext();
        uploadFile();
    }

    private void uploadFile() {
        String number = mTvNumberCode.getText().toString();
        // The checks run in order: the ID number, then both paths present, then front not remote,
        // then back not remote. The first failing check toasts and aborts, so only one message
        // appears at a time.
        if (TextUtils.isEmpty(number)) {
            ToastUtil.shortToast(mContext,"请输入身份证号");
            return;
        }
        Map<String, RequestBody> params = new HashMap<>();
        params.put("cust_id", Utils.convertToTxtRequestBody(SpConstant.getUserId()));
        params.put("step", Utils.convertToTxtRequestBody("6"));
        params.put("id_card", Utils.convertToTxtRequestBody(number));

        List<MultipartBody.Part> partList = new ArrayList<>();
        // For example, if two server URLs are restored and only the front is retaken, the front
        // passes but the back still fails the isHttpImg check.
        if (TextUtils.isEmpty(mIvFrontPath) || TextUtils.isEmpty(mIvBackPath)) {
            ToastUtil.shortToast(mContext,"请上传身份证正反面照片");
            return;
        }
        if (ImageUtils.isHttpImg(mIvFrontPath)) {
            ToastUtil.shortToast(mContext,"请上传新的身份证正面照片");
            return;
        }
        if (ImageUtils.isHttpImg(mIvBackPath)) {
            ToastUtil.shortToast(mContext,"请上传新的身份证反面照片");
            return;
        }
        // The field names reporter_idcard_1 and reporter_idcard_2 carry the front and back, in
        // that order.
        partList.add(Utils.convertToMediaReuestBody(mIvFrontPath,"reporter_idcard_1"));
        partList.add(Utils.convertToMediaReuestBody(mIvBackPath,"reporter_idcard_2"));

        RetrofitClient.getInstance().create(AccountService.class).uploadAuthFile(params, partList)
                .compose(DefaultTransformer.<Object>create())
                .subscribe(new BaseSubscriber<Object>(mContext, true, false) {
                    @Override
                    public void onResult(Object o) {
                        // Advances only when the server accepts the upload; the empty onError
                        // leaves the user here.
                        mOnNextActionListener.next();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable error) {

                    }
                });
    }

    /**
     * Set only through setImg; each stays null until its side gets a non-empty path.
     */
    private String mIvFrontPath;
    private String mIvBackPath;

    public void setImg(String path, boolean isBack) {
        // A null or empty path is ignored, so the current image for that side is kept.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        Log.i("image", path);
        // isBack selects both the stored path and the target view, so the flag must match the side
        // the image belongs to.
        if (isBack) {
            mIvBackPath = path;
        } else {
            mIvFrontPath = path;
        }

        Glide.with(mContext).load(path).into(isBack ? mIvBack : mIvFront);
    }

    //打开相机
    @Override
    public void openCamera() {
        // Uses the same permission fallback codes as AuthStepFour: 0 for the camera and 1 for the
        // gallery. The cast to AuthReporterActivity throws if the step is hosted by any other
        // activity.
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
