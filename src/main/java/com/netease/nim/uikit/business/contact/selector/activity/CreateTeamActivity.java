/*
 * Screen that either creates a team group or edits an existing one, chosen by whether the intent
 * carries a non-empty "id" extra. In create mode the user enters a name and an intro and picks
 * images, and the create button posts them as multipart data and, on a returned team, opens its
 * session. In edit mode the team is loaded from the server into the form and the image grid, and a
 * Save button in the toolbar posts the changes. selImageList is shared by the picker's delete
 * callback, onActivityResult and both submit methods. Camera and gallery access wait on photo
 * permissions, and mCurrentType records which of them to open once they are granted.
 */
package com.netease.nim.uikit.business.contact.selector.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.api.wrapper.NimToolBarOptions;
import com.netease.nim.uikit.common.activity.ToolBarOptions;
import com.netease.nim.uikit.common.activity.UI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import dalravex.customer.R;
import dalravex.customer.adapter.SimpleImagePickerAdapter;
import dalravex.customer.chat.support.permission.MPermission;
import dalravex.customer.chat.support.permission.OnCamreaPhotoLisener;
import dalravex.customer.chat.support.permission.annotation.OnMPermissionGranted;
import dalravex.customer.chat.support.permission.annotation.OnMPermissionNeverAskAgain;
import dalravex.customer.chat.support.permission.dialog.MPermissionSettingsDialog;
import dalravex.customer.chat.utils.ChatUtils;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.chat.utils.filter.MyLengthFilter;
import dalravex.customer.constant.ChatConstants;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.TeamEntity;
import dalravex.customer.http.BaseResponse;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.Utils;
import dalravex.customer.http.service.TeamGroupService;
import dalravex.customer.service.SimpleImgPickerService;
import dalravex.customer.session.SessionHelper;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.ConvertUtils;
import dalravex.customer.utils.Logger;

public class CreateTeamActivity extends UI {

    /**
     * Maximum intro length, also the denominator of the counter, e.g. "12/200".
     */
    private static final int COUNT_NUM = 200;
    /**
     * Ties the MPermission request to the two methods annotated with this same code.
     */
    private static final int BASIC_PERMISSION_REQUEST_CODE = 1111;
    // 图片选择器的请求码
    private static final int CHOOSE_IMAGE_REQUEST_CODE = 188;

    @BindView(R.id.ed_input_name)
    EditText mEdInputName;
    @BindView(R.id.ed_content)
    EditText mEdDetails;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.tv_create_tip)
    TextView mCreateBtn;//新增的时候显示，编辑的时候隐藏
    @BindView(com.netease.nim.uikit.R.id.tv_right_btn) // 编辑的时候显示
    TextView mTvRightBtn;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private SimpleImgPickerService imgPickerService;
    /**
     * Length cap for the group name, applied through MyLengthFilter.
     */
    public int FILTER_LENGTH = 20;
    /**
     * Images in the grid: server images (path only, not deletable) plus newly picked ones; at
     * least one is required to submit.
     */
    private ArrayList<LocalMedia> selImageList = new ArrayList<>();
    /**
     * Set by requestBasicPermission: 0 opens the camera and 1 the gallery once permission is
     * granted.
     */
    private int mCurrentType = 0; //当前点击的类型 0 代表上传图片
    /**
     * Group number from the "id" extra; it switches the screen to edit mode and is sent as
     * group_number.
     */
    private String mGroupNumber;
    private int mCurrentMode;//类型： 1 编辑 0 新增

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_create_team_ad_layout);
        StatusBarUtil.setTranslucent(this, 0);
        // 初始化ActionBar
        ToolBarOptions options = new NimToolBarOptions();
        //如果有群id则为编辑的地方跳转过来的
        options.titleString = getString(R.string.nim_create_team_create);
        setToolBar(com.netease.nim.uikit.R.id.toolbar, options);
        // Fields must be bound before initImagePick and initEditText, which use the RecyclerView
        // and the text fields.
        ButterKnife.bind(this);
        mGroupNumber = getIntent().getStringExtra("id");
        if (!TextUtils.isEmpty(mGroupNumber)) {
            mCurrentMode = 1;
        }
        // The picker service must exist before loadTeamInfoData, whose response calls setImgResult
        // on it.
        initImagePick();
        initEditText();
        // Edit mode swaps the title and reapplies the toolbar with the same options before loading
        // the team.
        if (mCurrentMode ==1){
            options.titleString = getString(R.string.nim_create_tittle_tip);
            setToolBar(com.netease.nim.uikit.R.id.toolbar, options);
            loadTeamInfoData();
        }
    }

    /**
     * 加载编辑信息
     */
    private void loadTeamInfoData() {
        // Turns the toolbar's right button into a purple Save button with 10dp horizontal and 5dp
        // vertical padding, and hides the create button.
        mTvRightBtn.setText(com.netease.nim.uikit.R.string.save);
        mTvRightBtn.setTextColor(getResources().getColor(com.netease.nim.uikit.R.color.white));
        mTvRightBtn.setBackgroundResource(R.drawable.bg_round_pupre);
        mCreateBtn.setVisibility(View.GONE);
        int padding_h = (int) ChatUtils.dpToPixel(10, this);
        mTvRightBtn.setPadding(padding_h, padding_h / 2, padding_h, padding_h / 2);
        mTvRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 仅在编辑群的时候才有保存两个字
                if (mCurrentMode == 1) {
                    saveTeamMsg();
                }
            }
        });
        // Fetches the team by user id and group number; a non-null result fills the form, and
        // errors are ignored.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("cust_id", SpConstant.getUserId());
        paramsMap.put("group_number", mGroupNumber);
        RetrofitClient.getInstance()
                .create(TeamGroupService.class)
                .setGroupEdit(paramsMap)
                .compose(DefaultTransformer.<TeamEntity>create())
                .subscribe(new BaseSubscriber<TeamEntity>(this, true, true) {
                    @Override
                    public void onResult(BaseResponse<TeamEntity> response) {
                        super.onResult(response);
                    }

                    @Override
                    public void onResult(TeamEntity o) {
                        if (o != null) {
                            updateTeamInfo(o);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }
                });
    }

    /**
     * 编辑保存信息
     */
    private void saveTeamMsg() {
        // Checks name, then intro, then at least one image, showing a toast for the first one
        // missing.
        String groupName = mEdInputName.getText().toString();
        String mGroupWords = mEdDetails.getText().toString();
        if (TextUtils.isEmpty(groupName)) {
            ToastUtil.shortToast(this, "请输入群名称");
            return;
        }
        if (TextUtils.isEmpty(mGroupWords)) {
            ToastUtil.shortToast(this, "请输入群简介");
            return;
        }

        if (selImageList == null || selImageList.size() == 0) {
            ToastUtil.shortToast(this, "上传群头像");
            return;
        }

        Map<String, RequestBody> map = new HashMap<>();
        map.put("cust_id", Utils.convertToTxtRequestBody(SpConstant.getUserId()));
        map.put("group_number", Utils.convertToTxtRequestBody(mGroupNumber));
        map.put("group_name", Utils.convertToTxtRequestBody(groupName));
        map.put("group_words", Utils.convertToTxtRequestBody(mGroupWords));
        List<MultipartBody.Part> parts = new ArrayList<>();
        // Only pictures picked here (they have a compressed file) are uploaded; the images loaded
        // from the server have none and stay as they are.
        for (int i = 0; i < selImageList.size(); i++) {
            String path = selImageList.get(i).getPath();
            Logger.t(path + "===path");
            if (!TextUtils.isEmpty(selImageList.get(i).getCompressPath())) {
                MultipartBody.Part part = Utils.convertToMediaReuestBody(selImageList.get(i).getCompressPath(), "group_pic[]");
                parts.add(part);
            }
        }
        // Every non-null response shows the server message; only code 1 returns -1 (RESULT_OK) and
        // closes the screen.
        RetrofitClient.getInstance()
                .create(TeamGroupService.class)
                .changeGroupEdit(map, parts)
                .compose(DefaultTransformer.<TeamEntity>create())
                .subscribe(new BaseSubscriber<TeamEntity>(CreateTeamActivity.this, true, false) {
                    @Override
                    public void onResult(TeamEntity teamEntity) {

                    }

                    @Override
                    public void onResult(BaseResponse<TeamEntity> response) {
                        super.onResult(response);

                        if (response != null) {
                            ToastUtil.shortToast(CreateTeamActivity.this, response.getMsg());
                            if (response.getCode() == 1) {
                                setResult(-1);
                                finish();
                            }

                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }
                });

    }

    /**
     * Replaces the grid with the server's images; empty paths are skipped and each kept image is
     * marked not deletable. Setting the text fields also fires the intro watcher, so the counter
     * shows the loaded intro's length.
     */
    private void updateTeamInfo(TeamEntity entity) {
        mEdInputName.setText(entity.getName());
        mEdDetails.setText(entity.getWords());
        selImageList.clear();
        List<String> imgPath = ConvertUtils.attachment2List(entity.getImgList());
        if (imgPath!=null&&imgPath.size()>0){
            for (String path : imgPath) {
                if (!TextUtils.isEmpty(path)){
                    LocalMedia info = new LocalMedia();
                    info.setPath(path);
                    info.setDeleteAble(false);
                    selImageList.add(info);
                }
            }
        }
        imgPickerService.setImgResult(selImageList,true);
    }

    private void initEditText() {
        // Name is capped at FILTER_LENGTH (20) and intro at COUNT_NUM (200).
        mEdInputName.setFilters(new InputFilter[]{new MyLengthFilter(FILTER_LENGTH)});
        mEdDetails.setFilters(new InputFilter[]{new MyLengthFilter(COUNT_NUM)});
        mEdDetails.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter uses CommonUtils.getStrLength rather than the raw char count, and
                // updates only after each change.
                int count = (int) CommonUtils.getStrLength(s.toString());
                mTvCount.setText(count + "/" + COUNT_NUM);
            }
        });
    }

    private void initImagePick() {
        imgPickerService = new SimpleImgPickerService();
        // Sets up the picker service on the grid and enables deletion.
        imgPickerService.init(this, 4, 0, 4, mRecyclerView);
        imgPickerService.setEnableDel(true);
        imgPickerService.setOnDellLisener(new SimpleImagePickerAdapter.OnRecyclerViewDellClickListener() {
            @Override
            public void onDellLisener(View view, int position) {
                // Removes the same index from selImageList so the list keeps matching the grid.
                if (selImageList != null && selImageList.size() > 0) {
                    selImageList.remove(position);
                }
            }
        });
        imgPickerService.setOnCamreaPhotoLisener(new OnCamreaPhotoLisener() {
            //打开照相机
            @Override
            public void openCamera() {
                // With photo permissions the camera opens at once; otherwise a request is made,
                // remembering camera (0).
                if (MPermission.hasPermissions(CreateTeamActivity.this, ChatConstants.PHOTO_PERMISSIONS)) {
                    imgPickerService.openCamreaPhotoActivity();
                } else {
                    requestBasicPermission(0);
                }
            }

            //打开照片
            @Override
            public void openPhotos() {
                if (MPermission.hasPermissions(CreateTeamActivity.this, ChatConstants.PHOTO_PERMISSIONS)) {
                    imgPickerService.takePhotosActivity();
                } else {
                    requestBasicPermission(1);
                }
            }

        });
    }

    /**
     * Only the create button is bound to this handler.
     */
    @OnClick({R.id.tv_create_tip})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.tv_create_tip:
                createTeam();
                break;
        }
    }

    /**
     * 新增圈子
     */
    private void createTeam() {
        // Uses the same checks and text fields as saveTeamMsg but with no group number, and
        // uploads the compressed file of each image that has a path.
        String groupName = mEdInputName.getText().toString();
        String groupWords = mEdDetails.getText().toString();
        if (TextUtils.isEmpty(groupName)) {
            ToastUtil.shortToast(this, "请输入群名称");
            return;
        }
        if (TextUtils.isEmpty(groupWords)) {
            ToastUtil.shortToast(this, "请输入群简介");
            return;
        }

        if (selImageList == null || selImageList.size() == 0) {
            ToastUtil.shortToast(this, "上传群头像");
            return;
        }

        Map<String, RequestBody> map = new HashMap<>();
        map.put("cust_id", Utils.convertToTxtRequestBody(SpConstant.getUserId()));
        map.put("group_name", Utils.convertToTxtRequestBody(groupName));
        map.put("group_words", Utils.convertToTxtRequestBody(groupWords));
        List<MultipartBody.Part> parts = new ArrayList<>();
        for (int i = 0; i < selImageList.size(); i++) {
            if (!TextUtils.isEmpty(selImageList.get(i).getPath())) {
                MultipartBody.Part part = Utils.convertToMediaReuestBody(selImageList.get(i).getCompressPath(), "group_pic[]");
                parts.add(part);
            }
        }
        RetrofitClient.getInstance()
                .create(TeamGroupService.class)
                .createTeamGroup(map, parts)
                .compose(DefaultTransformer.<TeamEntity>create())
                .subscribe(new BaseSubscriber<TeamEntity>(CreateTeamActivity.this, true, true) {
                    // A non-null team sets RESULT_OK, closes this screen and opens the new team's
                    // chat session by its tid.
                    @Override
                    public void onResult(TeamEntity teamEntity) {
                        if (teamEntity != null) {
                            setResult(RESULT_OK);
                            finish();
                            SessionHelper.startTeamSession(CreateTeamActivity.this, teamEntity.getTid());
                        }
                    }

                    @Override
                    public void onResult(BaseResponse<TeamEntity> response) {
                        super.onResult(response);


                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {

                    }
                });
    }

    /**
     * 基本权限管理
     */
    public void requestBasicPermission(int type) {
        // The type is stored before requesting because the result comes back later, through the
        // annotated callback.
        mCurrentType = type;
        MPermission.printMPermissionResult(true, this, ChatConstants.PHOTO_PERMISSIONS);
        MPermission.with(this)
                .setRequestCode(BASIC_PERMISSION_REQUEST_CODE)
                .permissions(ChatConstants.PHOTO_PERMISSIONS)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to MPermission, which calls the method annotated for this request code.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @OnMPermissionGranted(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionPhotoSuccess() {


        // Resumes whichever action started the request: 1 the gallery, 0 the camera.
        if (mCurrentType == 1) {
            imgPickerService.takePhotosActivity();
        } else if (mCurrentType == 0) {
            imgPickerService.openCamreaPhotoActivity();
        }

    }


    @OnMPermissionNeverAskAgain(BASIC_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionVideoFailed() {
        // The settings dialog appears only if the permissions are still missing.
        if (!MPermission.hasPermissions(this, ChatConstants.PHOTO_PERMISSIONS)) {
            new MPermissionSettingsDialog.Builder(this)
                    .build()
                    .show();
        }
        MPermission.printMPermissionResult(false, this, ChatConstants.PHOTO_PERMISSIONS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful picker results count; preview mode is ignored, and new picks are added
        // both to selImageList and to the grid.
        if (resultCode == RESULT_OK && requestCode == CHOOSE_IMAGE_REQUEST_CODE) {
            // 图片、视频、音频选择结果回调
            if (imgPickerService.mIsPreview) {
                return;
            }
            List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
            selImageList.addAll(list);
            imgPickerService.setImgResult(list, false);

        }
    }
}
