/*
 * Shows a filter dialog where the user picks gender, an age range, a dating switch, a star sign
 * and a city, and writes each choice into the attached FilterData as soon as it is made. Tapping
 * OK hands that object to the OnSelectListener. A VIP flag read from SpConstant gates the star,
 * city and VIP-label taps, which open a recharge dialog for non-VIP users. The switch and range
 * bar are blocked only after setVip installs touch listeners. Choosing the located city starts a
 * LocationService whose listener fills in the city and stops it, and dismissing the dialog
 * unregisters and stops it again.
 */
package dalravex.customer.widgets;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.OptionPicker;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.suke.widget.SwitchButton;

import dalravex.customer.R;
import dalravex.customer.activity.RechargeVipActivity;
import dalravex.customer.chat.location.service.LocationService;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.chat.view.dialog.RechargeDialog;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.FilterData;
import dalravex.customer.utils.AddressPickTask;
import dalravex.customer.utils.Logger;
import dalravex.customer.utils.WheelPickerUtils;

public class AdvancedFilterDialog extends Dialog implements View.OnClickListener, RangeSeekBar.OnRangeChangedListener, SwitchButton.OnCheckedChangeListener {
    private TextView mTvAll;
    private TextView mTvMale;
    private TextView mTvFemale;
    private OnSelectListener listener;
    /**
     * Dating switch state stored as 1 for on and 0 for off, matching what setIsDating receives.
     */
    private int isDating = 1;
    /**
     * Gender code: 0 is all, 1 is male, 2 is female, as mapped in selectGender.
     */
    private int gender = 0;
    /**
     * Picker options; the first entry is stored into FilterData like any other pick.
     */
    private String[] mStartStrList = new String[]{"不限", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    /**
     * These defaults hold only until the range bar first reports a change.
     */
    private int minAge = 18;
    private int maxAge = 40;
    private TextView mTvCityNone;
    private TextView mTvChooseCity;
    private TextView mTvLocCity;
    private TextView mTvAgeRange;
    private RangeSeekBar mSeekbar;
    private SwitchButton mSwitchDating;
    private TextView mTvStar;
    private TextView mTvOk;
    private TextView mTvVip;
    /**
     * Current star pick, passed back to the picker so it can open at the last choice.
     */
    private String mStarList;
    private Context mContext;
    /**
     * Last picked province and city names, passed back into the address picker on the next open.
     */
    private String mProvince;
    private String mCity;
    /**
     * One recharge dialog is created lazily and reused for every gated tap.
     */
    private RechargeDialog mDialog;
    /**
     * Choices are written into this object as they happen; it is never used to refresh the views,
     * and it may stay null.
     */
    private FilterData data;
    /**
     * Snapshot of the VIP flag; it changes only in the constructor and in setVip, so a recharge
     * made elsewhere shows up after setVip is called again.
     */
    private boolean isVip;


    public AdvancedFilterDialog(Context context) {
        super(context, R.style.dialog_default_style);
        setContentView(R.layout.dialog_filter_advanced);

        setCanceledOnTouchOutside(true);
        setCancelable(false);

        isVip = SpConstant.isVip();
        this.mContext = context;
        mTvAll = findViewById(R.id.tv_all);
        mTvMale = findViewById(R.id.tv_male);
        mTvFemale = findViewById(R.id.tv_female);
        mTvVip = findViewById(R.id.tv_vip);
        mTvCityNone = findViewById(R.id.tv_city_none);
        mTvChooseCity = findViewById(R.id.tv_choose_city);
        mTvLocCity = findViewById(R.id.tv_loc_city);
        mTvAgeRange = findViewById(R.id.tv_age_between);
        mSeekbar = findViewById(R.id.range_bar);
        mSwitchDating = findViewById(R.id.btn_dating);
        mTvStar = findViewById(R.id.tv_star);
        mTvOk = findViewById(R.id.tv_ok);

        findViewById(R.id.vi_top_layout).setOnClickListener(this);
        findViewById(R.id.tv_title).setOnClickListener(this);
        mTvAll.setOnClickListener(this);
        mTvMale.setOnClickListener(this);
        mTvFemale.setOnClickListener(this);
        mTvCityNone.setOnClickListener(this);
        mTvChooseCity.setOnClickListener(this);
        mTvLocCity.setOnClickListener(this);
        mTvStar.setOnClickListener(this);
        mTvOk.setOnClickListener(this);
        mSwitchDating.setOnCheckedChangeListener(this);
        mSeekbar.setOnRangeChangedListener(this);
        mTvVip.setOnClickListener(this);
        // The dating listener is attached first, so this initial check reports isDating 1; data is
        // still null here, so nothing is stored yet.
        mSwitchDating.setChecked(true);
        selectGender(0);
        // Dismissing by any path (OK, title, top area or recharge) unregisters and stops location
        // updates.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                registerLisener(false);
            }
        });
        selectCity(0);

    }

    /**
     * Set this before the user interacts, since the null checks make earlier choices affect only
     * the views.
     */
    public void setData(FilterData data) {
        this.data = data;
    }

    /**
     * Updates the VIP label and installs touch listeners on the dating switch and age bar; it runs
     * only through setVip.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setVipStatus() {
        boolean isVip = this.isVip;
        mTvVip.setText(mContext.getString(isVip ? R.string.filter_vip_ok : R.string.filter_vip_none));
        //如果没有VIP，点击弹出充值窗
        //拖动同样给弹出充值窗
        mSwitchDating.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Reads the field on every touch, so a later setVip with a new flag takes effect
                // at once; returning true consumes the event, so a non-VIP user can neither toggle
                // nor drag.
                if (!AdvancedFilterDialog.this.isVip) {
                    showChargeDialog();
                    return true;
                }
                return false;
            }
        });
        mSeekbar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (!AdvancedFilterDialog.this.isVip) {
                    showChargeDialog();
                    return true;
                }
                return false;
            }
        });

    }

    public interface OnSelectListener {
        void OnSelect(FilterData data);
    }

    /**
     * 设置选择监听
     *
     * @param listener
     */
    public void setSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Codes other than 0, 1 or 2 are still stored in FilterData but leave the highlight unchanged.
     */
    private void selectGender(int gender) {
        this.gender = gender;
        if (data != null)
            data.setSex(gender);
        if (gender == 0) {
            mTvAll.setSelected(true);
            mTvMale.setSelected(false);
            mTvFemale.setSelected(false);

        } else if (gender == 1) {
            mTvAll.setSelected(false);
            mTvMale.setSelected(true);
            mTvFemale.setSelected(false);
        } else if (gender == 2) {
            mTvAll.setSelected(false);
            mTvMale.setSelected(false);
            mTvFemale.setSelected(true);
        }
    }

    private void selectStarDialog() {
        WheelPickerUtils.onConstellationPicker(mContext, mStartStrList, mStarList, new OptionPicker.OnOptionPickListener() {
            @Override
            public void onOptionPicked(int index, String item) {
                // The index refers to mStartStrList, so the stored value is the full option text.
                mStarList = mStartStrList[index];
                mTvStar.setText(mStarList);
                if (data != null)
                    data.setStar(mStarList);
            }
        });
    }


    /**
     * Only moves the highlight between none (0), chosen (1) and located (2); the city value itself
     * is written by the callers.
     */
    private void selectCity(int type) {
        if (type == 0) {
            mTvCityNone.setSelected(true);
            mTvChooseCity.setSelected(false);
            mTvLocCity.setSelected(false);
        } else if (type == 1) {
            mTvCityNone.setSelected(false);
            mTvChooseCity.setSelected(true);
            mTvLocCity.setSelected(false);
        } else if (type == 2) {
            mTvCityNone.setSelected(false);
            mTvChooseCity.setSelected(false);
            mTvLocCity.setSelected(true);
        }
    }

    private void selectAddress() {
        // On success, the picked names are remembered and the city alone goes into FilterData; a
        // load failure shows a toast and changes nothing.
        WheelPickerUtils.onAddressProvinceCityPicker(mContext, mProvince, mCity, new AddressPickTask.Callback() {
            @Override
            public void onAddressInitFailed() {
                ToastUtil.shortToast(getContext(), "数据初始化失败");
            }

            @Override
            public void onAddressPicked(Province province, City city, County county) {
                String address = province.getAreaName() + " " + city.getAreaName();
                mProvince = province.getAreaName();
                mCity = city.getAreaName();
                mTvChooseCity.setText(mCity);
                if (data != null)
                    data.setCity(mCity);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_all:
                selectGender(0);
                break;

            case R.id.tv_male:
                selectGender(1);
                break;

            case R.id.tv_female:
                selectGender(2);
                break;
            case R.id.tv_star:
                if (isVip) selectStarDialog();
                else
                    showChargeDialog();
                break;
            case R.id.tv_choose_city:
                if (isVip) {
                    selectCity(1);
                    selectAddress();
                } else showChargeDialog();
                break;
            case R.id.tv_city_none:
                //选择不限制 ，数据为空
                if (isVip) {
                    selectCity(0);
                    // An empty string marks the city filter as unrestricted.
                    if (data != null) data.setCity("");
                } else showChargeDialog();
                break;
            case R.id.tv_loc_city:
                if (isVip) {
                    selectCity(2);
                    // The located city is filled in later by mListener, not here.
                    registerLisener(true);
                } else showChargeDialog();

                break;
            case R.id.tv_ok:
                // Dismissing first triggers the dismiss listener, which stops location; the
                // listener then gets the same FilterData, or null if setData was never called.
                dismiss();
                if (listener != null) {
                    if (data != null) {
                        data.setVipSelected(isVip);
                        data.setInit(true);
                    }
                    listener.OnSelect(data);
                }
                break;
            case R.id.vi_top_layout:
            case R.id.tv_title:
                dismiss();
                break;
            case R.id.tv_vip:
                //不是VIP,弹出充值页
                if (!isVip) showChargeDialog();
                break;
        }
    }

    private LocationService mLocationService;
    /**
     * Receives location results; after the first fix with a non-empty city it updates the label
     * and stops the service.
     */
    private BDLocationListener mListener = new BDLocationListener() {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (null != location) {
                // A location type of 167 is only logged; the label and data are left unchanged.
                if (location.getLocType() == 167) {
                    Logger.t("BDLocationListener:>>>>>>>>>>>>>> permission: faild");
                } else {
                    String city = location.getCity();
                    if (!TextUtils.isEmpty(city)) {
                        if (mTvLocCity != null)
                            mTvLocCity.setText(city);
                        // The city goes into FilterData only while the located option is still
                        // highlighted, so switching away before the fix arrives keeps the other
                        // choice.
                        if (data != null && mTvLocCity != null && mTvLocCity.isSelected())
                            data.setCity(city);
                        //关掉定位服务
                        if (null != mLocationService)
                            mLocationService.stop();
                    }
                }


            }
        }

        public void onConnectHotSpotMessage(String s, int i) {
        }


    };//定位结果监听

    private void registerLisener(boolean isRegister) {
        // Created lazily with the application context, so a dismiss without any earlier location
        // request still builds a service before stopping it.
        if (mLocationService == null) {
            mLocationService = new LocationService(mContext.getApplicationContext());
        }
        if (null == mLocationService) return;
        if (isRegister) {

            mLocationService.registerListener(mListener);
            mLocationService.start();
        } else {
            // Unregisters and stops the service; mListener also stops it after a usable city arrives.
            mLocationService.unregisterListener(mListener);
            mLocationService.stop();
        }
    }

    private void showChargeDialog() {
        // Skipping while it is already showing prevents stacked recharge dialogs from repeated
        // taps.
        if (mDialog == null) mDialog = new RechargeDialog(mContext);
        if (!mDialog.isShowing())
            mDialog.showDailog(new RechargeDialog.OnDialogLisener() {
                @Override
                public void onClick(boolean isRecharge) {
                    if (isRecharge) {//确定充值

                        Intent intent = new Intent(mContext, RechargeVipActivity.class);
                        mContext.startActivity(intent);
                        // Closing the filter after opening the recharge screen also stops any
                        // location request through the dismiss listener.
                        dismiss();
                    }

                }
            });
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        // Maps the switch to 1 or 0; because data may be null, only the field records the change
        // in that case.
        isDating = isChecked ? 1 : 0;
        if (data != null)
            data.setIsDating(isDating);
    }

    @Override
    public void onRangeChanged(float minValue, float maxValue) {
        // The casts truncate, so a reported 18.7 to 39.9 becomes 18 and 39 and is shown as "18 -
        // 39".
        minAge = (int) minValue;
        maxAge = (int) maxValue;
        mTvAgeRange.setTextColor(Color.WHITE);
        mTvAgeRange.setText(minAge + " - " + maxAge);
        if (data != null) {
            data.setMinAge(minAge);
            data.setMaxAge(maxAge);
        }
    }

    /**
     * Call this after construction to install the touch gating and label, and again after a
     * recharge to pick up the new flag.
     */
    public void setVip() {
        this.isVip = SpConstant.isVip();
        setVipStatus();
    }
}
