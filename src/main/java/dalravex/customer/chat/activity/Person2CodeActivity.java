/*
 * Shows the signed-in user's avatar, name and a QR code that encodes their user id, all read from
 * SpConstant. initContent builds the QR bitmap once and keeps it in mQrBitmap for the save
 * handler. The copy handler puts the id itself on the clipboard.
 */
package dalravex.customer.chat.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.jaeger.library.StatusBarUtil;

import dalravex.customer.R;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.utils.FileUtils;
import dalravex.customer.utils.ZXingUtils;

/**
 * 我的二维码：头像、昵称和以用户ID生成的二维码，可保存二维码图片或复制ID
 */
public class Person2CodeActivity extends BaseActivity {
    /**
     * Side length of the square QR image in dp, converted to pixels at runtime.
     */
    private static final int QR_SIZE_DP = 200;

    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.iv_erWeiMa)
    ImageView ivErWeiMa;
    @BindView(R.id.iv_save)
    ImageView ivSave;
    @BindView(R.id.ll_copy)
    LinearLayout llCopy;

    /**
     * Stays null when QR generation fails; the save click checks for this before writing anything.
     */
    private Bitmap mQrBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person2_code);
        ButterKnife.bind(this);
        // Alpha 0 makes the status bar fully transparent, so the layout draws behind it.
        StatusBarUtil.setTranslucent(this, 0);
        initContent();
    }

    private void initContent() {
        // Declared final so the click listeners below can capture the id.
        final String userId = SpConstant.getUserId();
        Glide.with(mContext).load(SpConstant.getUserHead())
                .apply(new RequestOptions().placeholder(R.drawable.jmui_head_icon))
                .into(ivAvatar);
        tvUserName.setText(SpConstant.getUserName());

        // For example, at a density of 3.0 the image is 600 by 600 pixels.
        int size = (int) (QR_SIZE_DP * getResources().getDisplayMetrics().density);
        mQrBitmap = ZXingUtils.createQRImage(userId, size, size);
        // When generation fails, the image view is left unchanged.
        if (mQrBitmap != null) {
            ivErWeiMa.setImageBitmap(mQrBitmap);
        }

        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mQrBitmap == null) {
                    ToastUtil.shortToast(mContext, "二维码生成失败");
                    return;
                }
                String path = FileUtils.saveImageToGallery(mQrBitmap, "qrcode_" + userId);
                ToastUtil.shortToast(mContext, "已保存到" + path);
            }
        });
        llCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtils.copyToClipBoardManger(userId);
                ToastUtil.shortToast(mContext, "已复制ID：" + userId);
            }
        });
    }
}
