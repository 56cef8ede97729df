/*
 * Shows a prompt dialog with a title, a message and two buttons, built from the dialog_btn layout.
 * The shorter constructors chain into the eight-argument one, which binds the views, fills empty
 * texts with defaults and attaches the caller's listeners directly, so closing the dialog after a
 * click is up to those listeners. After construction the title can be changed, either button
 * hidden, or cancellation changed.
 */
package dalravex.customer.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import dalravex.customer.R;
import dalravex.customer.chat.pickerimage.utils.StringUtil;

/**
 * 公用dialog提示
 */
public class BtnDialog extends Dialog {
    private Context mContext;

    // Views
    /** 标题 */
    private TextView mTvTitle;
    /** 内容 */
    private TextView mTvContent;
    /** 确定 */
    private TextView mBtnOk;
    /** 取消 */
    private TextView mBtnCancle;
    /** line */
    private View mLine;

    /**
     * Uses the default labels 确定 and 取消 and allows cancelling by back key and outside touch.
     */
    public BtnDialog(Context context, String title, String content, View.OnClickListener okClick, View.OnClickListener cancelClick) {
        this(context, title, content, "确定", "取消", okClick, cancelClick, true);
    }

    public BtnDialog(Context context, String title, String content, String okText, String calcleText,
                     View.OnClickListener okClick, View.OnClickListener cancelClick) {
        this(context, title, content, okText, calcleText, okClick, cancelClick, true);
    }

    /**
     *
     * @param context      上下文
     * @param title        标题，不显示传null
     * @param content      内容
     * @param okText       确定按钮文本
     * @param calcleText   取消按钮文本
     * @param okClick      确定按钮点击事件
     * @param cancelClick  取消按钮点击事件
     * @param canCancel    除按钮外，点击dialog外部和back键，是否可取消
     */
    public BtnDialog(Context context, String title, String content, String okText, String calcleText, View.OnClickListener okClick,
                     View.OnClickListener cancelClick, boolean canCancel) {
        super(context, R.style.dialog_default_style);
        this.mContext = context;
        setContentView(R.layout.dialog_btn);
        // One flag governs both the back key and touches outside the dialog.
        setCancelable(canCancel);
        setCanceledOnTouchOutside(canCancel);

        mTvTitle = (TextView) findViewById(R.id.dialog_tv_title);
        mTvContent = (TextView) findViewById(R.id.dialog_tv_content);
        mBtnOk = (TextView) findViewById(R.id.dialog_tv_ok);
        mBtnCancle = (TextView) findViewById(R.id.dialog_tv_cancel);
        // Must run after the findViewById calls, since setTitle uses mTvTitle.
        setTitle(title);
        mTvContent.setText(StringUtil.isEmpty(content) ? "" : content);
        mBtnOk.setText(StringUtil.isEmpty(okText) ? "确定" : okText);
        mBtnCancle.setText(StringUtil.isEmpty(calcleText) ? "取消" : calcleText);

        mBtnOk.setOnClickListener(okClick);
        mBtnCancle.setOnClickListener(cancelClick);

    }

    /**
     * A null or empty title sets the title view to GONE, so its space collapses instead of showing
     * a blank line.
     */
    public void setTitle(String title) {
        if (StringUtil.isEmpty(title)) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(title);
        }
    }

    public void hidenCancelBtn() {
        mBtnCancle.setVisibility(View.GONE);
    }

    public void hidenOkBtn() {
        mBtnOk.setVisibility(View.GONE);
    }


    /**
     * Whatever isCancel is, the back key no longer cancels the dialog after this call.
     */
    public void setCancelOnTouchOutside(boolean isCancel) {
        setCanceledOnTouchOutside(isCancel);
        setCancelable(false);
    }


}
