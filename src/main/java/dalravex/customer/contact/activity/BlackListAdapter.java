/*
 * Passes the context, items and delegate to TAdapter and adds only a fixed listener. Code that
 * builds the rows can fetch that listener through getEventListener.
 */
package dalravex.customer.contact.activity;

import android.content.Context;

import com.netease.nim.uikit.common.adapter.TAdapter;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import java.util.List;

/**
 * Rows of the blacklist (BlackListViewHolder); row taps and remove taps go to the listener.
 */
public class BlackListAdapter extends TAdapter<UserInfo> {

    /**
     * Two callbacks, one for a tap on the row and one for a tap on its remove control, each given
     * that row's user.
     */
    public interface ViewHolderEventListener {
        void onItemClick(UserInfo user);

        void onRemove(UserInfo user);
    }

    private final ViewHolderEventListener listener;

    public BlackListAdapter(Context context, List<UserInfo> items, TAdapterDelegate delegate,
                            ViewHolderEventListener listener) {
        super(context, items, delegate);
        this.listener = listener;
    }

    public ViewHolderEventListener getEventListener() {
        return listener;
    }
}
