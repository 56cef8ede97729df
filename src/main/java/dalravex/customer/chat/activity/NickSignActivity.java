/*
 * Edit screen for either the nickname or the signature, chosen by whether the intent carries an
 * "old_nick" extra. The old value fills the field, and saving sends back the trimmed text, then
 * finishes.
 */
package dalravex.customer.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import dalravex.customer.R;
import dalravex.customer.chat.utils.ToastUtil;

/**
 * 修改昵称或个性签名。带 "old_nick" 时编辑昵称（结果码 1003，"nick_name_key"），
 * 带 "old_sign" 时编辑签名（结果码 1002，"sign_key"），与 UserEditActivity 读取的一致。
 */
public class NickSignActivity extends BaseActivity {
    private static final String NICK_NAME_KEY = "nick_name_key";
    private static final String SIGN_KEY = "sign_key";
    private static final int NICK_NAME = 1003;
    private static final int SIGN = 1002;

    private EditText mEdContent;
    private boolean mIsNick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nick_sign);
        Intent intent = getIntent();
        // Any intent without "old_nick" is treated as signature mode, including one that has
        // neither extra.
        mIsNick = intent.hasExtra("old_nick");
        initTitle(true, false, "", mIsNick ? "修改昵称" : "个性签名", true, "保存");
        mEdContent = (EditText) findViewById(R.id.ed_content);
        CharSequence old = intent.getCharSequenceExtra(mIsNick ? "old_nick" : "old_sign");
        mEdContent.setHint(mIsNick ? "请输入昵称" : "请输入个性签名");
        if (!TextUtils.isEmpty(old)) {
            mEdContent.setText(old);
            // Puts the cursor after the filled-in text rather than at its start.
            mEdContent.setSelection(old.length());
        }
        mJmui_commit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String content = mEdContent.getText().toString().trim();
        // Only the nickname must be non-empty after trimming; an empty signature is still
        // returned.
        if (mIsNick && TextUtils.isEmpty(content)) {
            ToastUtil.shortToast(mContext, "昵称不能为空");
            return;
        }
        Intent data = new Intent();
        data.putExtra(mIsNick ? NICK_NAME_KEY : SIGN_KEY, content);
        // The mode travels as the result code instead of RESULT_OK, so the caller tells the two
        // cases apart by the code.
        setResult(mIsNick ? NICK_NAME : SIGN, data);
        finish();
    }
}
