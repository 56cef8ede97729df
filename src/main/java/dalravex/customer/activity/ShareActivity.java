/*
 * Screen for earning by sharing: one area opens a share dialog, and the title's right-hand button
 * opens the share-income web page. A share-success event is relayed through JMessageUtils with the
 * share type carried in the event. Every activity result is handed on to QQUtils.
 */
package dalravex.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import dalravex.customer.R;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.constant.ChatConstants;
import dalravex.customer.entity.MsgEvent;
import dalravex.customer.utils.JMessageUtils;
import dalravex.customer.utils.QQUtils;
import dalravex.customer.widgets.ShareDialog;

/**
 * 分享赚钱页面
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        StatusBarUtil.setTranslucent(this,0);
        // The last two arguments give the title a right-hand button labelled for income. Its
        // clicks reach onClick below because this activity registers itself as the listener on the
        // next line.
        initTitle(true,false,"","分享赚钱",true,"我的收益");
        mJmui_commit_btn.setOnClickListener(this);
    }

    @OnClick(R.id.layout_share)
    public void share(){
            ShareDialog shareDialog = new ShareDialog(mContext,false);
            shareDialog.shown();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.jmui_commit_btn://我的收益
                WebActivity.start(mContext,WebActivity.TYPE_MYSHARE_INCOME);
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent msgEvent) {
        switch (msgEvent.getCode()) {
            case ChatConstants.EVENT_SHARE_SUCCESS://分享结果
                // The event data must be a String naming the share type; any other type throws
                // ClassCastException here.
                String type = (String) msgEvent.getData();
                JMessageUtils.sendShareResponse(mContext,type);
                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed on to QQUtils, whatever its request code.
        QQUtils.onActivityResult(requestCode,resultCode,data);
    }
}
