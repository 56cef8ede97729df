/*
 * Pager adapter that serves fragments from a supplied list by position, with the page count equal
 * to the list size. The one-argument constructor sets no list, so only the two-argument form gives
 * getItem and getCount something to read.
 */
package dalravex.customer.chat.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {


    private List<Fragment> mFragmList;


    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public ViewPagerAdapter(FragmentManager supportFragmentManager, List<Fragment> fragmentList) {
        super(supportFragmentManager);
        this.mFragmList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {


        return  mFragmList.get(position);
    }


    @Override
    public int getCount() {

        return mFragmList.size();


    }


}
