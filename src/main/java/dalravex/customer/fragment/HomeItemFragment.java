/*
 * Abstract base for the home list pages: it holds the filter state they share and shows the filter
 * chooser. search opens a SelectDialog with four options, and the dialog reports the choice back
 * to onItemClick. The first three options store 0, 1 or 2 in mGender and call the subclass's
 * OnGenderSelect. The fourth opens the advanced filter dialog for VIP users and the recharge
 * prompt for everyone else. Subclasses read the protected fields when building their requests.
 */
package dalravex.customer.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import dalravex.customer.R;
import dalravex.customer.activity.RechargeVipActivity;
import dalravex.customer.chat.utils.imagepicker.SelectDialog;
import dalravex.customer.chat.view.dialog.RechargeDialog;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.FilterData;
import dalravex.customer.widgets.AdvancedFilterDialog;

abstract public class HomeItemFragment extends BaseFragment implements SelectDialog.SelectDialogListener {
    /**
     * -1 means no gender has been chosen; subclasses then derive cust_sex from
     * SpConstant.isFemale().
     */
    protected int mGender = -1;
    protected String mCity;
    protected String mProvince;
    /**
     * Default age range 0 to 100; subclasses send these bounds only when the advanced filter is
     * active.
     */
    protected int mMinAge = 0;
    protected int mMaxAge = 100;
    /**
     * -1 means unset, and subclasses leave reporter_islove out of the request in that case.
     */
    protected int mIsDating = -1;
    protected String mConstellation = "";
    protected SelectDialog mSelectCommonDialog;

    public void search() {
        showDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public int initContentView() {
        // Placeholder layout id; each concrete page overrides it with its own layout.
        return 0;
    }

    private SelectDialog showDialog() {
        // mContext is only set in onAttach, so the dialog cannot be built before that.
        if (mContext == null) {
            return null;
        }
        List<String> items = new ArrayList<>();
        items.add("全部");
        items.add("只看男生");
        items.add("只看女生");
        items.add("VIP专享");
        // The cast requires the attached context to be an Activity.
        mSelectCommonDialog = new SelectDialog(((Activity) mContext), R.style.transparentFrameWindowStyle, this, items, "筛选");
        // The dialog is not shown while the activity is finishing, but it is still stored and
        // returned.
        if (!(getActivity()).isFinishing()) {
            mSelectCommonDialog.show();
        }
        return mSelectCommonDialog;
    }

    private void showVipDialog() {
        if (mContext == null) {
            return;
        }
        AdvancedFilterDialog dialog = new AdvancedFilterDialog(mContext);
        dialog.setSelectListener(new AdvancedFilterDialog.OnSelectListener() {
            @Override
            public void OnSelect(FilterData filterData) {
            }
        });
        dialog.show();
    }

    public abstract void OnVipSelect(int gender, String city, String province, int minAge, int maxAge,
                                     int isDating, String constellation);

    public abstract void OnGenderSelect(int gender);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The first three list positions map straight onto mGender, e.g. position 2 stores 2;
        // position 3 opens the VIP route, and any other position does nothing.
        if (position == 0) {
            mGender = 0;
            OnGenderSelect(mGender);
        } else if (position == 1) {
            mGender = 1;
            OnGenderSelect(mGender);
        } else if (position == 2) {
            mGender = 2;
            OnGenderSelect(mGender);
        } else if (position == 3) {
            if (SpConstant.isVip()) {
                showVipDialog();
            } else {
                showChargeDialog();
            }
        }
    }

    private void showChargeDialog() {
        RechargeDialog dialog = new RechargeDialog(mContext);
        dialog.showDailog(new RechargeDialog.OnDialogLisener() {
            @Override
            public void onClick(boolean onclick) {
                if (onclick) {
                    startActivity(new Intent(mContext, RechargeVipActivity.class));
                }
            }
        });
    }

}
