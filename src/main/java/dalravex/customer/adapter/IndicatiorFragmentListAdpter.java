/*
 * Supplies tab views and fragment pages to an indicator view pager from two parallel lists, titles
 * and fragments, where index i of one belongs to index i of the other. Pages can be appended with
 * notifidTitleAndFragment or replaced with setNewDataList, and both compare the incoming id with
 * mLastFilmId to decide whether existing pages must be rebuilt. The overridden
 * notifyDataSetChanged records the page count, and getItemPosition then answers POSITION_NONE a
 * limited number of times while the rebuild flag is set, which makes the pager drop and recreate
 * those pages.
 */
package dalravex.customer.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.fragment.BaseFragment;

public class IndicatiorFragmentListAdpter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private List<BaseFragment> mFragmentList;
    private List<String> mTitleList;
    private Context mContext;
    /**
     * Set by the two data methods when the supplied id differs from mLastFilmId, and kept until
     * the next such call.
     */
    private boolean isNeedUpdate = false;
    private String mLastFilmId;
    /**
     * The id the data methods compare against; nothing in this class updates it, so callers must
     * set it.
     */
    public void setLastFilmId(String lastFilmId){
        mLastFilmId = lastFilmId;
    }

    public IndicatiorFragmentListAdpter(FragmentManager fragmentManager, List<BaseFragment> mFragmentList, List<String> mTitleList, Context mContext) {
        super(fragmentManager);
        this.mFragmentList = mFragmentList;
        this.mTitleList = mTitleList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // The count follows the fragment list only, so the title list needs at least as many
        // entries for getViewForTab.
        return mFragmentList != null ? mFragmentList.size() : 0;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.tab_top, container, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.tv_text);
        textView.setText(mTitleList.get(position));
        // Padding is 5dp horizontally and 10dp vertically on each tab.
        int textWidth = ScreenUtil.dip2px(5);
        int textHeight = ScreenUtil.dip2px(10);
        textView.setPadding(textWidth, textHeight, textWidth, textHeight);
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        return mFragmentList != null ? mFragmentList.get(position) : null;
    }

    /**
     * 获取fragmentList
     *
     * @return
     */
    public List<BaseFragment> getFragmentList() {
        return mFragmentList;
    }

    /**
     * 添加列表，刷新
     *
     * @param title
     * @param fragmentList
     * @param lastFilmId
     */
    public void notifidTitleAndFragment(List<String> title, List<BaseFragment> fragmentList, String lastFilmId) {
        if (mTitleList != null) {
            // Appends in place, so the lists handed to the constructor grow too; if a list is null
            // the new entries for it are dropped.
            mTitleList.addAll(title);
        }
        if (mFragmentList != null) {
            mFragmentList.addAll(fragmentList);
        }

        // lastFilmId must not be null; this comparison ignores case, unlike the one in
        // setNewDataList.
        if (!lastFilmId.equalsIgnoreCase(mLastFilmId)) {
            isNeedUpdate=true;
        }
        else{
            isNeedUpdate = false;
        }
        notifyDataSetChanged();
    }

    /**
     * 更新第一个标签的标题，刷新
     *
     * @param title
     */
    public void updateTabFirstStr(String title) {
        if (!TextUtils.isEmpty(title) && mTitleList != null) {
            // Only the first title changes, so the list must be non-empty; the refresh below runs
            // even when the title is empty and nothing changed.
            mTitleList.set(0, title);
        }
        notifyDataSetChanged();
    }

    /**
     * 刷新，重新加载
     *
     * @param title
     * @param fragmentList
     * @param lastFilmId
     */
    public void setNewDataList(List<String> title, List<BaseFragment> fragmentList, String lastFilmId) {
        if (mTitleList != null) {
            // The list is replaced only when one already exists; a null field stays null and the
            // new list is ignored.
            mTitleList = title;
        }
        if (mFragmentList != null) {
            mFragmentList = fragmentList;
        }
        // lastFilmId must not be null, and case matters here.
        if (!lastFilmId.equals(mLastFilmId)) {
            isNeedUpdate=true;
        }else {
            isNeedUpdate=false;
        }
        notifyDataSetChanged();
    }

    private int mChildCount = 0; //notifyDataSetChanged上数据量

    @Override
    public void notifyDataSetChanged() {
        // The count is captured before the base refresh, which calls getItemPosition for each
        // page, so those calls see the budget.
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // With a count of 3 the check passes at 3, 2, 1 and 0, giving four POSITION_NONE answers
        // before falling back to the base answer.
        if(mChildCount>=0 && isNeedUpdate){
            mChildCount--;
            return PagerAdapter.POSITION_NONE;
        }
        return super.getItemPosition(object);
    }
}
