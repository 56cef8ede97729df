// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit): an avatar picture.
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

public class HeadImageView extends ImageView {

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The account's avatar from its profile; the default avatar when it has none. */
    public void loadBuddyAvatar(String account) {
        UserInfo user = NimUIKit.getUserInfoProvider() == null ? null
                : NimUIKit.getUserInfoProvider().getUserInfo(account);
        String url = user != null ? user.getAvatar() : null;
        if (TextUtils.isEmpty(url)) {
            Glide.with(getContext()).clear(this);
            setImageResource(R.drawable.nim_avatar_default);
            return;
        }
        Glide.with(getContext())
                .load(url)
                .apply(new RequestOptions().placeholder(R.drawable.nim_avatar_default)
                        .error(R.drawable.nim_avatar_default).circleCrop())
                .into(this);
    }
}
