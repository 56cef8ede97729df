/*
 * Lets the user enter or edit a WeChat ID and returns it to the caller. onCreate prefills the
 * field from the "wechat_name_key" extra, with the cursor at the end. It also formats the
 * "wechat_price_key" extra into the title tip. Confirming an empty field shows a toast and keeps
 * the screen open. Otherwise the value goes back under the same key with result code 1004, which
 * the caller has to match.
 */
package dalravex.customer.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.tools.ToastManage;

import dalravex.customer.R;

//微信设置
public class WechatSetActivity extends BaseActivity {

    @BindView(R.id.ed_wechat_number)
    EditText mEdWechat;
    @BindView(R.id.tv_set_title)
    TextView mTvTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wechat_set);
        // Binding must follow setContentView so the annotated views exist in the layout.
        ButterKnife.bind(this);
        //初始化title
        initTitle(true, false, "", "微信号设置", false, "完成");


        Intent intent = getIntent();
        if (intent != null) {
            String oldWechat = intent.getStringExtra("wechat_name_key");
            String price = intent.getStringExtra("wechat_price_key");
            if (!TextUtils.isEmpty(oldWechat)) {
                mEdWechat.setText(oldWechat);
                mEdWechat.setSelection(oldWechat.length());
            }
            if (!TextUtils.isEmpty(price)){
                // The tip is replaced only when a price is given; otherwise the layout's own title
                // text stays.
                String tip = String.format(getString(R.string.wechat_title_tip), price);
                mTvTip.setText(tip);
            }
        }
    }


    @OnClick({R.id.tv_comfirm})
    public void onClickComfirm(View view) {
        String wechatNumber = mEdWechat.getText().toString();
        // Only a fully empty field is rejected; whitespace-only input is returned as is.
        if (TextUtils.isEmpty(wechatNumber)) {
            ToastManage.s(this, "请输入微信号");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("wechat_name_key", wechatNumber);
        setResult(1004, intent);
        finish();
    }
}
