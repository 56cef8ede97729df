/*
 * A centred card showing a QR code of the cached share URL from ShareDialog.getShareUrl, above a
 * description with part of its text coloured. It has a close button and a more button, and both
 * only dismiss. Open it through shown(), which sets its width to the display width minus 50dp
 * before showing it.
 */
package dalravex.customer.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import dalravex.customer.R;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.chat.utils.ChatUtils;
import dalravex.customer.utils.ZXingUtils;

public class ShareQrcodeDialog extends Dialog {
    private Context mContext;
    private ImageView mIvClose;
    private TextView mTvDes,mTvMore;
    private ImageView mIvQrcode;

    public ShareQrcodeDialog(@NonNull Context context) {
        super(context, R.style.dialog_default_style);
        setContentView(R.layout.dialog_share_qrcode);
        setCanceledOnTouchOutside(true);
        mContext = context;
        mIvClose = (ImageView) findViewById(R.id.iv_close);
        mTvDes = (TextView) findViewById(R.id.tv_des);
        mIvQrcode = (ImageView) findViewById(R.id.iv_qrcode);
        mTvMore = (TextView) findViewById(R.id.tv_more);

        // 179dp converted to pixels and used as both the width and the height of the generated
        // bitmap, so the code is square.
        int size = (int) ChatUtils.dpToPixel(179, mContext);
        // Encodes the URL stored in preferences at construction time; an open dialog does not pick
        // up a later change to that URL.
        mIvQrcode.setImageBitmap(ZXingUtils.createQRImage(ShareDialog.getShareUrl(), size, size));

        SpannableString sp = new SpannableString("让小伙伴用微信、手机浏览器扫描图中二维码，点击下载心氧APP");
        // Colours characters 5 to 12 (end index 13 is exclusive), the part naming the apps to scan
        // with. INCLUSIVE_EXCLUSIVE means text inserted at the start of that range would take the
        // colour, while text inserted at its end would not.
        sp.setSpan(new ForegroundColorSpan(Color.parseColor("#D12291")),5,13, Spanned.SPAN_INCLUSIVE_EXCLUSIVE); //设置指定位置textview的文字颜色
        mTvDes.setText(sp);

        mIvQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mIvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mTvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
    public void shown(){
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        int windowWidth = ScreenUtil.getDisplayWidth();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Example: a 1080px display at density 3 gives 1080 − 150 = 930px.
        lp.width = windowWidth-ScreenUtil.dip2px(50);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        show();
    }
}
