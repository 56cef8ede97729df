package dalravex.customer.widgets.viewpager.nim;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * Pager adapter for a fixed set of tab fragments: subclasses fill {@link #fragments} (one per
 * position) in their constructor and give the titles. The tab fragments can ask isCurrent
 * whether they are the page on screen.
 */
public abstract class SlidingTabPagerAdapter extends FragmentPagerAdapter {

    protected final Fragment[] fragments;
    protected final Context context;
    private final ViewPager pager;

    public SlidingTabPagerAdapter(FragmentManager fm, int count, Context context, ViewPager pager) {
        super(fm);
        this.fragments = new Fragment[count];
        this.context = context;
        this.pager = pager;
    }

    /**
     * How many pages on each side of the current one should stay alive; the screen hosting the
     * pager passes it to ViewPager.setOffscreenPageLimit.
     */
    public abstract int getCacheCount();

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    /**
     * True when fragment is the page the pager shows.
     */
    public boolean isCurrent(Fragment fragment) {
        int current = pager.getCurrentItem();
        return current >= 0 && current < fragments.length && fragments[current] == fragment;
    }
}
