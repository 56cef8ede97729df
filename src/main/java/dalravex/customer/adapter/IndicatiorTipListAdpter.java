/*
 * Shows fragment pages with ItemData tabs whose number field drives a tip marker on each tab,
 * visible whenever the number is above 0. setPositionTip writes counts for all tabs at once and
 * setPosition clears one tab's count, and each then refreshes so the tabs are redrawn.
 * isNeedUpdate starts false and nothing in this class sets it, so getItemPosition defers to the
 * base answer.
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
import dalravex.customer.entity.ItemData;
import dalravex.customer.fragment.base.ScrollAbleFragment;

public class IndicatiorTipListAdpter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private List<ScrollAbleFragment> mFragmentList;
    private List<ItemData> mTitleList;
    private Context mContext;
    private boolean isNeedUpdate = false;

    public IndicatiorTipListAdpter(FragmentManager fragmentManager, List<ScrollAbleFragment> mFragmentList, List<ItemData> mTitleList, Context mContext) {
        super(fragmentManager);
        this.mFragmentList = mFragmentList;
        this.mTitleList = mTitleList;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mFragmentList != null ? mFragmentList.size() : 0;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // Uses the tab_top_tip layout, which holds both the title and the tip view.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.tab_top_tip, container, false);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.tv_text);
        TextView textTip = (TextView) convertView.findViewById(R.id.tv_tip);
        textView.setText(mTitleList.get(position).getName());
        int textWidth = ScreenUtil.dip2px(5);
        int textHeight = ScreenUtil.dip2px(4);
        textView.setPadding(textWidth * 2, textHeight, textWidth * 2, textHeight);
        // A number of 3 shows the tip; 0 or any negative value hides it.
        textTip.setVisibility(mTitleList.get(position).getNumber() > 0 ? View.VISIBLE : View.GONE);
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
    public List<ScrollAbleFragment> getFragmentList() {
        return mFragmentList;
    }

    /**
     * 设置消息提示
     *
     * @param tips
     */
    public void setPositionTip(int[] tips) {
        // The array length must equal the title count exactly, otherwise the call changes nothing
        // and skips the refresh; tips must not be null.
        if (tips.length == mTitleList.size()) {
            for (int i = 0, len = tips.length; i < len; i++) {
                mTitleList.get(i).setNumber(tips[i]);
            }
            notifyDataSetChanged();
        }

    }


    private int mChildCount = 0; //notifyDataSetChanged上数据量

    @Override
    public void notifyDataSetChanged() {
        mChildCount = getCount();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        // isNeedUpdate is never set true here, so this always falls through to the base answer.
        if(mChildCount>=0 && isNeedUpdate){
            mChildCount--;
            return PagerAdapter.POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    public void setPosition(int position) {
        // Only the count at index position is set to 0; a negative position passes this check,
        // matches no index, and still triggers a refresh.
        if (position < mTitleList.size()) {
            for (int i = 0, len = mTitleList.size(); i < len; i++) {
                if(position==i){
                    mTitleList.get(i).setNumber(0);
                }
            }
            notifyDataSetChanged();
        }

    }
}
