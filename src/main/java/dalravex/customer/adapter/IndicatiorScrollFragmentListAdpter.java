/*
 * Pairs ScrollAbleFragment pages with string titles for an indicator view pager, with titles
 * matched to pages by index. Tabs reuse tab_top with 10dp horizontal and 4dp vertical padding.
 * notifyDataSetChanged records the page count for getItemPosition, but isNeedUpdate starts false
 * and nothing in this class sets it, so getItemPosition defers to the base answer.
 */
package dalravex.customer.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.IndicatorViewPager;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.fragment.base.ScrollAbleFragment;

public class IndicatiorScrollFragmentListAdpter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
	
	private List<ScrollAbleFragment> mFragmentList;
	private List<String> mTitleList;
	private Context mContext;
	private boolean isNeedUpdate = false;	
	
	public IndicatiorScrollFragmentListAdpter(FragmentManager fragmentManager, List<ScrollAbleFragment> mFragmentList,
			List<String> mTitleList, Context mContext) {
		super(fragmentManager);
		this.mFragmentList = mFragmentList;
		this.mTitleList = mTitleList;
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		// The count follows the fragment list, so the title list must be at least as long.
		return mFragmentList != null ? mFragmentList.size() : 0;
	}

	@Override
	public View getViewForTab(int position, View convertView, ViewGroup container) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.tab_top, container, false);
		}
		TextView textView = (TextView) convertView.findViewById(R.id.tv_text);
		textView.setText(mTitleList.get(position));
		int textWidth = ScreenUtil.dip2px(5);
		int textHeight = ScreenUtil.dip2px(4);
		textView.setPadding(textWidth * 2, textHeight, textWidth * 2, textHeight);
		return convertView;
	}

	@Override
	public Fragment getFragmentForPage(int position) {
		// A null fragment list yields null here, though getCount is then 0 so no page should be
		// requested.
		return mFragmentList != null ? mFragmentList.get(position) : null;
	}

	/**
	 * 获取fragmentList
	 * 
	 * @return
	 */
	public List<ScrollAbleFragment> getFragmentList() {
		return mFragmentList;
	}
	
	private int mChildCount = 0; //notifyDataSetChanged上数据量

	@Override
	public void notifyDataSetChanged() {
		// Stores the count so getItemPosition could force up to count + 1 rebuilds.
		mChildCount = getCount();
		super.notifyDataSetChanged();
	}
	
	@Override
	public int getItemPosition(Object object) {
		// With isNeedUpdate false this check never passes, so pages keep their base positions.
		if(mChildCount>=0 && isNeedUpdate){
			mChildCount--;
			return PagerAdapter.POSITION_NONE;
		}
		return super.getItemPosition(object);
	}

}
