/*
 * Lets the signed-in user edit a profile and submit it as one multipart update, in either a full
 * edit mode or a shorter completion mode chosen by the "full" intent extra. onCreate binds the
 * views, then initContent registers for picker events, sets up the album picker and three tag
 * adapters, shows or hides rows by mode, and loads the current profile from the server into the
 * views. Each row click opens a picker, dialog or child screen, and its result is written back
 * into a view or a tag list. updateUser later reads every value back out of those views and lists,
 * validates them and uploads them.
 */
package dalravex.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.DatePicker;
import cn.qqtheme.framework.picker.LinkagePicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.EventEntity;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.rxbus2.RxBus;
import com.luck.picture.lib.rxbus2.Subscribe;
import com.luck.picture.lib.rxbus2.ThreadMode;
import com.yixia.camera.util.Log;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import dalravex.customer.R;
import dalravex.customer.adapter.SimpleImagePickerAdapter;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.chat.activity.NickSignActivity;
import dalravex.customer.chat.activity.WechatSetActivity;
import dalravex.customer.chat.support.permission.MPermission;
import dalravex.customer.chat.support.permission.OnCamreaPhotoLisener;
import dalravex.customer.chat.support.permission.annotation.OnMPermissionGranted;
import dalravex.customer.chat.support.permission.annotation.OnMPermissionNeverAskAgain;
import dalravex.customer.chat.support.permission.dialog.MPermissionSettingsDialog;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.chat.utils.imagepicker.SelectDialog;
import dalravex.customer.chat.utils.photovideo.takevideo.utils.SPUtils;
import dalravex.customer.constant.ChatConstants;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.JobEntity;
import dalravex.customer.entity.UserEntity;
import dalravex.customer.http.BaseResponse;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.Utils;
import dalravex.customer.http.service.AccountService;
import dalravex.customer.service.SimpleImgPickerService;
import dalravex.customer.utils.AddressPickTask;
import dalravex.customer.utils.BtnDialog;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.ConvertUtils;
import dalravex.customer.utils.ImageUtils;
import dalravex.customer.utils.WheelPickerUtils;

/**
 * Most profile values live only in the views: pickers write into them and updateUser reads them
 * back with getText().toString(), so what a TextView shows is what gets submitted.
 */
public class UserEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request codes for the three TagSelectActivity screens; onActivityResult matches them against
     * requestCode to know which tag list to replace.
     */
    private static final int REQUEST_CODE_ABILITY = 1001;
    private static final int REQUEST_CODE_SITEWAY = 1002;
    private static final int REQUEST_CODE_ESPECIAL = 1003;
    /**
     * Request code for the WeChat settings screen; the second switch in onActivityResult also
     * compares this value against resultCode.
     */
    public static final int WECHAT_SET = 1004;
    @BindView(R.id.layout_head)
    RelativeLayout mLayoutHead;
    @BindView(R.id.iv_head)
    CircleImageView mIvHead;
    @BindView(R.id.layout_sign)
    LinearLayout mLayoutSign;
    @BindView(R.id.layout_wechat)
    LinearLayout mWechatLayout;
    @BindView(R.id.tv_nick)
    TextView mTvNick;
    @BindView(R.id.tv_sign)
    TextView mTvSign;
    @BindView(R.id.tv_wechat_set)
    TextView mTvWechatSet;
    @BindView(R.id.layout_gender)
    LinearLayout mLayoutGender;
    @BindView(R.id.tv_gender)
    TextView mTvGender;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.tv_home)
    TextView mTvHome;
    @BindView(R.id.layout_jobs)
    LinearLayout mLayoutJobs;
    @BindView(R.id.tv_work)
    TextView mTvJob;
    @BindView(R.id.layout_ability)
    LinearLayout mLayoutAbility;
    @BindView(R.id.tag_ability)
    TagFlowLayout mTagAbility;
    @BindView(R.id.layout_siteway)
    LinearLayout mLayoutSiteway;
    @BindView(R.id.tag_siteway)
    TagFlowLayout mTagSiteway;
    @BindView(R.id.layout_especial)
    LinearLayout mLayoutEspecial;
    @BindView(R.id.tag_special)
    TagFlowLayout mTagSpecial;
    @BindView(R.id.layout_more)
    LinearLayout mLayoutMore;
    @BindView(R.id.tv_mode)
    TextView mTvMode;
    @BindView(R.id.tv_blood)
    TextView mTvBlood;
    @BindView(R.id.tv_star)
    TextView mTvStar;
    @BindView(R.id.tv_hight)
    EditText mTvHight;
    @BindView(R.id.tv_weight)
    EditText mTvWeight;
    @BindView(R.id.tv_dating)
    TextView mTvDating;
    @BindView(R.id.tv_photo_nums)
    TextView mTvPhotoNums;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_ok)
    TextView mTvOk;
    private TagAdapter<String> mTagAbilityAdapter;
    private TagAdapter<String> mTagSitewayAdapter;
    private TagAdapter<String> mTagEspecialAdapter;
    /**
     * Backing lists of the three tag adapters. The adapters are built over these same list
     * objects, so updates clear and refill them in place rather than assigning new lists.
     */
    private ArrayList<String> mAbilities = new ArrayList<>();
    private ArrayList<String> mSiteways = new ArrayList<>();
    private ArrayList<String> mEspecials = new ArrayList<>();
    private SimpleImgPickerService imgPickerService;
    /**
     * Album photos in display order, made of server photos loaded by setUserInfo plus local picks;
     * updateUser walks this list to separate remote paths from files to upload.
     */
    private ArrayList<LocalMedia> selImageList = new ArrayList<LocalMedia>();
    /**
     * Job options cache. It stays empty until getJobInfo returns data, so the jobs row fetches on
     * its first click and reuses the list afterwards.
     */
    private List<JobEntity> mJobs = new ArrayList<>();
    /**
     * True for full edit mode, which is also the default when the extra is absent. False for the
     * completion flow, which shows gender, hides sign, jobs, tags and album, and requires a newly
     * picked avatar.
     */
    private boolean mIsEditFull = true;
    /**
     * Set while the picker is serving an avatar pick, so onActivityResult routes the result to the
     * head image instead of the album. It is cleared after each avatar result or cancellation.
     */
    private boolean mIsHead = false;
    /**
     * Labels for the option pickers; the chosen label is written to the view as is. Only mode is
     * turned into an index, by CommonUtils.getSelectModeIndex, and only on submit.
     */
    private String[] mModeList = new String[]{"单身", "热恋", "已婚", "离异"};
    private String[] mBloodList = new String[]{"A型", "B型", "AB型", "O型"};
    private String[] mStarList = new String[]{"水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    private BtnDialog mBtnDialog;
    /**
     * Extra keys and codes shared with the nick, sign and WeChat screens. NICK_NAME and SIGN serve
     * both as request codes and as the result codes read back in onActivityResult.
     */
    public static final String NICK_NAME_KEY = "nick_name_key";
    public static final String WECHAT_NAME_KEY = "wechat_name_key";
    public static final String WECHAT_PRICE_KEY = "wechat_price_key";
    public static final String SIGN_KEY = "sign_key";
    public static final int NICK_NAME = 1003;
    public static final int SIGN = 1002;
    /**
     * Passed to Intent.setFlags when launching NickSignActivity and WechatSetActivity; setFlags
     * replaces every existing flag with this single value.
     */
    public static final int FLAGS_NICK = 0x40000000;
    public static final int FLAGS_SIGN = 0x20000000;
    /**
     * Comes either from the "head" extra or from the compressed path of a new pick. When set it
     * takes priority over the stored or server avatar, and it is uploaded unless
     * ImageUtils.isHttpImg accepts it.
     */
    private String mSelectHeadPath;
    /**
     * True when the server's is_wxset_pass is "1"; it controls both the WeChat row's visibility
     * and whether wx_number is sent.
     */
    private boolean isCanSetWechat;
    /**
     * Loaded from the profile and only handed on to the WeChat settings screen; it is never edited
     * here.
     */
    private String mWechatPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binding must come before initContent and setListener, since both use the @BindView
        // fields, which are null until bind runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_userinfo);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this, 0);
        initContent();
        setListener();
    }

    /**
     * The picker service and tag adapters are created before getUserInfo starts, because
     * setUserInfo writes into them when the response arrives.
     */
    private void initContent() {
        // The guard prevents a double registration; onDestroy unregisters.
        if (!RxBus.getDefault().isRegistered(this)) {
            RxBus.getDefault().register(this);
        }
        mIsEditFull = getIntent().getBooleanExtra("full", true);
        mSelectHeadPath = getIntent().getStringExtra("head");
        initTitle(mIsEditFull, false, "", mIsEditFull ? "编辑资料" : "完善资料", false, "");
        // A head path from the intent is a local file and is loaded as a File. Otherwise the
        // stored avatar URL is loaded, with a placeholder shown while it loads.
        if (!TextUtils.isEmpty(mSelectHeadPath)) {
            File file = new File(mSelectHeadPath);
            Glide.with(mContext).load(file).into(mIvHead);
        } else if (!TextUtils.isEmpty(SpConstant.getUserHead())) {
            Glide.with(mContext).load(SpConstant.getUserHead()).apply(new RequestOptions().placeholder(R.drawable.jmui_head_icon)).into(mIvHead);
        }
        mTvNick.setText(SpConstant.getUserName());
        //图片选择展示
        imgPickerService = new SimpleImgPickerService();
        imgPickerService.init(UserEditActivity.this, 8, 0, 4, mRecyclerView);
        imgPickerService.setEnableDel(true);//是否可左右滑动显示删除按钮
        imgPickerService.setOnDellLisener(new SimpleImagePickerAdapter.OnRecyclerViewDellClickListener() {
            @Override
            public void onDellLisener(View view, int position) {
                // Removes the same position from selImageList so it stays aligned with the
                // picker's rows; an empty list is left alone.
                if (selImageList != null && selImageList.size() > 0) {
                    selImageList.remove(position);
                }
            }
        });

        imgPickerService.setOnCamreaPhotoLisener(new OnCamreaPhotoLisener() {
            @Override
            public void openCamera() {
                // When the permission is missing, type 0 is remembered so
                // onBasicPermissionPhotoSuccess can open the camera once it is granted.
                if (MPermission.hasPermissions(mContext, ChatConstants.PHOTO_PERMISSIONS)) {
                    imgPickerService.openCamreaPhotoActivity();//拍照
                } else {
                    requestBasicPermission(0);
                }
            }

            @Override
            public void openPhotos() {
                // Same as the camera case, but type 1 resumes with the album picker.
                if (MPermission.hasPermissions(mContext, ChatConstants.PHOTO_PERMISSIONS)) {
                    imgPickerService.takePhotosActivity();
                } else {
                    requestBasicPermission(1);
                }
            }
        });
        // Each tag is inflated into its own TextView from item_tag_userinfo. Passing false as
        // attachToRoot returns the view unattached, and the flow layout adds it itself.
        mTagAbilityAdapter = new TagAdapter<String>(mAbilities) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag_userinfo, mTagAbility,false);
                view.setText(s);
                return view;
            }
        };
        mTagAbility.setAdapter(mTagAbilityAdapter);
        mTagSitewayAdapter = new TagAdapter<String>(mSiteways) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag_userinfo, mTagSiteway,false);
                view.setText(s);
                return view;
            }
        };
        mTagSiteway.setAdapter(mTagSitewayAdapter);

        mTagEspecialAdapter = new TagAdapter<String>(mEspecials) {

            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView view = (TextView) LayoutInflater.from(mContext).inflate(R.layout.item_tag_userinfo, mTagSpecial, false);
                view.setText(s);
                return view;
            }
        };
        mTagSpecial.setAdapter(mTagEspecialAdapter);

        setVisibleItem();
        setPhotoNum();
        getUserInfo();
    }

    /**
     * Gender is shown only in the completion flow, matching updateUser, which sends cust_sex only
     * then. The rows shown in full mode match the fields updateUser adds only in full mode. The
     * siteway and especial rows are not changed here and keep their layout defaults.
     */
    private void setVisibleItem() {
        mLayoutSign.setVisibility(mIsEditFull ? View.VISIBLE : View.GONE);
        mLayoutGender.setVisibility(mIsEditFull ? View.GONE : View.VISIBLE);
        mLayoutJobs.setVisibility(mIsEditFull ? View.VISIBLE : View.GONE);
        mLayoutAbility.setVisibility(mIsEditFull ? View.VISIBLE : View.GONE);
        mTagAbility.setVisibility(mIsEditFull ? View.VISIBLE : View.GONE);
        mLayoutMore.setVisibility(mIsEditFull ? View.VISIBLE : View.GONE);

        mTvPhotoNums.setVisibility(mIsEditFull ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(mIsEditFull ? View.VISIBLE : View.GONE);
    }

    /**
     * Every clickable row reports to this activity's onClick, which dispatches on the view id.
     */
    private void setListener() {
        mLayoutHead.setOnClickListener(this);
        mLayoutJobs.setOnClickListener(this);
        mLayoutAbility.setOnClickListener(this);
        mLayoutSiteway.setOnClickListener(this);
        mLayoutEspecial.setOnClickListener(this);
        mTvNick.setOnClickListener(this);
        mTvSign.setOnClickListener(this);
        mTvHome.setOnClickListener(this);
        mTvBirthday.setOnClickListener(this);
        mTvGender.setOnClickListener(this);
        mTvMode.setOnClickListener(this);
        mTvBlood.setOnClickListener(this);
        mTvStar.setOnClickListener(this);
        mTvDating.setOnClickListener(this);
        mWechatLayout.setOnClickListener(this);

        mTvOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The shared intent is filled only by the tag branches; the other branches build their
        // own.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.layout_ability:
                intent.setClass(mContext, TagSelectActivity.class);
                // The current tags go out under "tag", and the edited list comes back under the
                // same key in onActivityResult.
                intent.putStringArrayListExtra("tag", mAbilities);
                intent.putExtra("type", TagSelectActivity.TYPE_ABILITY);
                startActivityForResult(intent, REQUEST_CODE_ABILITY);
                break;
            case R.id.layout_especial:
                intent.setClass(mContext, TagSelectActivity.class);
                intent.putStringArrayListExtra("tag", mEspecials);
                intent.putExtra("type", TagSelectActivity.TYPE_ESPECIAL);
                startActivityForResult(intent, REQUEST_CODE_ESPECIAL);
                break;
            case R.id.layout_head:
                // Marks the next picker result as an avatar and switches the picker to single
                // selection; onActivityResult undoes both after the result or a cancel.
                mIsHead = true;
                imgPickerService.setEnableDel(true);
                imgPickerService.setIsSignle(true);
                imgPickerService.showPhotoDialog();
                break;
            case R.id.layout_jobs:
                // Cached jobs open the picker at once. Otherwise getJobInfo fetches the list and
                // opens the picker when data arrives.
                if (mJobs.size() > 0) {
                    selectJobs();
                } else {
                    getJobInfo();
                }
                break;
            case R.id.layout_siteway:
                intent.setClass(mContext, TagSelectActivity.class);
                intent.putStringArrayListExtra("tag", mSiteways);
                intent.putExtra("type", TagSelectActivity.TYPE_SITEWAY);
                startActivityForResult(intent, REQUEST_CODE_SITEWAY);
                break;
            case R.id.layout_wechat:
                Intent wechatIntent = new Intent(mContext, WechatSetActivity.class);
                // The sign flag is reused for this screen. The current WeChat number and price are
                // passed in, and the new number is read from WECHAT_NAME_KEY in onActivityResult.
                wechatIntent.setFlags(FLAGS_SIGN);
                wechatIntent.putExtra(WECHAT_NAME_KEY, mTvWechatSet.getText().toString());
                wechatIntent.putExtra(WECHAT_PRICE_KEY, mWechatPrice);
                startActivityForResult(wechatIntent, WECHAT_SET);
                break;
            case R.id.tv_nick:
                Intent nickItent = new Intent(mContext, NickSignActivity.class);
                nickItent.setFlags(FLAGS_NICK);
                // getText returns a CharSequence, so the extra is stored as a CharSequence rather
                // than a String.
                nickItent.putExtra("old_nick", mTvNick.getText());
                startActivityForResult(nickItent, NICK_NAME);
                break;
            case R.id.tv_sign:
                Intent signIntent = new Intent(mContext, NickSignActivity.class);
                signIntent.setFlags(FLAGS_SIGN);
                signIntent.putExtra("old_sign", mTvSign.getText());
                startActivityForResult(signIntent, SIGN);
                break;
            case R.id.tv_home:
                selectAddress();
                break;
            case R.id.tv_birthday:
                selectBirthday();
                break;
            case R.id.tv_gender:
                showGenderDialog();
                break;
            case R.id.tv_mode:
                selectMode();
                break;
            case R.id.tv_blood:
                selectBlood();
                break;
            case R.id.tv_star:
                selectStar();
                break;
            case R.id.tv_dating:
                selectDatingDialog();
                break;
            case R.id.tv_ok:
                // All validation and sending happen in updateUser; no change reaches the server
                // until this button is pressed.
                updateUser();
                break;
        }
    }

    /**
     * Runs on the main thread, so views and selImageList are touched on the UI thread. Only events
     * with what == 2771 that arrive while the picker is previewing are handled, and the confirmed
     * set replaces selImageList entirely.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(EventEntity obj) {

        if (obj.what == 2771) {
            if (imgPickerService.mIsPreview) {// 预览时点击确定
                List<LocalMedia> media = obj.medias;
                selImageList.clear();
                // The first item decides for the whole batch. If its picture type starts with
                // "image", every item is kept; otherwise the list stays empty. For example, a
                // first item of type "video/mp4" drops all of them.
                if (media.size() > 0) {//可根据类型判断集合里是视频还是照片
                    String path = media.get(0).getPictureType();
                    boolean mimeType = path.startsWith("image");
                    if (mimeType) {
                        selImageList.addAll(media);
                    }
                }
                imgPickerService.setImgResult(selImageList, true);//预览界面返回刷新
            }
        }
    }

    /**
     * Requests the profile for the stored user id. Errors are ignored, which leaves the views as
     * initContent filled them.
     */
    private void getUserInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance().create(AccountService.class)
                .getUserInfo(map)
                .compose(DefaultTransformer.<UserEntity>create())
                .subscribe(new BaseSubscriber<UserEntity>(this) {
                    @Override
                    public void onResult(UserEntity data) {
                        setUserInfo(data);
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable throwable) {
                    }
                });
    }

    /**
     * The cache is cleared before the copy, and the picker opens only for non-empty data. An empty
     * reply therefore shows nothing, and the next click asks again.
     */
    private void getJobInfo() {
        HashMap<String, Object> map = new HashMap<>();
        RetrofitClient.getInstance().create(AccountService.class)
                .getJobInfo(map)
                .compose(DefaultTransformer.<List<JobEntity>>create())
                .subscribe(new BaseSubscriber<List<JobEntity>>(this) {
                    @Override
                    public void onResult(List<JobEntity> data) {
                        mJobs.clear();
                        if (data != null && data.size() > 0) {
                            mJobs.addAll(data);
                            selectJobs();
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable throwable) {
                    }
                });
    }

    /**
     * A null response leaves every view unchanged.
     */
    private void setUserInfo(UserEntity data) {
        if (data == null) {
            return;
        }
        // The server avatar is used only when no local head path was chosen, so a pick made before
        // the response arrives is not overwritten.
        if (TextUtils.isEmpty(mSelectHeadPath)) {
            if (!TextUtils.isEmpty(data.getCust_img())) {
                Glide.with(mContext).load(data.getCust_img()).into(mIvHead);
            }
        }
        mTvSign.setText(data.getCust_words());
        // cust_sex传过来的值为1:男  2：女
        if (!TextUtils.isEmpty(data.getCust_sex()) && !"0".equals(data.getCust_sex())) {
            // Reached only when the value is neither empty nor "0"; in those two cases the gender
            // text stays as it was, so the completion flow still demands a choice. Any value other
            // than "1" shows "女".
            mTvGender.setText("1".equals(data.getCust_sex()) ? "男" : "女");
        }
        // "0" is shown as an empty birthday, which makes updateUser's birthday check fail until a
        // date is picked.
        mTvBirthday.setText("0".equals(data.getCust_birthday()) ? "" : data.getCust_birthday());
        mTvHome.setText(data.getCust_city());
        mTvJob.setText(data.getCust_job());
        mTvMode.setText(data.getReporter_mod());
        mTvBlood.setText(data.getReporter_blood());
        mTvStar.setText(data.getReporter_star());
        mTvHight.setText(data.getReporter_hight());
        mTvWeight.setText(data.getReporter_weight());
        // Any value other than "1", including null, shows "否".
        mTvDating.setText("1".equals(data.getReporter_islove()) ? "是" : "否");

        isCanSetWechat = "1".equals(data.getIs_wxset_pass());
        mWechatLayout.setVisibility(isCanSetWechat ? View.VISIBLE : View.GONE);
        mTvWechatSet.setText(data.getWx_number());
        mWechatPrice = data.getWx_price();

        // Each tag list is cleared and refilled in place, then its adapter is told to redraw; a
        // null or empty conversion leaves the list empty.
        List<String> abilities = ConvertUtils.attachment2List(data.getCust_types());
        mAbilities.clear();
        if (abilities != null && abilities.size() > 0) {
            mAbilities.addAll(abilities);
        }
        mTagAbilityAdapter.notifyDataChanged();

        List<String> siteways = ConvertUtils.attachment2List(data.getReporter_siteway());
        mSiteways.clear();
        if (siteways != null && siteways.size() > 0) {
            mSiteways.addAll(siteways);
        }
        mTagSitewayAdapter.notifyDataChanged();

        List<String> especials = ConvertUtils.attachment2List(data.getReporter_xge());
        mEspecials.clear();
        if (especials != null && especials.size() > 0) {
            mEspecials.addAll(especials);
        }
        mTagEspecialAdapter.notifyDataChanged();

        // Server photos become LocalMedia entries holding the remote path, marked with
        // setDeleteAble(false), and empty paths are skipped. updateUser later recognises these by
        // their path and sends them as text, not as files.
        selImageList.clear();
        List<String> photos = ConvertUtils.attachment2List(data.getCust_imgs());
        if (photos != null && photos.size() > 0) {
            for (String path : photos) {
                if (!TextUtils.isEmpty(path)) {
                    LocalMedia media = new LocalMedia();
                    media.setPath(path);
                    media.setDeleteAble(false);
                    selImageList.add(media);
                }
            }
        }
        imgPickerService.setImgResult(selImageList, true);
    }

    /**
     * For example, a count of 3 shows "相册(3/8)".
     */
    private void setPhotoNum() {
        imgPickerService.setImgCountObserver(new SimpleImgPickerService.OnImgCountChangeListener() {
            @Override
            public void count(int count) {
                mTvPhotoNums.setText("相册(" + count + "/8)");
            }
        });
    }

    /**
     * Only the first two levels are shown, joined by a space, and the third is ignored; "A" and
     * "B" give "A B".
     */
    private void selectJobs() {
        WheelPickerUtils.onLinkagePickerJob(mContext, mJobs, new LinkagePicker.OnStringPickListener() {
            @Override
            public void onPicked(String first, String second, String third) {
                mTvJob.setText(first + " " + second);
            }
        });
    }

    /**
     * The county is optional: province "P", city "C" and no county give "P C", and with county "X"
     * the text is "P C X". A failed init only shows a toast.
     */
    private void selectAddress() {
        WheelPickerUtils.onAddressProvinceCityPicker(mContext, "", "", new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                ToastUtil.shortToast(mContext, "数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                String address = province.getAreaName() + " " +
                        city.getAreaName() +
                        (county == null ? "" : " " + county.getAreaName());
                mTvHome.setText(address);
            }
        });
    }

    /**
     * The parts are joined with dashes as given, so "1990", "05" and "12" become "1990-05-12".
     */
    private void selectBirthday() {
        WheelPickerUtils.onYearMonthDayPicker(mContext, new DatePicker.OnYearMonthDayPickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                mTvBirthday.setText(year + "-" + month + "-" + day);
            }
        });
    }

    /**
     * Choosing an item opens a confirmation that warns the gender cannot be changed later. The
     * first listener writes the chosen label and the second clears the text. position is final so
     * the inner listener can read it.
     */
    private void showGenderDialog() {
        final List<String> datas = new ArrayList<>();
        datas.add("男");
        datas.add("女");
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id1) {
                mBtnDialog = new BtnDialog(UserEditActivity.this, "温馨提示", "性别一旦选择就无法更改,请谨慎选择", "确定", "", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mTvGender.setText(datas.get(position));
                        if (mBtnDialog != null) {
                            mBtnDialog.dismiss();
                        }
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mTvGender.setText("");
                        if (mBtnDialog != null) {
                            mBtnDialog.dismiss();
                        }
                    }
                }, true);
                mBtnDialog.hidenCancelBtn();
                mBtnDialog.show();
            }
        }, datas);
        dialog.setIsMathWidth(true);
        dialog.show();
    }

    private void selectMode() {
        WheelPickerUtils.onOptionPicker(mContext, mModeList, new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                mTvMode.setText(item);
            }
        });
    }

    private void selectBlood() {
        WheelPickerUtils.onOptionPicker(mContext, mBloodList, new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                mTvBlood.setText(item);
            }
        });
    }

    private void selectStar() {
        WheelPickerUtils.onOptionPicker(mContext, mStarList, new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                mTvStar.setText(item);
            }
        });
    }

    /**
     * Writes "是" or "否", which updateUser turns into "1" or "0".
     */
    private void selectDatingDialog() {
        final List<String> datas = new ArrayList<>();
        datas.add("是");
        datas.add("否");
        SelectDialog dialog = new SelectDialog(this, R.style.transparentFrameWindowStyle, new SelectDialog.SelectDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mTvDating.setText(datas.get(position));
            }
        }, datas);
        dialog.setIsMathWidth(true);
        dialog.show();
    }

    /**
     * Checks run in this order and stop at the first failure with a toast: nickname, gender
     * (completion flow only), birthday, home city, then avatar. Only after all of them pass are
     * the photos sorted and the request sent.
     */
    private void updateUser() {
        // "男" maps to 1 and "女" to 2; anything else, including empty, stays 0.
        int gender = 0;
        if ("男".equals(mTvGender.getText().toString())) {
            gender = 1;
        }else if ("女".equals(mTvGender.getText().toString())){
            gender = 2;
        }

        String abilities = ConvertUtils.appendListWithDou(mAbilities);
        String siteways = ConvertUtils.appendListWithDou(mSiteways);
        String especials = ConvertUtils.appendListWithDou(mEspecials);

        String nickName = mTvNick.getText().toString();
        String gender1 = mTvGender.getText().toString();
        String birthday = mTvBirthday.getText().toString();
        String cityDetail = mTvHome.getText().toString();
        String dating = mTvDating.getText().toString();
        String mode = mTvMode.getText().toString();

        String wechat = mTvWechatSet.getText().toString();
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.shortToast(mContext, "昵称不能为空");
            return;
        }
        if (!mIsEditFull && TextUtils.isEmpty(gender1)) {
            ToastUtil.shortToast(mContext, "性别不能为空");
            return;
        }
        if (TextUtils.isEmpty(birthday)) {
            ToastUtil.shortToast(mContext, "生日不能为空");
            return;
        }
        if (TextUtils.isEmpty(cityDetail)) {
            ToastUtil.shortToast(mContext, "家乡不能为空");
            return;
        }

        // Raw Map of text RequestBody values; files go separately as multipart parts in photos.
        Map map = new HashMap<>();
        map.put("cust_id", Utils.convertToTxtRequestBody(SpConstant.getUserId()));
        map.put("nickname", Utils.convertToTxtRequestBody(nickName));
        // wx_number is added only when the WeChat row is enabled and the field is non-empty.
        if (isCanSetWechat && !TextUtils.isEmpty(wechat)){
            map.put("wx_number", Utils.convertToTxtRequestBody(wechat));
        }
        // cust_sex is sent only in the completion flow; full edit never sends it.
        if (!mIsEditFull) {
            map.put("cust_sex", Utils.convertToTxtRequestBody(gender + ""));
        }
        map.put("cust_birthday", Utils.convertToTxtRequestBody(birthday));
        map.put("cust_city", Utils.convertToTxtRequestBody(cityDetail));
        if (mIsEditFull) {
            map.put("cust_words", Utils.convertToTxtRequestBody(mTvSign.getText().toString()));
            map.put("cust_job", Utils.convertToTxtRequestBody(mTvJob.getText().toString()));
            map.put("cust_types", Utils.convertToTxtRequestBody(abilities));
            // Mode is sent as the index CommonUtils returns for the label, not as the label
            // itself.
            map.put("reporter_mod", Utils.convertToTxtRequestBody(CommonUtils.getSelectModeIndex(mode)+""));
            map.put("reporter_blood", Utils.convertToTxtRequestBody(mTvBlood.getText().toString()));
            map.put("reporter_star", Utils.convertToTxtRequestBody(mTvStar.getText().toString()));
            map.put("reporter_hight", Utils.convertToTxtRequestBody(mTvHight.getText().toString()));
            map.put("reporter_weight", Utils.convertToTxtRequestBody(mTvWeight.getText().toString()));
            map.put("reporter_islove", Utils.convertToTxtRequestBody("是".equals(dating) ? "1" : "0"));
            map.put("reporter_siteway", Utils.convertToTxtRequestBody(siteways));
            map.put("reporter_xge", Utils.convertToTxtRequestBody(especials));
        }

        List<MultipartBody.Part> photos = new ArrayList<>();

        //上传头像
        if (!mIsEditFull) {
            // The completion flow needs a head path that was picked or passed in, while full edit
            // also accepts the stored avatar. These checks run after the map is built, so a
            // failure simply discards it.
            if (TextUtils.isEmpty(mSelectHeadPath)) {
                ToastUtil.shortToast(mContext, "请先上传头像哦~");
                return;
            }
        } else {
            if (TextUtils.isEmpty(mSelectHeadPath) && TextUtils.isEmpty(SpConstant.getUserHead())) {
                ToastUtil.shortToast(mContext, "请先上传头像哦~");
                return;
            }
        }
        // Only a head path that isHttpImg rejects is uploaded, under part name cust_img.
        if (!TextUtils.isEmpty(mSelectHeadPath)) {
            if (!ImageUtils.isHttpImg(mSelectHeadPath)) {
                photos.add(Utils.convertToMediaReuestBody(mSelectHeadPath, "cust_img"));
            }
        }

        // index counts only remote photos. For [remote A, local B, remote C] the text fields are
        // cust_set_photo[0]=A and cust_set_photo[1]=C, and B's file goes as one cust_photos[]
        // part. This happens in full mode only.
        int index = 0;
        //上传照片
        if (mIsEditFull) {
            for (int i = 0; i < selImageList.size(); i++) {
                String path = selImageList.get(i).getPath();
                Log.i("image", path);
                if (!TextUtils.isEmpty(path)) {
                    if (ImageUtils.isHttpImg(path)) {
                        map.put("cust_set_photo["+index+"]", Utils.convertToTxtRequestBody(path));
                        index++;
                    } else {
                        // Local picks are uploaded from getCompressPath, not from getPath.
                        photos.add(Utils.convertToMediaReuestBody(selImageList.get(i).getCompressPath(), "cust_photos[]"));
                    }

                }
            }
        }

        RetrofitClient
                .getInstance().create(AccountService.class)
                .updateUser(map, photos)
                .compose(DefaultTransformer.<String>create())
                .subscribe(new BaseSubscriber<String>(this, true, true) {
                    @Override
                    public void onResult(String data) {
                        // On success the nickname is stored under "key_user_nick". The completion
                        // flow then opens MainActivity, reports RESULT_OK and closes, while full
                        // edit stays open.
                        SPUtils.put(mContext, "key_user_nick", mTvNick.getText().toString());
                        if (!mIsEditFull) {
                            startActivity(new Intent(mContext, MainActivity.class));
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    // Calls super first, then shows the server message only in full mode and only
                    // for code 1.
                    @Override
                    public void onResult(BaseResponse<String> response) {
                        super.onResult(response);
                        if (response != null) {
                            if (response.getCode() == 1) {
                                if (mIsEditFull) {
                                    ToastUtil.shortToast(mContext, response.getMsg());
                                }
                            }
                        }
                    }

                    // Errors are ignored here.
                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable throwable) {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ABILITY:
                    // A missing intent leaves the tags untouched, while an intent without "tag"
                    // empties them.
                    if (data != null) {
                        mAbilities.clear();
                        List<String> tags = (List<String>) data.getSerializableExtra("tag");
                        if (tags != null) {
                            mAbilities.addAll(tags);
                        }
                        mTagAbilityAdapter.notifyDataChanged();
                    }
                    break;
                case REQUEST_CODE_SITEWAY:
                    if (data != null) {
                        mSiteways.clear();
                        List<String> tags = (List<String>) data.getSerializableExtra("tag");
                        if (tags != null) {
                            mSiteways.addAll(tags);
                        }
                        mTagSitewayAdapter.notifyDataChanged();
                    }
                    break;
                case REQUEST_CODE_ESPECIAL:
                    if (data != null) {
                        mEspecials.clear();
                        List<String> tags = (List<String>) data.getSerializableExtra("tag");
                        if (tags != null) {
                            mEspecials.addAll(tags);
                        }
                        mTagEspecialAdapter.notifyDataChanged();
                    }
                    break;
                // In preview mode the confirmed set arrives through eventBus instead, so this
                // result is ignored.
                case 188:
                    // 图片选择器的选择结果回调
                    if (imgPickerService.mIsPreview) {//预览界面返回刷新
                        break;
                    }
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // An avatar pick takes the first item's compressed path. Returning here skips
                    // the cancel check and the second switch.
                    if (mIsHead) {
                        if (selectList.size() > 0) {
                            mSelectHeadPath = selectList.get(0).getCompressPath();
                            Log.i("image", mSelectHeadPath);
                            Glide.with(mContext).load(mSelectHeadPath).into(mIvHead);
                        }
                        mIsHead = false;
                        imgPickerService.setIsSignle(false);
                        return;
                    }
                    // New picks are appended to selImageList, while only the new batch is passed
                    // to the picker with false, so earlier photos stay.
                    selImageList.addAll(selectList);
                    imgPickerService.setImgResult(selectList, false);
                    break;
            }
        }

        // A cancelled head pick puts the picker back to multi-select for the album.
        if (requestCode == 188 && resultCode != RESULT_OK && mIsHead) {
            mIsHead = false;
            imgPickerService.setIsSignle(false);
        }

        switch (resultCode) {
            // Here the child screen's result code picks the branch, and the text is read from the
            // extras under the matching key.
            case SIGN:
                if (data != null && data.getExtras() != null) {
                    String content = data.getExtras().getString(SIGN_KEY);
                    mTvSign.setText(content);
                }
                break;
            case NICK_NAME:
                if (data != null && data.getExtras() != null) {
                    String content = data.getExtras().getString(NICK_NAME_KEY);
                    mTvNick.setText(content);
                }
                break;
            case WECHAT_SET:
                if (data != null && data.getExtras() != null) {
                    String content = data.getExtras().getString(WECHAT_NAME_KEY);
                    mTvWechatSet.setText(content);
                }
                break;
        }
    }


    @Override
    public void onDestroy() {
        // Pairs with the guarded register in initContent.
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 0 resumes the camera and 1 the album once the permission is granted.
     */
    private int mCurrentType = 0;

    /**
     * 申请图库选择和拍照所需的权限
     */
    public void requestBasicPermission(int type) {
        // The type is stored before the request so the granted callback knows what to open. Code
        // 1111 must match the annotations on the two callbacks below.
        this.mCurrentType = type;
        MPermission.printMPermissionResult(true, this, ChatConstants.PHOTO_PERMISSIONS);
        MPermission.with(this)
                .setRequestCode(1111)
                .permissions(ChatConstants.PHOTO_PERMISSIONS)
                .request();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to MPermission, which calls the methods annotated with the matching
        // request code.
        MPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @OnMPermissionGranted(1111)
    public void onBasicPermissionPhotoSuccess() {
        // A type other than 0 or 1 opens nothing.
        if (mCurrentType == 1) {
            imgPickerService.takePhotosActivity();
        } else if (mCurrentType == 0) {
            imgPickerService.openCamreaPhotoActivity();//拍照
        }
    }

    @OnMPermissionNeverAskAgain(1111)
    public void onBasicPermissionVideoFailed() {
        // The settings dialog is shown only while the permissions are still missing; the result is
        // logged either way.
        if (!MPermission.hasPermissions(mContext, ChatConstants.PHOTO_PERMISSIONS)) {
            new MPermissionSettingsDialog.Builder(this).build().show();
        }
        MPermission.printMPermissionResult(false, this, ChatConstants.PHOTO_PERMISSIONS);
    }
}
