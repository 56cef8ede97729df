/*
 * Builds the pager for acknowledgement-message tabs, one page per AckMsgTab constant. The
 * constructor fills the inherited fragments array by each tab's tabIndex. For each tab it reuses a
 * fragment of the same class that the FragmentManager already holds, or creates a new one, and
 * hands it this adapter and its tab data. Page count, cache count and titles all come from the
 * same enum, so a new constant changes all of them together.
 */
package dalravex.customer.session.adpter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import java.util.List;

import dalravex.customer.session.fragment.tab.AckMsgTabFragment;
import dalravex.customer.session.model.AckMsgTab;
import dalravex.customer.widgets.viewpager.nim.SlidingTabPagerAdapter;

/**
 * 通知消息页管理器
 */
public class AckMsgTabPagerAdapter extends SlidingTabPagerAdapter {

    @Override
    public int getCacheCount() {
        return AckMsgTab.values().length;
    }


    public AckMsgTabPagerAdapter(FragmentManager fm, Context context, ViewPager viewPager) {
        super(fm, AckMsgTab.values().length, context.getApplicationContext(), viewPager);

        for (AckMsgTab tab : AckMsgTab.values()) {
            AckMsgTabFragment fragment = null;
            try {
                // 优先复用已存在的同类 Fragment
                List<Fragment> fragments = fm.getFragments();
                if (fragments != null) {
                    for (Fragment f : fragments) {
                        // Matches on the exact class, so a subclass of tab.clazz is not reused.
                        if (f.getClass() == tab.clazz) {
                            fragment = (AckMsgTabFragment) f;
                            break;
                        }
                    }
                }
                if (fragment == null) {
                    fragment = tab.clazz.newInstance();
                }
                fragment.setState(this);
                fragment.attachTabData(tab);
                // If newInstance throws, this store is skipped for that tab.
                this.fragments[tab.tabIndex] = fragment;
            } catch (java.lang.InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public int getCount() {
        return AckMsgTab.values().length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position with no matching tab, or a tab whose resId is 0, gives an empty title instead
        // of a resource lookup.
        AckMsgTab tab = AckMsgTab.fromTabIndex(position);
        int resId = tab != null ? tab.resId : 0;
        return resId != 0 ? context.getText(resId) : "";
    }
}
