/*
 * Keeps one fragment per MainTab in mFragments and one tab label in mTabViews, both indexed by
 * reminderId. It switches tabs by hiding the current fragment and showing or adding the chosen
 * one, so each tab's fragment is created once and then reused. On recreation, the fragments
 * restored by the FragmentManager are found again by tab name and hidden before the first tab is
 * shown. onCreate and onNewIntent both pass their intent to openNotifySession, and the close
 * receiver registered in onCreate is unregistered in onDestroy.
 */
package dalravex.customer.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import dalravex.customer.R;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.constant.ChatConstants;
import dalravex.customer.fragment.HomeFragment;
import dalravex.customer.fragment.HomeRecyViewFragment;
import dalravex.customer.fragment.MineNewFragment;
import dalravex.customer.fragment.SocietyNewFragment;
import dalravex.customer.fragment.news.ChatAdvancedFragment;
import dalravex.customer.nim.MainTab;
import dalravex.customer.presenter.MainActivityPresenter;
import dalravex.customer.presenter.contract.MainActivityContract;
import dalravex.customer.session.SessionHelper;
import dalravex.customer.utils.GiftTaskUtils;

/**
 * The main screen: the four tabs of MainTab (home, discover, chat, me) over one fragment
 * container. It logs in to NIM through its presenter, opens the chat a notification carries,
 * and closes on the ACTION_CLOSE_MAIN broadcast that logging out sends.
 */
public class MainActivity extends BaseActivity implements MainActivityContract.View {

    /**
     * Key of the serialized IMMessage extra; openNotifySession removes it after reading, so a
     * later read of the same intent finds nothing to open.
     */
    private static final String EXTRA_NOTIFY_CONTENT = "com.netease.nim.EXTRA.NOTIFY_CONTENT";

    private MainActivityPresenter mPresenter;
    /**
     * Indexed by reminderId, so every reminderId must lie in 0..length-1; a null slot means that
     * tab's fragment has not been created yet.
     */
    private final Fragment[] mFragments = new Fragment[MainTab.values().length];
    private final TextView[] mTabViews = new TextView[MainTab.values().length];
    /**
     * -1 means no tab is shown yet; setCurrentPosition then has no previous fragment to hide.
     */
    private int mCurrentPosition = -1;

    private final BroadcastReceiver mCloseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    public static void start(Context context, Intent extras) {
        Intent intent = new Intent(context, MainActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // NEW_TASK lets a context that is not an activity start this screen; CLEAR_TOP removes any
        // activities stacked above an existing MainActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initTabs();
        // After recreation the manager has already restored the tab fragments; without relinking
        // them by tag, setCurrentPosition would add duplicates on top of them.
        if (savedInstanceState != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (MainTab tab : MainTab.values()) {
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(tab.name());
                if (fragment != null) {
                    mFragments[tab.reminderId] = fragment;
                    transaction.hide(fragment);
                    fragment.setUserVisibleHint(false);
                }
            }
            transaction.commitAllowingStateLoss();
        }
        // Starts on the tab whose reminderId is 0, also after recreation, because mCurrentPosition
        // is not saved with the instance state.
        setCurrentPosition(0);
        // HomeRecyViewFragment, shown by HallActivity, is also the app's ImageEvent hub (the IM
        // messages of calls, gifts, guards and invites; tab switches): this one, without a tab, is
        // the only instance that registers for the events.
        if (savedInstanceState == null) {
            // Added only on a fresh start; on recreation the manager restores this fragment
            // itself, and adding it again would give a second instance.
            getSupportFragmentManager().beginTransaction().add(new HomeRecyViewFragment(), null).commitAllowingStateLoss();
        }
        // Paired with the unregisterReceiver call in onDestroy.
        registerReceiver(mCloseReceiver, new IntentFilter(ChatConstants.ACTION_CLOSE_MAIN));
        // The presenter takes this activity as its view and must exist before the three calls
        // below; retryLoginNimServer and onDestroy also rely on it being set.
        mPresenter = new MainActivityPresenter(this);
        mPresenter.loadThirdPaty();
        mPresenter.loginNIM();
        mPresenter.getVersionInfo();
        // The special gifts' animations and sounds, which GiftNotifyDialog plays.
        GiftTaskUtils.getInstance().initTask(this);
        // Handles a notification that started the activity; notifications that arrive later come
        // through onNewIntent.
        openNotifySession(getIntent());
    }

    /**
     * Builds one equal-width label per MainTab (width 0, weight 1), with the icon above the text,
     * in enum order; a click selects that tab by its reminderId.
     */
    private void initTabs() {
        LinearLayout tabLayout = (LinearLayout) findViewById(R.id.layout_main_tabs);
        for (final MainTab tab : MainTab.values()) {
            TextView tabView = new TextView(this);
            tabView.setText(tab.resId);
            tabView.setGravity(Gravity.CENTER);
            tabView.setCompoundDrawablesWithIntrinsicBounds(0, tab.layoutIcon, 0, 0);
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentPosition(tab.reminderId);
                }
            });
            tabLayout.addView(tabView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            mTabViews[tab.reminderId] = tabView;
        }
    }

    /**
     * Any tab other than HOME, DISCOVER and RECENT_CHAT gets MineNewFragment through the default
     * branch.
     */
    private Fragment createFragment(MainTab tab) {
        switch (tab) {
            case HOME:
                return new HomeFragment();
            case DISCOVER:
                return new SocietyNewFragment();
            case RECENT_CHAT:
                return new ChatAdvancedFragment();
            default:
                return new MineNewFragment();
        }
    }

    /**
     * Shows the tab at this index (MainTab.reminderId, 0 to 3); an index outside that range is
     * ignored.
     */
    public void setCurrentPosition(int index) {
        // For example, moving from tab 0 with index 2 hides fragment 0 and clears its label's
        // selection, adds or shows fragment 2, selects its label and sets mCurrentPosition to 2.
        MainTab tab = MainTab.fromReminderId(index);
        // Reselecting the tab already shown returns early, so its fragment is neither added again
        // nor shown again.
        if (tab == null || index == mCurrentPosition) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Skipped on the first call, when no tab is shown yet.
        if (mCurrentPosition >= 0) {
            transaction.hide(mFragments[mCurrentPosition]);
            mFragments[mCurrentPosition].setUserVisibleHint(false);
            mTabViews[mCurrentPosition].setSelected(false);
        }
        // On the first visit the fragment is added with the tab name as tag, the tag onCreate uses
        // to find it after recreation; later visits only show it.
        if (mFragments[index] == null) {
            mFragments[index] = createFragment(tab);
            transaction.add(R.id.main_container, mFragments[index], tab.name());
        } else {
            transaction.show(mFragments[index]);
        }
        // The lazily loading tabs (LazyLoadFragment) load once shown.
        mFragments[index].setUserVisibleHint(true);
        // Allowing state loss lets a switch made after onSaveInstanceState go through instead of
        // throwing, though that change may then be missing from the saved state.
        transaction.commitAllowingStateLoss();
        mTabViews[index].setSelected(true);
        mCurrentPosition = index;
    }

    public void retryLoginNimServer() {
        // Depends on mPresenter, which onCreate sets, so this must not be called before onCreate.
        mPresenter.loginNIM();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest launch, and openNotifySession then
        // removes the notification extra from that intent.
        setIntent(intent);
        openNotifySession(intent);
    }

    /**
     * A notification's message (put by WelcomeActivity) opens its chat.
     */
    private void openNotifySession(Intent intent) {
        if (intent == null || !intent.hasExtra(EXTRA_NOTIFY_CONTENT)) {
            return;
        }
        IMMessage message = (IMMessage) intent.getSerializableExtra(EXTRA_NOTIFY_CONTENT);
        // Removed right after reading, so a second pass over the same intent opens nothing.
        intent.removeExtra(EXTRA_NOTIFY_CONTENT);
        if (message == null) {
            return;
        }
        // A null message, or a session type other than Team and P2P, opens nothing.
        if (message.getSessionType() == SessionTypeEnum.Team) {
            SessionHelper.startTeamSession(this, message.getSessionId());
        } else if (message.getSessionType() == SessionTypeEnum.P2P) {
            SessionHelper.startP2PSession(this, message.getSessionId(), message.getFromNick());
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void loadSyncNimData() {
        // The chat tab reads its lists from the backend when shown; nothing else waits on NIM's sync.
    }

    @Override
    public void onDestroy() {
        // Undoes the single registration made in onCreate; unregistering a receiver that is not
        // registered throws.
        unregisterReceiver(mCloseReceiver);
        mPresenter.dealwithNotifiMessage(false);
        super.onDestroy();
    }
}
