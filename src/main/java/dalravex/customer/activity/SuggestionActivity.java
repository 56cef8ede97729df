/*
 * Shows a feedback form: a text box with a live character counter, a fixed contact code that can
 * be copied, and a commit action that posts the text for the current user. onCreate binds the
 * views and wires the counter, while openWechat and commit run from the click listeners set up by
 * the ButterKnife binding. A successful upload closes the screen.
 */
package dalravex.customer.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.luck.picture.lib.tools.ToastManage;

import java.util.HashMap;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.AccountService;
import dalravex.customer.utils.FileUtils;

public class SuggestionActivity extends BaseActivity {
    @BindView(R.id.tv_content)
    EditText mTvContent;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    @BindView(R.id.tv_towechat)
    TextView mTvWechatCode;

    /**
     * Shown in mTvWechatCode and copied to the clipboard by openWechat, so both places always use
     * the same value.
     */
    static final String WECHAT_CODE="example_support01";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestion);
        StatusBarUtil.setTranslucent(this, 0);
        // Must run after setContentView and before any bound field is used; mTvWechatCode and
        // mTvContent are null until then.
        ButterKnife.bind(this);
        initTitle(true,false,"", "意见反馈",false,"");
        mTvWechatCode.setText(WECHAT_CODE);
        mTvContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                int length=s.length();
                // Recomputed from the whole text on every edit, e.g. 15 characters shows "15/200";
                // this code only reports the count and does not shorten the text.
                mTvCount.setText(length+"/200");
            }
        });
    }
    @OnClick(R.id.tv_towechat)
    public void openWechat(){
        FileUtils.copyToClipBoardManger(WECHAT_CODE);
        ToastManage.s(mContext,getString(R.string.wechat_copy_success_tip));

    }

    @OnClick(R.id.tv_commit)
    public void commit(){
        String content=mTvContent.getText().toString();
        // Only zero-length text is refused, with a toast and no request; text made of spaces
        // passes and is sent.
        if(TextUtils.isEmpty(content)){
            ToastUtil.shortToast(mContext,"请输入内容");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("cust_id",SpConstant.getUserId());
        map.put("content",content);
        RetrofitClient.getInstance().create(AccountService.class)
                .uploadSuggestion(map)
                .compose(DefaultTransformer.<Object>create())
                .subscribe(new BaseSubscriber<Object>(this,false,true) {
                    @Override
                    public void onResult(Object o) {
                        // The screen closes only on success; on error it stays open with the typed
                        // text still in place.
                        finish();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {

                    }
                });
    }
}
