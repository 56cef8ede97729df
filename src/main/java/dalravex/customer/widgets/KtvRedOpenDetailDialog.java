/*
 * Shows the result of opening a diamond red packet: the sender's avatar and name, then either the
 * amount received or a sold-out message. A link closes this dialog and opens
 * KtvRedDetailListDialog for the same packet id. Everything is filled in onCreate from the entity
 * passed to the constructor.
 */
package dalravex.customer.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import dalravex.customer.R;
import dalravex.customer.entity.KtvOpenEntity;
import dalravex.customer.utils.GlideLoadUtils;

/**
 * 麦位红包开详情
 */
public class KtvRedOpenDetailDialog extends Dialog {

    private Context context;
    private CircleImageView mImgUserLogo;
    private TextView mTvRedName, mTvOpenRedDetail, mTvRedMoney, mTvRedType;
    private LinearLayout mLlMoney;
    private KtvOpenEntity ktvOpenEntity;

    /**
     * Computed once per instance as screen width × the float parsed from the dialog_small_width
     * string resource.
     */
    private int DIALOG_WIDTH;

    public KtvRedOpenDetailDialog(Context context, KtvOpenEntity ktvOpenEntity) {
        super(context, R.style.dialog_default_style);
        this.context = context;
        this.ktvOpenEntity = ktvOpenEntity;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ktv_red_open_detail);
        initView();
    }

    private void initView() {
        View view = super.findViewById(R.id.re_root_layout);

        if (DIALOG_WIDTH == 0) {
            DIALOG_WIDTH = (int) (context.getResources().getDisplayMetrics().widthPixels * Float.parseFloat(context.getResources().getString(R.string.dialog_small_width)));
        }
        view.getLayoutParams().width = DIALOG_WIDTH;
        view.requestLayout();

        mImgUserLogo = findViewById(R.id.img_user_logo);
        mTvRedName = findViewById(R.id.tv_red_name);
        mTvOpenRedDetail = findViewById(R.id.tv_red_detail);
        mTvRedMoney = findViewById(R.id.tv_red_money);
        mTvRedType = findViewById(R.id.tv_red_type);
        mLlMoney = findViewById(R.id.ll_money);

        String headerUrl = "";

        if (ktvOpenEntity != null) {
            headerUrl = ktvOpenEntity.getRepCustImg();
        }

        GlideLoadUtils.getInstance().glideLoad(context, headerUrl, mImgUserLogo, R.drawable.user_logo);
        mTvRedName.setText(ktvOpenEntity.getRepNickname() + "的钻石红包");

        // A received amount of 0 means nothing was won. INVISIBLE hides the money row but keeps
        // its space, so the layout does not shift between the two outcomes.
        if (ktvOpenEntity.getRepReceiveData() == 0) {
            mLlMoney.setVisibility(View.INVISIBLE);
            mTvRedType.setText("手慢了，红包被抢完了");
        } else {
            mLlMoney.setVisibility(View.VISIBLE);
            mTvRedType.setText("恭喜获得");
            // Appending "" turns the number into text. An int passed straight to setText would be
            // read as a string resource id.
            mTvRedMoney.setText(ktvOpenEntity.getRepReceiveData() + "");
        }

        super.findViewById(R.id.img_dismiss).setOnClickListener(v -> dismiss());
        mTvOpenRedDetail.setOnClickListener(v -> openRedDetail());
    }

    private void openRedDetail() {
        // This dialog is dismissed first, and the list dialog is built on the same context with
        // this entity's packet id.
        dismiss();
        new KtvRedDetailListDialog(context, ktvOpenEntity.getRepId()).show();
    }
}
