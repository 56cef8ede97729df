/*
 * Pager adapter that holds a list of ScrollAbleFragment and returns each entry as a plain Fragment
 * by position, with the page count equal to the list size. The one-argument constructor leaves the
 * list unset, so the two-argument form is the one to use before paging.
 */
package dalravex.customer.chat.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import dalravex.customer.fragment.base.ScrollAbleFragment;

public class ViewPagerFragmentAdapter extends FragmentPagerAdapter {


    private List<ScrollAbleFragment> mFragmList;


    public ViewPagerFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public ViewPagerFragmentAdapter(FragmentManager supportFragmentManager, List<ScrollAbleFragment> fragmentList) {
        super(supportFragmentManager);
        this.mFragmList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {


        return mFragmList.get(position);
    }


    @Override
    public int getCount() {

        return mFragmList.size();


    }


}
