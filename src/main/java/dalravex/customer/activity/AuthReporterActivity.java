/*
 * Runs the host verification wizard as six pages in one ViewFlipper, each driven by its own
 * AuthStep object, all sharing the AuthStatusEntity passed in through start(). onCreate inflates
 * and wires every page, then shows the first step that is not yet approved. A step reports a
 * successful submit through its next listener, which moves on to the next unapproved step or
 * closes the screen when none remain. Picker results arrive here, through onActivityResult or the
 * RxBus event, and are routed to the step that asked for them. Permission callbacks resume the
 * camera, album or video action remembered in mCurrentType.
 */
package dalravex.customer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.EventEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.chat.support.permission.MPermission;
import dalravex.customer.chat.support.permission.OnCamreaPhotoLisener;
import dalravex.customer.chat.support.permission.annotation.OnMPermissionDenied;
import dalravex.customer.chat.support.permission.annotation.OnMPermissionGranted;
import dalravex.customer.chat.support.permission.annotation.OnMPermissionNeverAskAgain;
import dalravex.customer.chat.support.permission.dialog.MPermissionSettingsDialog;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.constant.ChatConstants;
import dalravex.customer.entity.AuthStatusEntity;
import dalravex.customer.entity.AuthStep;
import dalravex.customer.entity.AuthStepFive;
import dalravex.customer.entity.AuthStepFour;
import dalravex.customer.entity.AuthStepOne;
import dalravex.customer.entity.AuthStepSix;
import dalravex.customer.entity.AuthStepThree;
import dalravex.customer.entity.AuthStepTwo;

/**
 * 主播认证：六个步骤（手机号、相册、视频、自拍、语音、身份证），每步提交成功后进入下一步。
 * 已审核通过的步骤（AuthStatusEntity.succ）会被跳过。
 */
public class AuthReporterActivity extends BaseActivity {
    /**
     * 各步骤页面，顺序对应 AuthStepOne..Six
     */
    private static final int[] STEP_LAYOUTS = {
            R.layout.layout_auth_step1,
            R.layout.layout_auth_step2,
            R.layout.layout_auth_step3,
            R.layout.layout_auth_step4,
            R.layout.layout_auth_step5,
            R.layout.layout_auth_step6
    };
    /**
     * Must equal the length of STEP_LAYOUTS and the number of step objects built in initSteps; it
     * also bounds the index scans in nextIndex and previousIndex.
     */
    private static final int STEP_COUNT = 6;
    /**
     * 与各步骤图片选择器设置的请求码一致
     */
    private static final int REQUEST_CODE_VIDEO = 99;
    /**
     * Result code expected with a recorded video, checked in place of RESULT_OK; the path comes
     * back in the "video" extra.
     */
    private static final int RESULT_CODE_VIDEO = 88;
    /**
     * Shared by the album picker of step two and the video picker of step three; onActivityResult
     * tells them apart by mCurrentIndex.
     */
    private static final int REQUEST_CODE_PHOTOS = 188;
    private static final int REQUEST_CODE_SELFIE = 1001;
    private static final int REQUEST_CODE_IDCARD_FRONT = 1002;
    private static final int REQUEST_CODE_IDCARD_BACK = 1003;

    @BindView(R.id.flipper)
    ViewFlipper mFlipper;
    @BindView(R.id.iv_step1)
    ImageView mIvStep1;
    @BindView(R.id.tv_step1)
    TextView mTvStep1;
    @BindView(R.id.iv_step2)
    ImageView mIvStep2;
    @BindView(R.id.tv_step2)
    TextView mTvStep2;
    @BindView(R.id.iv_step3)
    ImageView mIvStep3;
    @BindView(R.id.tv_step3)
    TextView mTvStep3;
    @BindView(R.id.iv_step4)
    ImageView mIvStep4;
    @BindView(R.id.tv_step4)
    TextView mTvStep4;
    @BindView(R.id.iv_step5)
    ImageView mIvStep5;
    @BindView(R.id.tv_step5)
    TextView mTvStep5;
    @BindView(R.id.iv_step6)
    ImageView mIvStep6;
    @BindView(R.id.tv_step6)
    TextView mTvStep6;
    @BindView(R.id.tv_previous)
    TextView mTvPrevious;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.tv_feedback)
    TextView mTvFeedback;

    /**
     * Review state read from the launching Intent; when it is null, every step counts as not
     * approved and no feedback is shown.
     */
    private AuthStatusEntity mStatus;
    /**
     * One handler per page, indexed like the flipper's children; filled once by initSteps.
     */
    private final AuthStep[] mSteps = new AuthStep[STEP_COUNT];
    /**
     * Zero-based index of the shown page; the step numbers in the status data are this plus one.
     */
    private int mCurrentIndex = 0;
    /**
     * 申请权限的操作：0 拍照，1 相册，2 录视频
     */
    private int mCurrentType = 0;

    /**
     * Passes status as a Serializable extra under the key "status", which onCreate reads back.
     */
    public static void start(Context context, AuthStatusEntity status) {
        Intent intent = new Intent(context, AuthReporterActivity.class);
        intent.putExtra("status", status);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_reporter);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this, 0);
        initTitle(true, false, "", "主播认证", false, "");
        // The guard keeps registration to a single time, so the eventBus subscriber receives
        // picker events; onDestroy unregisters.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
        mStatus = (AuthStatusEntity) getIntent().getSerializableExtra("status");
        initSteps();
        // With succ of [1, 2] this returns 2, so the wizard opens on the third step; if every step
        // is approved it returns -1 and page 0 is shown anyway.
        int first = nextIndex(0);
        showStep(first < 0 ? 0 : first);
    }

    private void initSteps() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View[] pages = new View[STEP_COUNT];
        for (int i = 0; i < STEP_COUNT; i++) {
            // Inflated with the flipper as parent only for layout params, then added in order, so
            // flipper child i is page i and showStep can select pages by index.
            pages[i] = inflater.inflate(STEP_LAYOUTS[i], mFlipper, false);
            mFlipper.addView(pages[i]);
        }
        mSteps[0] = new AuthStepOne(this, pages[0], mStatus);
        mSteps[1] = new AuthStepTwo(this, pages[1], mStatus);
        mSteps[2] = new AuthStepThree(this, pages[2], mStatus);
        mSteps[3] = new AuthStepFour(this, pages[3], mStatus);
        mSteps[4] = new AuthStepFive(this, pages[4], mStatus);
        mSteps[5] = new AuthStepSix(this, pages[5], mStatus);
        // Every step gets the same listener, so progress is always computed from mCurrentIndex,
        // whichever step object fires it.
        for (AuthStep step : mSteps) {
            step.initViews();
            step.initEvents();
            step.setOnNextActionListener(new AuthStep.OnNextActionListener() {
                @Override
                public void next() {
                    onStepFinished();
                }
            });
        }
    }

    /**
     * 当前步骤提交成功
     */
    private void onStepFinished() {
        // Searches from the page after the current one; -1 means all remaining steps are approved,
        // so the wizard ends with a toast instead of wrapping around.
        int next = nextIndex(mCurrentIndex + 1);
        if (next < 0) {
            ToastUtil.shortToast(mContext, "资料已提交，请等待审核");
            finish();
            return;
        }
        showStep(next);
    }

    /**
     * succ holds one-based step numbers, so page index i matches entry i + 1; for index 3 it looks
     * for 4.
     */
    private boolean isStepPassed(int index) {
        if (mStatus == null || mStatus.getSucc() == null) {
            return false;
        }
        for (int step : mStatus.getSucc()) {
            if (step == index + 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 从 from 起第一个未审核通过的步骤，没有时返回 -1
     */
    private int nextIndex(int from) {
        for (int i = from; i < STEP_COUNT; i++) {
            if (!isStepPassed(i)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 从 from 往前第一个未审核通过的步骤，没有时返回 -1
     */
    private int previousIndex(int from) {
        // A from of -1 skips the loop and returns -1; this is how the first unapproved page hides
        // the previous button.
        for (int i = from; i >= 0; i--) {
            if (!isStepPassed(i)) {
                return i;
            }
        }
        return -1;
    }

    private void showStep(int index) {
        mCurrentIndex = index;
        mFlipper.setDisplayedChild(index);
        ImageView[] icons = {mIvStep1, mIvStep2, mIvStep3, mIvStep4, mIvStep5, mIvStep6};
        TextView[] labels = {mTvStep1, mTvStep2, mTvStep3, mTvStep4, mTvStep5, mTvStep6};
        for (int i = 0; i < STEP_COUNT; i++) {
            // An indicator is lit for the current page, every page before it, and any approved
            // later page; on index 1 with succ [5], indices 0, 1 and 4 are selected.
            boolean selected = i <= index || isStepPassed(i);
            icons[i].setSelected(selected);
            labels[i].setSelected(selected);
        }
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
        // between pages.
        mTvPrevious.setVisibility(previousIndex(index - 1) >= 0 ? View.VISIBLE : View.INVISIBLE);
        // The button reads submit when no unapproved step follows, and next step otherwise.
        mTvNext.setText(nextIndex(index + 1) < 0 ? "提交" : "下一步");
        // 审核未通过时显示该步骤的审核意见
        String feedback = null;
        if (mStatus != null && mStatus.getWaitmsg() != null) {
            // waitmsg is keyed by the one-based step number as a string, e.g. "3" for page index
            // 2.
            feedback = mStatus.getWaitmsg().get(String.valueOf(index + 1));
        }
        if (TextUtils.isEmpty(feedback)) {
            mTvFeedback.setVisibility(View.GONE);
        } else {
            mTvFeedback.setVisibility(View.VISIBLE);
            mTvFeedback.setText(feedback);
        }
    }

    public void doPrevious() {
        // Steps backwards past approved pages; does nothing when no earlier unapproved page
        // exists.
        int previous = previousIndex(mCurrentIndex - 1);
        if (previous >= 0) {
            showStep(previous);
        }
    }

    public void doNext() {
        // Hands validation and upload to the current step; the wizard only advances when that step
        // invokes the listener set in initSteps.
        mSteps[mCurrentIndex].doNext();
    }

    /**
     * 申请拍照、相册和录像所需的权限，授权后继续当前步骤的操作
     *
     * @param type 0 拍照，1 相册，2 录视频
     */
    public void requestBasicPermission(int type) {
        // Stored because the grant arrives later in onBasicPermissionSuccess, which needs it to
        // know which action to resume.
        this.mCurrentType = type;
        MPermission.printMPermissionResult(true, this, ChatConstants.PHOTO_PERMISSIONS);
        MPermission.with(this)
                .setRequestCode(ChatConstants.PHOTO_PERMISSION_REQUEST_CODE)
                .permissions(ChatConstants.PHOTO_PERMISSIONS)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @OnMPermissionGranted(ChatConstants.PHOTO_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionSuccess() {
        // Acts on whichever step is current when the grant arrives: type 2 opens the video dialog
        // only on step three, and types 0 and 1 open the camera or album on a step implementing
        // OnCamreaPhotoLisener; any other combination does nothing.
        AuthStep step = mSteps[mCurrentIndex];
        if (mCurrentType == 2) {
            if (step instanceof AuthStepThree) {
                ((AuthStepThree) step).showDailog();
            }
        } else if (step instanceof OnCamreaPhotoLisener) {
            if (mCurrentType == 1) {
                ((OnCamreaPhotoLisener) step).openPhotos();
            } else {
                ((OnCamreaPhotoLisener) step).openCamera();
            }
        }
    }

    @OnMPermissionDenied(ChatConstants.PHOTO_PERMISSION_REQUEST_CODE)
    @OnMPermissionNeverAskAgain(ChatConstants.PHOTO_PERMISSION_REQUEST_CODE)
    public void onBasicPermissionFailed() {
        // Both the denied and the never-ask-again callbacks land here, so the settings dialog is
        // shown only while the permissions are still missing.
        if (!MPermission.hasPermissions(mContext, ChatConstants.PHOTO_PERMISSIONS)) {
            new MPermissionSettingsDialog.Builder(this).build().show();
        }
        MPermission.printMPermissionResult(false, this, ChatConstants.PHOTO_PERMISSIONS);
    }

    /**
     * 相册预览界面点击确定时，选择结果从这里返回（第二步）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(EventEntity obj) {
        // Only events with what equal to 2771 are handled, and only while step two's picker is in
        // preview with a non-null media list.
        if (obj.what == 2771) {
            AuthStepTwo stepTwo = (AuthStepTwo) mSteps[1];
            if (stepTwo.imgPickerService.mIsPreview && obj.medias != null) {
                stepTwo.setSelectImgList(obj.medias, true);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null Intent, as from a cancelled picker, ends handling before any request code is
        // checked.
        if (data == null) {
            return;
        }
        // 第三步：录制的视频
        if (requestCode == REQUEST_CODE_VIDEO && resultCode == RESULT_CODE_VIDEO) {
            String path = data.getStringExtra("video");
            if (!TextUtils.isEmpty(path)) {
                ((AuthStepThree) mSteps[2]).setVideo(path);
            }
            return;
        }
        // The video case above is checked first because it uses its own result code; every case
        // below requires RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_PHOTOS:
                // Page index 2 is step three, so an album result there is a video rather than
                // photos.
                if (mCurrentIndex == 2) {
                    // 第三步从相册选择的视频
                    String videoPath = firstPath(data);
                    if (!TextUtils.isEmpty(videoPath)) {
                        ((AuthStepThree) mSteps[2]).setVideo(videoPath);
                    }
                } else {
                    // In preview mode the selection reaches step two through eventBus, so it is
                    // not applied here as well.
                    AuthStepTwo stepTwo = (AuthStepTwo) mSteps[1];
                    // 预览时结果由 eventBus 返回
                    if (stepTwo.imgPickerService.mIsPreview) {
                        break;
                    }
                    stepTwo.setSelectImgList(PictureSelector.obtainMultipleResult(data), false);
                }
                break;
            case REQUEST_CODE_SELFIE:
                ((AuthStepFour) mSteps[3]).setImg(firstPath(data));
                break;
            case REQUEST_CODE_IDCARD_FRONT:
                ((AuthStepSix) mSteps[5]).setImg(firstPath(data), false);
                break;
            case REQUEST_CODE_IDCARD_BACK:
                ((AuthStepSix) mSteps[5]).setImg(firstPath(data), true);
                break;
        }
    }

    /**
     * 选择结果中第一项的路径，优先使用压缩后的路径
     */
    private String firstPath(Intent data) {
        // Returns null for an empty selection, and that null is handed to setImg unchanged for the
        // selfie and ID card results.
        List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
        if (list == null || list.isEmpty()) {
            return null;
        }
        LocalMedia media = list.get(0);
        // An empty compressed path falls back to the original file path.
        return TextUtils.isEmpty(media.getCompressPath()) ? media.getPath() : media.getCompressPath();
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown so no picker event reaches a destroyed activity.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
