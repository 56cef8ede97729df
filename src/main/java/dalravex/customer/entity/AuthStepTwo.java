/*
 * Runs the second step of an authentication flow, where the user picks up to six photos and
 * uploads them. initViews creates the image picker, ties it to the RecyclerView and the count
 * label, and fills it with any images already stored under key "2" in the auth status. doNext runs
 * the base step's logic and then uploadFile, which sends the user id, the step number and each
 * compressed local image as a multipart request. On success the upload calls the next-action
 * listener to move on. openCamera and openPhotos check photo permissions first, and hand the
 * request to the host activity when permission is missing.
 */
package dalravex.customer.entity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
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
import dalravex.customer.utils.ConvertUtils;
import dalravex.customer.utils.ImageUtils;

public class AuthStepTwo extends AuthStep implements OnCamreaPhotoLisener {
    /**
     * Created in initViews, so initViews must run before doNext, setSelectImgList, openCamera or
     * openPhotos, or those calls hit a null picker.
     */
    public SimpleImgPickerService imgPickerService;
    private RecyclerView mRecyclerView;
    private TextView mTvCount;

    public AuthStepTwo(Activity context, View contentView, AuthStatusEntity authStatus) {
        super(context, contentView, authStatus);
    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initViews() {
        mRecyclerView = findViewById(R.id.recyclerView);
        mTvCount = findViewById(R.id.tv_count);
        imgPickerService = new SimpleImgPickerService();
        // The 6 here is the same maximum printed by the counter below, so changing one means
        // changing the other.
        imgPickerService.init(mActivity, 6,0,3, mRecyclerView);
        imgPickerService.setOnCamreaPhotoLisener(this);
        imgPickerService.setImgCountObserver(new SimpleImgPickerService.OnImgCountChangeListener() {
            @Override
            public void count(int count) {
                // The picker reports the current selection size, so with four photos chosen the
                // label reads "4/6".
                mTvCount.setText(count + "/6");
            }
        });

        // 设置已有的数据
        if (mAuthStatus != null && mAuthStatus.getWaitdata() != null && mAuthStatus.getWaitdata().get("2") != null) {
            // The value under "2" must be a list of strings, because the cast is not checked until
            // elements are used.
            List<String> imgList = (List<String>) mAuthStatus.getWaitdata().get("2");
            if (imgList.size() > 0) {
                // Earlier uploads come back as strings and are wrapped as preview media, so the
                // picker can show them beside new picks.
                setSelectImgList(ConvertUtils.string2PreviewMedia(imgList), true);
            }
        }
    }

    @Override
    public boolean validate() {
        return false;
    }

    @Override
    public void doNext() {
        // Base step logic runs before the upload starts, so anything it does happens even when the
        // upload later stops early.
        super.doNext();
        uploadFile();
    }

    /**
     * Builds text parts for the user id and step "2". Stops with a toast if no image is selected.
     * Entries with an empty compressed path are skipped without notice. For example, three images
     * where one lacks a compressed path produce two file parts. The whole upload stops when any
     * path is an http image, because the prefilled server images must be replaced by local ones
     * before sending.
     */
    private void uploadFile() {
        Map<String, RequestBody> fileMap = new HashMap<>();
        fileMap.put("cust_id", Utils.convertToTxtRequestBody(SpConstant.getUserId()));
        fileMap.put("step", Utils.convertToTxtRequestBody("2"));
        List<MultipartBody.Part> partList = new ArrayList<>();
        List<LocalMedia> imgList = imgPickerService.getImgList();
        if (imgList == null || imgList.size() == 0) {
            ToastUtil.shortToast(mContext, "请选择照片");
            return;
        }

        for (int i = 0; i < imgList.size(); i++) {
            String path = imgList.get(i).getCompressPath();
            if (!TextUtils.isEmpty(path)) {
                Log.i("image", path);
                if (ImageUtils.isHttpImg(path)) {
                    ToastUtil.shortToast(mContext, "还有未审核通过的照片，请修改后上传");
                    return;
                }
                // Every photo uses the same field name, so the server gets them as one array
                // rather than as numbered fields.
                partList.add(Utils.convertToMediaReuestBody(path, "reporter_photos[]"));
            }
        }

        RetrofitClient.getInstance().create(AccountService.class).uploadAuthFile(fileMap, partList)
                .compose(DefaultTransformer.create()).subscribe(new BaseSubscriber<Object>(mContext, true, true) {
            @Override
            public void onResult(Object o) {
                // The step moves forward only after the server accepts the upload, not when the
                // request is sent.
                mOnNextActionListener.next();
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {

            }
        });

    }

    /**
     * Forwards straight to the picker, so it needs initViews to have run first; isPhotos is passed
     * through unchanged.
     */
    public void setSelectImgList(List<LocalMedia> selectList, boolean isPhotos) {
        imgPickerService.setImgResult(selectList, isPhotos);
    }

    @Override
    public void openCamera() {
        if (MPermission.hasPermissions(mContext, ChatConstants.PHOTO_PERMISSIONS)){
            imgPickerService.openCamreaPhotoActivity();
        } else {
            ((AuthReporterActivity)mActivity).requestBasicPermission(0);
        }
    }

    @Override
    public void openPhotos() {
        if (MPermission.hasPermissions(mContext, ChatConstants.PHOTO_PERMISSIONS)){
            imgPickerService.takePhotosActivity();
        } else {
            ((AuthReporterActivity)mActivity).requestBasicPermission(1);
        }
    }
}
