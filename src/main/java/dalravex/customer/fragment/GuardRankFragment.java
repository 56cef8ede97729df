/*
 * Shows a ranking for one customer id in two modes, protect and gift, chosen by two tab text
 * views. Each time the mode is set, setButtonStyle updates the tab selection and asks the
 * presenter to load data for mCustId. The loaded list arrives through the contract callback
 * setDataList, which puts the first three entries into a header view for that mode and hands the
 * rest to a new GuardRankAdapter. Header views are inflated once and reused. The protect header
 * also runs a floating-heart and lighting animation, which onDestroyView stops.
 */
package dalravex.customer.fragment;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import dalravex.customer.R;
import dalravex.customer.adapter.GuardRankAdapter;
import dalravex.customer.entity.UserDetailsNewData;
import dalravex.customer.fragment.base.ScrollAbleFragment;
import dalravex.customer.presenter.GuardRankPresenter;
import dalravex.customer.presenter.contract.GuardRankViewContract;
import dalravex.customer.utils.CommonUtils;
import dalravex.customer.utils.GlideLoadUtils;
import dalravex.customer.widgets.FloatHeartView;
import dalravex.customer.widgets.MyLightingView;

/**
 * 守护排行榜
 */

public class GuardRankFragment extends ScrollAbleFragment implements GuardRankViewContract.View {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_protect_list)
    TextView mTvProtectList;
    @BindView(R.id.tv_gift_list)
    TextView mTvGiftList;
    /**
     * Taken from the protect header when it is filled, so these stay null until the first
     * protect-mode list arrives; onDestroyView checks for that.
     */
    FloatHeartView floatHeartView;
    MyLightingView lightingView;
    ImageView ivHeart;
    private GuardRankAdapter mAdapter;
    /**
     * Starts in protect mode, so the first lazyLoad requests the protect list.
     */
    private boolean mModeShowProtectFragment=true;//true:守护，false:礼物
    /**
     * Inflated on first use and then kept, so later lists refill the same header instead of
     * inflating a new one.
     */
    private View mProtectListView;
    private View mGiftListView;
    GuardRankPresenter mPresenter;
    private String mCustId;
    /**
     * Owner whose logo fills the first protect-header photo; it is set through setData and only
     * shows if set before setDataList runs.
     */
    private UserDetailsNewData userData;

    /**
     * Stores the id under "id" in the arguments, which initContent reads back into mCustId with an
     * empty string as default.
     */
    public static GuardRankFragment getInstance(String id) {
        GuardRankFragment fragment = new GuardRankFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id",id);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 守护人的背景图
     */
    private int[] mProtectDrawable= {
            R.drawable.icon_top_circle_one,
            R.drawable.icon_top_circle_two,
            R.drawable.icon_top_circle_three
    };
    /**
     * 礼物的背景图
     */
    private int[] mGiftDrawable= {
            R.drawable.icon_top_gift_one,
            R.drawable.icon_top_gift_two,
            R.drawable.icon_top_gift_three
    };

    @Override
    public int initContentView() {
        // Creating the presenter here means it exists before lazyLoad calls loadData through
        // setButtonStyle.
        mPresenter=new GuardRankPresenter(this);
        return R.layout.fragment_guard_rank;
    }

    @Override
    protected void initContent() {
        super.initContent();
        // Without arguments mCustId stays null, and that null is what gets passed to the
        // presenter.
        if (getArguments()!=null)mCustId=getArguments().getString("id","");
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(mLinearLayoutManager);
    }

    @Override
    protected void lazyLoad() {
        // Loading starts here rather than in initContent: the tab state is applied and the list
        // for the current mode is requested.
        setButtonStyle();
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    public void setData(UserDetailsNewData detailsData){
        // Only stored; it takes effect the next time the protect header is filled.
        userData=detailsData;
    }

    @Override
    public void setDataList(List<UserDetailsNewData> dataList) {
        // A new adapter is built for every list, and it must exist before the header helpers run
        // because they add their header to it.
        mAdapter=new GuardRankAdapter(dataList);
        if (mModeShowProtectFragment){
            addHeaderProteListView(dataList);
        }else {
            addHeaderGiftListView(dataList);
        }
        recyclerView.setAdapter(mAdapter);
        mAdapter.setMode(mModeShowProtectFragment);
        // The header holds the top three, so only entries from index 3 on become rows: with 5
        // entries the rows are indices 3 and 4; with 3 or fewer the rows are empty. subList is a
        // view backed by dataList.
        if (CommonUtils.isNotEmpty(dataList)&&dataList.size()>3){
            List<UserDetailsNewData> subList = dataList.subList(3, dataList.size());
            mAdapter.setNewData(subList);
        }else {
            mAdapter.setNewData(new ArrayList<>());
        }
    }

    /**
     * The first photo slot shows userData's logo, while list entries 0, 1 and 2 fill the other
     * three photo slots together with name slots one, two and three.
     */
    private void addHeaderProteListView(List<UserDetailsNewData> dataList) {
        if (mProtectListView==null){
            mProtectListView=LayoutInflater.from(mContext).inflate(R.layout.fragment_guard_header,recyclerView,false);
        }

        CircleImageView iv_two_photo= (CircleImageView) mProtectListView.findViewById(R.id.iv_two_photo);
        CircleImageView iv_two2_photo= (CircleImageView) mProtectListView.findViewById(R.id.iv_two2_photo);
        CircleImageView iv_three_photo= (CircleImageView) mProtectListView.findViewById(R.id.iv_three_photo);
        ImageView im_top_circle_first= (ImageView) mProtectListView.findViewById(R.id.im_top_circle_first);
        ImageView im_top_circle_second= (ImageView) mProtectListView.findViewById(R.id.im_top_circle_second);
        ImageView im_top_circle_thrid= (ImageView) mProtectListView.findViewById(R.id.im_top_circle_thrid);
        ImageView im_vip_two= (ImageView) mProtectListView.findViewById(R.id.im_vip_two);
        ImageView im_vip_two2= (ImageView) mProtectListView.findViewById(R.id.im_vip_two2);
        ImageView im_vip_three= (ImageView) mProtectListView.findViewById(R.id.im_vip_three);
        TextView tv_one_name= (TextView) mProtectListView.findViewById(R.id.tv_one_name);
        TextView tv_two_name= (TextView) mProtectListView.findViewById(R.id.tv_two_name);
        TextView tv_three_name= (TextView) mProtectListView.findViewById(R.id.tv_three_name);
        TextView tv_one_love_value= (TextView) mProtectListView.findViewById(R.id.tv_one_love_value);
        TextView tv_two_love_value= (TextView) mProtectListView.findViewById(R.id.tv_two_love_value);
        TextView tv_three_love_value= (TextView) mProtectListView.findViewById(R.id.tv_three_love_value);
        floatHeartView = (FloatHeartView) mProtectListView.findViewById(R.id.floatHeartView);
        lightingView = (MyLightingView) mProtectListView.findViewById(R.id.lightingView);
        ivHeart= (ImageView) mProtectListView.findViewById(R.id.iv_heart);
        // A non-empty list starts the heart animation and shows the lighting view; an empty or
        // null list hides the lighting and stops the hearts.
        if (CommonUtils.isNotEmpty(dataList)){
            if (userData!=null){
                CircleImageView iv_one_photo= (CircleImageView) mProtectListView.findViewById(R.id.iv_one_photo);
                GlideLoadUtils.getInstance().glideLoadSize(mContext,userData.getLogo(),iv_one_photo,40);
            }
            floatHeartView.autoAdd(ivHeart,R.drawable.heart3);
            lightingView.setVisibility(View.VISIBLE);
        }else {
            lightingView.setVisibility(View.GONE);
            floatHeartView.stop();
        }

        // Parallel lists indexed by rank 0 to 2 so one loop can fill each slot; their order must
        // match the order of mProtectDrawable.
        List<CircleImageView> photoViews=new ArrayList<>();
        photoViews.add(iv_two_photo);
        photoViews.add(iv_two2_photo);
        photoViews.add(iv_three_photo);
        List<ImageView> circleViews=new ArrayList<>();
        circleViews.add(im_top_circle_first);
        circleViews.add(im_top_circle_second);
        circleViews.add(im_top_circle_thrid);
        List<ImageView> vipViews=new ArrayList<>();
        vipViews.add(im_vip_two);
        vipViews.add(im_vip_two2);
        vipViews.add(im_vip_three);
        List<TextView> nameViews=new ArrayList<>();
        nameViews.add(tv_one_name);
        nameViews.add(tv_two_name);
        nameViews.add(tv_three_name);
        List<TextView> loveViews=new ArrayList<>();
        loveViews.add(tv_one_love_value);
        loveViews.add(tv_two_love_value);
        loveViews.add(tv_three_love_value);
        int loveLength=0;
        if (dataList!=null){
            // Caps at three, the number of header slots and drawables: with 2 entries two slots
            // are filled and the third keeps whatever it showed before.
            loveLength=dataList.size()>3?3:dataList.size();
            String protectTip = getString(R.string.protect_heart_love_tip);
            for (int i = 0; i < loveLength; i++) {
                UserDetailsNewData data = dataList.get(i);
                // Only the string "1" counts as VIP; it switches name and value color and shows
                // the badge, which is hidden otherwise.
                boolean isVip="1".equals(data.getIsVip());
                int color= isVip? R.color.c_Ff00bc:R.color.describe_color_3;
                vipViews.get(i).setVisibility(isVip?View.VISIBLE:View.GONE);
                nameViews.get(i).setText(data.getNickName());
                nameViews.get(i).setTextColor(ContextCompat.getColor(mContext,color));
                // Rank 0 gets a larger ring image, 140 by 114 against 110 by 90 for ranks 1 and 2.
                int width=i==0?140:110;
                int height=i==0?114:90;
                loveViews.get(i).setTextColor(ContextCompat.getColor(mContext,color));
                loveViews.get(i).setText(protectTip+data.getSumHeartMoney());
                GlideLoadUtils.getInstance().glideLoadSize(mContext,data.getLogo(),photoViews.get(i),40);
                GlideLoadUtils.getInstance().glideLoadDrawable(mContext,mProtectDrawable[i],circleViews.get(i),width,height);
            }
        }
        // Adds the header only to an adapter that has none; otherwise the gift header is hidden
        // and this one is shown in its place.
        if (mAdapter.getHeaderViewsCount() == 0) {
            mAdapter.addHeaderView(mProtectListView);
        } else {
            if (mGiftListView!=null)mGiftListView.setVisibility(View.GONE);
            mProtectListView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Same top-three layout as the protect header but with gift totals, no VIP badge and no
     * animation, and list entry 0 fills the first photo slot.
     */
    private void addHeaderGiftListView(List<UserDetailsNewData> dataList) {
        if (mGiftListView==null){
            mGiftListView= LayoutInflater.from(mContext).inflate(R.layout.fragment_gift_rank_header,recyclerView,false);
        }
         CircleImageView iv_one_photo= (CircleImageView) mGiftListView.findViewById(R.id.iv_one_photo);
        CircleImageView iv_two2_photo= (CircleImageView) mGiftListView.findViewById(R.id.iv_two2_photo);
        CircleImageView iv_three_photo= (CircleImageView) mGiftListView.findViewById(R.id.iv_three_photo);
        ImageView im_top_circle_first= (ImageView) mGiftListView.findViewById(R.id.im_top_circle_first);
        ImageView im_top_circle_second= (ImageView) mGiftListView.findViewById(R.id.im_top_circle_second);
        ImageView im_top_circle_thrid= (ImageView) mGiftListView.findViewById(R.id.im_top_circle_thrid);
        TextView tv_one_name= (TextView) mGiftListView.findViewById(R.id.tv_one_name);
        TextView tv_two_name= (TextView) mGiftListView.findViewById(R.id.tv_two_name);
        TextView tv_three_name= (TextView) mGiftListView.findViewById(R.id.tv_three_name);
        TextView tv_one_love_value= (TextView) mGiftListView.findViewById(R.id.tv_one_love_value);
        TextView tv_two_love_value= (TextView) mGiftListView.findViewById(R.id.tv_two_love_value);
        TextView tv_three_love_value= (TextView) mGiftListView.findViewById(R.id.tv_three_love_value);

        List<CircleImageView> photoViews=new ArrayList<>();
        photoViews.add(iv_one_photo);
        photoViews.add(iv_two2_photo);
        photoViews.add(iv_three_photo);
        List<ImageView> circleViews=new ArrayList<>();
        circleViews.add(im_top_circle_first);
        circleViews.add(im_top_circle_second);
        circleViews.add(im_top_circle_thrid);
        List<TextView> nameViews=new ArrayList<>();
        nameViews.add(tv_one_name);
        nameViews.add(tv_two_name);
        nameViews.add(tv_three_name);
        List<TextView> loveViews=new ArrayList<>();
        loveViews.add(tv_one_love_value);
        loveViews.add(tv_two_love_value);
        loveViews.add(tv_three_love_value);
        int loveLength=dataList.size()>3?3:dataList.size();
        String giftTip=getString(R.string.protect_gift_tip);
        for (int i = 0; i < loveLength; i++) {
            UserDetailsNewData data = dataList.get(i);
            nameViews.get(i).setText(data.getNickName());
            loveViews.get(i).setText(giftTip+data.getSumPresentPrice());
            // Rank 0 uses a photo size of 70 and a 92 by 98 ring; ranks 1 and 2 use 60 and 79 by
            // 86.
            int circleImage=i==0?70:60;
            int width=i==0?92:79;
            int height=i==0?98:86;
            int color="1".equals(data.getIsVip())? R.color.c_Ff00bc:R.color.describe_color_3;
            nameViews.get(i).setTextColor(ContextCompat.getColor(mContext,color));
            loveViews.get(i).setTextColor(ContextCompat.getColor(mContext,color));
            GlideLoadUtils.getInstance().glideLoadSize(mContext,data.getLogo(),photoViews.get(i),circleImage);
            GlideLoadUtils.getInstance().glideLoadDrawable(mContext,mGiftDrawable[i],circleViews.get(i),width,height);
        }
        // Only adds the header when the adapter has none; no visibility is changed here.
        if (mAdapter.getHeaderViewsCount() == 0) {
            mAdapter.addHeaderView(mGiftListView);
        }

    }

    @OnClick({R.id.tv_protect_list, R.id.tv_gift_list})
    public void onClickView(View view){
        // A click on the tab that is already active returns early so no reload is requested; a
        // switch flips the mode and reloads.
        switch (view.getId()) {
            case R.id.tv_protect_list://守护列表
                if (mModeShowProtectFragment){
                    return;
                }
                mModeShowProtectFragment=true;
                break;
            case R.id.tv_gift_list://礼物列表
                if (!mModeShowProtectFragment){
                    return;
                }
                mModeShowProtectFragment=false;
                break;
            default:
                return;
        }
        setButtonStyle();

    }

    /**
     * Keeps exactly one tab selected and requests data for the current mode; the result comes back
     * through setDataList.
     */
    private void setButtonStyle() {
        mTvProtectList.setSelected(mModeShowProtectFragment);
        mTvGiftList.setSelected(!mModeShowProtectFragment);
        mPresenter.loadData(mCustId,mModeShowProtectFragment);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both views stay null unless a protect header was filled, hence the checks.
        if (floatHeartView!=null)floatHeartView.stop();
        if (lightingView!=null)lightingView.stop();
    }

}
