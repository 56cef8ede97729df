/*
 * Shows one blocked user in a list row, with their display name and avatar looked up by account.
 * Taps on the row and on its remove button go to the adapter's event listener, which gets the
 * bound user.
 */
package dalravex.customer.contact.viewHolder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.adapter.TViewHolder;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;

import dalravex.customer.R;
import dalravex.customer.contact.activity.BlackListAdapter;

public class BlackListViewHolder extends TViewHolder {

    private HeadImageView headImageView;

    private Button removeBtn;

    private TextView accountText;

    /**
     * Holds the item from the latest refresh, so a reused holder's click handlers always pass the
     * user it currently shows.
     */
    private UserInfo user;

    @Override
    protected int getResId() {
        return R.layout.black_list_item;
    }

    @Override
    protected void inflate() {
        headImageView = (HeadImageView) findView(R.id.head_image);
        accountText = (TextView) findView(R.id.account);
        removeBtn = (Button) findView(R.id.remove);
    }

    @Override
    protected void refresh(Object item) {
        // The adapter's items must be NimUserInfo; any other type makes this cast throw
        // ClassCastException.
        NimUserInfo user = (NimUserInfo) item;
        this.user = user;

        accountText.setText(UserInfoHelper.getUserDisplayName(user.getAccount()));
        headImageView.loadBuddyAvatar(user.getAccount());

        // Listeners are replaced on every refresh, so none from an earlier binding stay attached.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAdapter().getEventListener().onItemClick(BlackListViewHolder.this.user);
            }
        });
        removeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAdapter().getEventListener().onRemove(BlackListViewHolder.this.user);
            }
        });
    }

    /**
     * Narrows the return type so the click handlers can reach BlackListAdapter's event listener.
     * This cast assumes the holder is only created by that adapter.
     */
    @Override
    protected final BlackListAdapter getAdapter() {
        return (BlackListAdapter) adapter;
    }
}
