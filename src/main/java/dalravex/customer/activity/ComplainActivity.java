/*
 * Lets the user file a complaint against another user, who is named by the "user" intent extra. A
 * reason picked from a fixed list, a text body and the images chosen through
 * SimpleImgPickerService are sent as one multipart request, and the screen closes on success.
 * Taking a photo or opening the gallery first checks photo permissions. If they are missing, the
 * wanted action is stored in mCurrentType and permission request 1111 is made, and the granted
 * handler reads mCurrentType to carry on. The activity stays registered on RxBus while alive so
 * preview events can replace the picked images, and gallery results arrive through
 * onActivityResult.
 */
package dalravex.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.qqtheme.framework.picker.OptionPicker;

import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.EventEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.yixia.camera.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import dalravex.customer.R;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.chat.support.permission.MPermission;
import dalravex.customer.chat.support.permission.OnCamreaPhotoLisener;
import dalravex.customer.chat.support.permission.annotation.OnMPermissionGranted;
import dalravex.customer.chat.support.permission.annotation.OnMPermissionNeverAskAgain;
import dalravex.customer.chat.support.permission.dialog.MPermissionSettingsDialog;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.constant.ChatConstants;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.Utils;
import dalravex.customer.http.service.ChatService;
import dalravex.customer.service.SimpleImgPickerService;
import dalravex.customer.utils.Logger;
import dalravex.customer.utils.WheelPickerUtils;

public class ComplainActivity extends BaseActivity {

    @BindView(R.id.tv_count)      TextView mTvCount;
    @BindView(R.id.recyclerView)  RecyclerView mRecyclerView;
    @BindView(R.id.tv_content)    EditText mTvContent;
    @BindView(R.id.tv_reason)    TextView mTvReason;


    /**
     * Owns the image grid in mRecyclerView and the list of picked images that complain() uploads.
     */
    private SimpleImgPickerService imgPickerService;
    /**
     * Local copy of picked images; gallery results append to it and preview events replace it,
     * while the upload reads the service's own list.
     */
    private ArrayList<LocalMedia> selImageList =new ArrayList<>();


    /**
     * Id of the user being complained about, sent as cust_id; null if the intent has no "user"
     * extra.
     */
    private String mTargetId;
    /**
     * Options shown by the reason picker; the chosen text is sent as complain_type.
     */
    private String[] mReasons;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this,0);
        initContent();
    }

    private void initContent() {
        // Guarded so the same activity is never registered twice.
        if(!RxBus.getDefault().isRegistered(this)){
            RxBus.getDefault().register(this);
        }
        initTitle(true,false,"", "我要投诉",false,"");
        mReasons = new String[] {"不文明", "敷衍了事","涉黄","性格不符","引导去微信QQ平台","不说话","声音嘈杂"};
        imgPickerService = new SimpleImgPickerService();
        imgPickerService.init(this,3,0,3,mRecyclerView);
        imgPickerService.setAddImgResId(R.mipmap.icon_add);
        mTargetId = getIntent().getStringExtra("user");
        // Both callbacks act at once when the permissions are held; otherwise they record which
        // action to resume and request the permissions.
        imgPickerService.setOnCamreaPhotoLisener(new OnCamreaPhotoLisener() {
            @Override
            public void openCamera() {
                if(MPermission.hasPermissions(mContext,ChatConstants.PHOTO_PERMISSIONS)){
                    imgPickerService.openCamreaPhotoActivity();
                }else{
                    requestBasicPermission(0);
                }
            }

            @Override
            public void openPhotos() {
                if(MPermission.hasPermissions(mContext,ChatConstants.PHOTO_PERMISSIONS)){
                    imgPickerService.takePhotosActivity();
                }else{
                    requestBasicPermission(1);
                }
            }
        });
        mTvContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int count = s.length();
                // Shows the current length over 200, e.g. 12 typed characters give "12/200"; this
                // only displays the count and limits nothing.
                mTvCount.setText(count +"/200");
            }
        });
    }

    @OnClick(R.id.layout_reason)
    public void showReason(){
        WheelPickerUtils.onOptionPicker(mContext, mReasons, new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int position, String option) {
                // The picked text fills mTvReason, which complain() later reads back as the
                // reason.
                mTvReason.setText(option);
            }
        });
    }
    @OnClick(R.id.tv_commit)
    public void commit(){
        complain();
    }

    //动态权限
    public void requestBasicPermission(int type) {
        // Stored before the request because the answer comes back later in
        // onBasicPermissionPhotoSuccess, which uses this value to choose the action.
        mCurrentType = type;//当前选择的类型 0 拍照 1选择照
        MPermission.printMPermissionResult(true, this, ChatConstants.PHOTO_PERMISSIONS);
        // Request code 1111 must equal the value in the @OnMPermissionGranted and
        // @OnMPermissionNeverAskAgain annotations below, or neither handler runs.
        MPermission.with(this)
                .setRequestCode(1111)
                .permissions(
                        ChatConstants.PHOTO_PERMISSIONS
                )
                .request();
    }

    private int mCurrentType = 0;//当前选择的类型 0 拍照 1选择照;


    private void complain() {
        String reason = mTvReason.getText().toString();
        String content = mTvContent.getText().toString();
        // An empty reason or empty body stops the submit with a toast before any request is built.
        if(TextUtils.isEmpty(reason)){
            ToastUtil.shortToast(mContext,"请选择投诉原因");
            return;
        }
        if(TextUtils.isEmpty(content)){
            ToastUtil.shortToast(mContext,"请输入内容");
            return;
        }
        // Each text field goes as its own request-body part under the key the service expects.
        Map<String,RequestBody> map = new HashMap<>();
        Logger.t("mTargetId=="+mTargetId);
        map.put("cust_id", Utils.convertToTxtRequestBody(mTargetId));
        map.put("login_cust_id", Utils.convertToTxtRequestBody(SpConstant.getUserId()));
        map.put("complain_type", Utils.convertToTxtRequestBody(reason));
        map.put("complain_content", Utils.convertToTxtRequestBody(content));
        List<MultipartBody.Part> picList = new ArrayList<>();
        List<LocalMedia> imgList = imgPickerService.getImgList();
        // Only images with a compressed path are uploaded, each as its own part under the same
        // "complain_imgs[]" name. For example, three picked images where one has no compressed
        // path give two parts.
        for (int i = 0 ;i < imgList.size();i++){
            String compressPath = imgList.get(i).getCompressPath();
            if(!TextUtils.isEmpty(compressPath)) {
                Log.i("image",compressPath);
                picList.add(Utils.convertToMediaReuestBody(compressPath, "complain_imgs[]"));
            }
        }
        ChatService service = RetrofitClient.getInstance().create(ChatService.class);
        service.complainUser(map,picList)
                .compose(DefaultTransformer.<Object>create())
                .subscribe(new BaseSubscriber<Object>(mContext,true,true) {
                    @Override
                    public void onResult(Object o) {
                        // On success a toast is shown and the screen is closed.
                        ToastUtil.shortToast(mContext,"举报成功");
                        finish();
                    }
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }
                });

    }


    //预览页删除图片后同步已选图片
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(EventEntity eventEntity) {
        // Acts only for event code 2771, and only while the picker is in preview mode.
        if (eventEntity.what==2771&&imgPickerService.mIsPreview) {
            List<LocalMedia> images = eventEntity.medias;
            selImageList.clear();
            // The new list is kept only if its first item's type starts with "image". An empty or
            // non-image list leaves the selection empty, and that empty list is still pushed to
            // the picker.
            if(images.size()>0){
                if(images.get(0).getPictureType().startsWith("image")){
                    selImageList.addAll(images);
                }
            }
            imgPickerService.setImgResult(selImageList,true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // While the picker is in preview mode, a result with code 188 is ignored here.
                    if(imgPickerService.mIsPreview){
                        return;
                    }
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    // New results are appended to selImageList, but only the new batch is handed
                    // to the picker, with false as the second argument instead of the true used
                    // for preview events.
                    selImageList.addAll(images);
                    imgPickerService.setImgResult(images,false);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy(), so no further RxBus events reach this activity.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // MPermission dispatches the result to the methods annotated with the matching request
        // code.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
    @OnMPermissionGranted(1111)
    public void onBasicPermissionPhotoSuccess() {
        // Resumes the action recorded by requestBasicPermission; any other value does nothing.
        if(mCurrentType == 1){
            imgPickerService.takePhotosActivity();
        }else if(mCurrentType == 0){
            imgPickerService.openCamreaPhotoActivity();
        }
    }
    @OnMPermissionNeverAskAgain(1111)
    public void onBasicPermissionVideoFailed() {
        // The settings dialog appears only if the photo permissions are still not all held.
        if(!MPermission.hasPermissions(mContext, ChatConstants.PHOTO_PERMISSIONS)){
            new MPermissionSettingsDialog.Builder(this).build().show();
        }
        MPermission.printMPermissionResult(false, this,ChatConstants.PHOTO_PERMISSIONS);
    }

}
