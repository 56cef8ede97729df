/*
 * Report screen for a group. The user types a complaint, limited by a length filter with a live
 * counter, picks one or more reasons from a three-column tag grid built from a string array, and
 * can attach photos through an image picker service. The camera and album actions first check four
 * permissions. When any permission is missing, the chosen action is stored in mCurrentType and run
 * again by the grant callback for request code 1111. Picked images collect in selImageList through
 * onActivityResult. The commit button checks the text and the reason, then commitData sends
 * everything as one multipart request and closes the screen when the server answers with code 1.
 */
package dalravex.customer.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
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

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import dalravex.customer.R;
import dalravex.customer.adapter.ReporterTeamAddAdpter;
import dalravex.customer.adapter.SimpleImagePickerAdapter;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.chat.support.permission.MPermission;
import dalravex.customer.chat.support.permission.OnCamreaPhotoLisener;
import dalravex.customer.chat.support.permission.annotation.OnMPermissionGranted;
import dalravex.customer.chat.support.permission.annotation.OnMPermissionNeverAskAgain;
import dalravex.customer.chat.support.permission.dialog.MPermissionSettingsDialog;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.chat.utils.filter.MyLengthFilter;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.ItemData;
import dalravex.customer.http.BaseResponse;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.Utils;
import dalravex.customer.http.service.TeamGroupService;
import dalravex.customer.service.SimpleImgPickerService;
import dalravex.customer.utils.CommonUtils;

public class ReporterTeamActivity extends BaseActivity {

    /**
     * Caps the complaint text through the input filter and forms the right-hand side of the
     * counter text.
     */
    private static int MAX_COUNT = 200;
    private SimpleImgPickerService imgPickerService;
    @BindView(R.id.recy_image)
    RecyclerView mRecyImage;
    @BindView(R.id.recy_tag)
    RecyclerView mRecyTagLayout;
    @BindView(R.id.tv_content)
    EditText mEdContent;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    private ReporterTeamAddAdpter mAdpter;
    /**
     * Images chosen so far, in pick order. They are appended in onActivityResult, trimmed by the
     * picker's delete callback and read by commitData to build the upload parts.
     */
    private ArrayList<LocalMedia> selImageList = new ArrayList<>();
    /**
     * Both the camera path and the album path need all four of these permissions, so a single
     * missing one triggers the permission request.
     */
    public static final String[] PHOTO_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.
            permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
    /**
     * Picker action waiting while permissions are requested: 0 opens the camera and 1 opens the
     * album, matching the arguments passed to requestBasicPermission.
     */
    private int mCurrentType = 0;
    /**
     * Group identifier read from the "id" intent extra and sent as group_number. It is null if the
     * caller leaves out the extra.
     */
    private String groupNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reporter_team);
        // Binding must happen before initRecyView and initSearchEdit, because both use the bound
        // views.
        ButterKnife.bind(this);
        initTitle(true, false, "", "举报", false, "");
        groupNumber = getIntent().getStringExtra("id");
        initRecyView();
        initSearchEdit();
    }

    private void initSearchEdit() {
        mEdContent.setFilters(new InputFilter[]{new MyLengthFilter(MAX_COUNT)});
        mEdContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter is recomputed from the whole text after every edit. For example,
                // text that CommonUtils.getStrLength counts as 12 shows "12/200".
                int length = (int) CommonUtils.getStrLength(s.toString());
                mTvCount.setText(length + "/" + MAX_COUNT);
            }
        });

    }


    private void initRecyView() {
        imgPickerService = new SimpleImgPickerService();
        imgPickerService.init(this, 8, 0, 4, mRecyImage);
        imgPickerService.setEnableDel(true);
        // Keeps selImageList in step with the picker when the user deletes a thumbnail. The size
        // check skips removal when nothing has been picked.
        imgPickerService.setOnDellLisener(new SimpleImagePickerAdapter.OnRecyclerViewDellClickListener() {
            @Override
            public void onDellLisener(android.view.View v, int position) {
                if (selImageList != null && selImageList.size() > 0) {
                    selImageList.remove(position);
                }
            }
        });
        imgPickerService.setOnCamreaPhotoLisener(new OnCamreaPhotoLisener() {
            @Override
            public void openCamera() {
                // With all permissions present the camera opens at once. Otherwise type 0 is
                // stored so the grant callback can open the camera later.
                if (MPermission.hasPermissions(mContext, PHOTO_PERMISSIONS))
                    imgPickerService.openCamreaPhotoActivity();
                else
                    requestBasicPermission(0);
            }

            @Override
            public void openPhotos() {
                // Same check as the camera path, but type 1 is stored so a later grant opens the
                // album.
                if (MPermission.hasPermissions(mContext, PHOTO_PERMISSIONS))
                    imgPickerService.takePhotosActivity();
                else
                    requestBasicPermission(1);
            }
        });


        // Each entry of the string array becomes one selectable tag. The names of the checked tags
        // are what getSelectedNames later returns as the complaint type.
        String[] list = getResources().getStringArray(R.array.repoter_team_list);
        List<ItemData> mList = new ArrayList<>();
        for (int i = 0; i < list.length; i++) {
            ItemData itemData = new ItemData();
            itemData.setName(list[i]);
            mList.add(itemData);
        }
        mAdpter = new ReporterTeamAddAdpter(mList);
        mRecyTagLayout.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyTagLayout.setAdapter(mAdpter);
        mAdpter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(android.view.View v, int position) {
                // Toggles the checked state of the tapped tag, so several reasons can be selected
                // together.
                mAdpter.changeStatusCheck(position);
            }
        });
    }

    public void requestBasicPermission(int type) {
        mCurrentType = type;
        MPermission.printMPermissionResult(true, this, PHOTO_PERMISSIONS);
        // Request code 1111 must equal the value in the OnMPermissionGranted and
        // OnMPermissionNeverAskAgain annotations below, because those annotations tie the
        // callbacks to this request.
        MPermission.with(this)
                .setRequestCode(1111)
                .permissions(PHOTO_PERMISSIONS)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull String[] permissions, @NonNull int[]
            grantResults) {
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @OnMPermissionGranted(1111)
    public void onBasicPermissionPhotoSuccess() {
        // Runs the action stored by requestBasicPermission: 1 goes to the album and 0 to the
        // camera. Any other value does nothing.
        if (mCurrentType == 1) {
            imgPickerService.takePhotosActivity();
        } else if (mCurrentType == 0) {
            imgPickerService.openCamreaPhotoActivity();
        }
    }


    @OnMPermissionNeverAskAgain(1111)
    public void onBasicPermissionVideoFailed() {
        // The settings dialog appears only while some permission is still missing. The result is
        // logged either way.
        if (!MPermission.hasPermissions(mContext, PHOTO_PERMISSIONS)) {
            new MPermissionSettingsDialog.Builder(this).build().show();
        }
        MPermission.printMPermissionResult(false, this, PHOTO_PERMISSIONS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // image picker result
                case 188:
                    // While the picker service is in preview, the result is dropped and nothing is
                    // added to selImageList.
                    if (imgPickerService.mIsPreview) {
                        return;
                    }
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // The new selection goes both into selImageList and to the picker service, so
                    // the upload list and the thumbnails grow together.
                    selImageList.addAll(selectList);
                    imgPickerService.setImgResult(selectList, false);
                    break;
            }
        }
    }

    @OnClick({R.id.btn_commit})
    public void onClickView(android.view.View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                String content = mEdContent.getText().toString();
                String type = mAdpter.getSelectedNames();
                // Content is checked before the reason, so when both are empty only the content
                // tip shows.
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.shortToast(mContext, R.string.nim_team_input_content_tip);
                    return;
                }
                if (TextUtils.isEmpty(type)) {
                    ToastUtil.shortToast(mContext, R.string.nim_team_input_type_tip);
                    return;
                }
                commitData(content, type);
                break;
        }
    }

    private void commitData(String content, String type) {

        // Text fields travel as named request-body parts, and SpConstant.getUserId supplies the
        // reporter id.
        Map<String, RequestBody> partMap = new HashMap<>();

        partMap.put("cust_id", Utils.convertToTxtRequestBody(SpConstant.getUserId()));
        partMap.put("group_number", Utils.convertToTxtRequestBody(groupNumber));
        partMap.put("complain_content", Utils.convertToTxtRequestBody(content));
        partMap.put("complain_type", Utils.convertToTxtRequestBody(type));
        List<MultipartBody.Part> mediaPart = new ArrayList<>();
        // Entries with an empty original path are skipped. For every other entry the compressed
        // file is sent, each under the repeated part name complain_imgs[].
        for (int i = 0; i < selImageList.size(); i++) {
            if (!TextUtils.isEmpty(selImageList.get(i).getPath()))
                mediaPart.add(Utils.convertToMediaReuestBody(selImageList.get(i).getCompressPath(),
                        "complain_imgs[]"));
        }

        RetrofitClient.getInstance().create(TeamGroupService.class).subGroupComplain(partMap, mediaPart)
                .compose(DefaultTransformer.<Object>create()).subscribe(new BaseSubscriber<Object>
                (mContext, true, false) {

            @Override
            public void onResult(Object o) {

            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {

            }

            // Handles the full response: the server message is toasted whenever a response
            // arrives, and only code 1 closes the screen. Any other code leaves the form open for
            // editing.
            @Override
            public void onResult(BaseResponse<Object> response) {
                super.onResult(response);
                if (response != null) {
                    ToastUtil.shortToast(mContext, response.getMsg());
                    if (response.getCode() == 1)
                        finish();
                }
            }
        });
    }
}
