/*
 * Shows an incoming call request inside a KTV mic seat: it inflates a fixed layout into itself and
 * fills an avatar, a nickname and a request-type label from a map of string values. Both
 * constructors store the context and call initView, so the child views are bound before initData
 * can use them.
 */
package dalravex.customer.widgets;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;

import dalravex.customer.R;
import dalravex.customer.utils.GlideLoadUtils;

/**
 * 描述: 进入麦位中
 */

public class InOnKtvShowView extends RelativeLayout {
    private Context mContext;
    private ImageView imgUserLogo;
    private TextView tvUserName;
    private TextView tvClose;
    private TextView tvType;

    public InOnKtvShowView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public InOnKtvShowView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    /**
     * 根据键值对显示数据
     * call_nickname 指向的用户昵称
     * msg 信息
     * call_cust_img 呼叫人头像
     */

    public void initData(HashMap map) {
        // Each value is cast to String, so a map holding another type under one of these keys
        // throws ClassCastException; a missing key gives null, which the emptiness checks below
        // skip.
        String msg = (String) map.get("msg");
        String call_cust_img = (String) map.get("call_cust_img");
        String call_nickname = (String) map.get("call_nickname");

        // If msg contains both words, the second check runs last and the label reads the video
        // text; if it contains neither, tvType keeps whatever text it already had.
        if (!TextUtils.isEmpty(msg) && msg.contains("语音")) {
            tvType.setText("刚刚请求和你语音");
        }

        if (!TextUtils.isEmpty(msg) && msg.contains("视频")) {
            tvType.setText("刚刚请求和你视频");
        }

        // Empty fields leave the previous avatar and name in place, so reusing this view with a
        // map that lacks a key keeps stale content.
        if (!TextUtils.isEmpty(call_cust_img)) {
            GlideLoadUtils.getInstance().glideLoadSizeConnerFive(mContext, call_cust_img, imgUserLogo);
        }

        if (!TextUtils.isEmpty(call_nickname)) {
            tvUserName.setText(call_nickname);
        }
    }

    private void initView() {
        // Passing this as the root attaches the inflated layout to this view and returns this
        // view, so the lookups below search its new children.
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_in_on_ktv_show_view, this);
        imgUserLogo = view.findViewById(R.id.img_user_logo);
        tvUserName = view.findViewById(R.id.tv_user_name);
        tvClose = view.findViewById(R.id.tv_close);
        tvType = view.findViewById(R.id.tv_type);
    }
}
