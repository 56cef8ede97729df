package dalravex.customer.session.fragment.tab;

import android.support.v4.app.Fragment;

import dalravex.customer.session.model.AckMsgTab;
import dalravex.customer.widgets.viewpager.nim.SlidingTabPagerAdapter;

/**
 * A page of the read-receipt pager (AckMsgTabPagerAdapter): it knows its tab and the pager it sits
 * in. Each tab has its own subclass, because the pager finds a page again by its exact class.
 * Nothing in the app opens the receipt pager yet, so the pages have no list to show.
 */
public abstract class AckMsgTabFragment extends Fragment {

    private SlidingTabPagerAdapter adapter;
    private AckMsgTab tab;

    public void setState(SlidingTabPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public void attachTabData(AckMsgTab tab) {
        this.tab = tab;
    }

    public AckMsgTab getTab() {
        return tab;
    }

    /**
     * Whether this page is the one the pager shows.
     */
    public boolean isCurrent() {
        return adapter != null && adapter.isCurrent(this);
    }

    /**
     * 未读
     */
    public static class Unread extends AckMsgTabFragment {
    }

    /**
     * 已读
     */
    public static class Read extends AckMsgTabFragment {
    }
}
