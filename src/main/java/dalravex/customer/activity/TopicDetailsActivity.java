/*
 * Shows one topic's detail screen: a header with a blurred cover image, the topic title, a
 * shortened description, view and post counts and coloured tags, above a two-tab pager of topic
 * lists. onCreate binds the views, reads the topic id from the intent, and creates both
 * TopicListFragment pages with this activity as their listener. It then starts measuring the
 * header. The header is filled only when a page reports a TopticDetailsResponse through
 * onResponseLisener, and only for the first non-null response. Scrolling the ScrollableLayout
 * fades in the title bar background in proportion to how far the header has scrolled, using the
 * height captured by the layout listener.
 */
package dalravex.customer.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.request.RequestOptions;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import me.jessyan.autosize.utils.AutoSizeUtils;

import dalravex.customer.R;
import dalravex.customer.adapter.IndicatiorFragmentListAdpter;
import dalravex.customer.callback.ChildFragmentLisener;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.entity.TopticDetailsResponse;
import dalravex.customer.fragment.BaseFragment;
import dalravex.customer.fragment.TopicListFragment;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import dalravex.customer.widgets.tagLayout.TagsLayout;
import dalravex.customer.widgets.viewpager.ScrollableLayout;

public class TopicDetailsActivity extends BaseActivity implements ChildFragmentLisener {
    @BindView(R.id.return_btn)
    ImageButton mReturnBtn;
    @BindView(R.id.jmui_title_tv)
    TextView mTvTitle;
    @BindView(R.id.scroll_layout)
    ScrollableLayout mScrollLayout;
    @BindView(R.id.im_logo_back)
    ImageView mLogoTop;
    @BindView(R.id.indicator)
    ScrollIndicatorView mIndicator;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    //==HeaderRegion==
    @BindView(R.id.menu_title_bar)
    ViewGroup mTopTitleLayout;
    @BindView(R.id.ll_top_layout)
    ViewGroup mTopItemLayout;
    @BindView(R.id.tv_title)
    TextView mTvTopicTitle;
    @BindView(R.id.vi_tag_layout)
    TagsLayout mTvTagLayout;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.tv_msg_tip)
    TextView mTvMsgTip;
    @BindView(R.id.vi_back_layout)
    View mViBakcLayout;

    IndicatiorFragmentListAdpter mFragmentAdpter;
    private IndicatorViewPager indicatorViewPager;
    private String mTopicId = "";
    /**
     * Scroll distance, in pixels, at which the title bar background becomes fully opaque; it stays
     * 0 until the first layout pass.
     */
    private int mTopHeight;
    /**
     * Set once the header has been filled, so later responses leave it unchanged.
     */
    private boolean isInit = false;
    /**
     * Full, untruncated description text, shown when the user expands the content.
     */
    private String moreTip;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topic_detail);
        ButterKnife.bind(this);
        initTitle();
        // Must run before initRecyView, because each page fragment receives mTopicId when it is
        // created; getStringExtra gives null if the extra is absent.
        initBundle();
        initRecyView();

        measureHeight();
    }

    private void initTitle() {
        mTvTitle.setText("话题");
        mReturnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void measureHeight() {
        ViewTreeObserver observer = mTopItemLayout.getViewTreeObserver();
        // The listener is never removed, so mTopHeight is recomputed on every layout pass,
        // including after the header grows on expand.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int height = ScreenUtil.dip2px(44);
                // Subtracts the 44dp title bar, because the fade should finish when the bar
                // reaches the bottom of the header; e.g. a 600px header at 3x density gives 600 -
                // 132 = 468.
                mTopHeight = mTopItemLayout.getHeight() - height;
                mScrollLayout.delieverTitleLayoutHeight(height);
            }
        });
    }

    private void initBundle() {
        Intent intent = getIntent();
        mTopicId = intent.getStringExtra("id");
    }

    /**
     * Whether the description is currently expanded; toggled in onClick.
     */
    private boolean isShowMore = false;

    private void initRecyView() {
        mScrollLayout.requestScrollableLayoutDisallowInterceptTouchEvent(true);
        List<String> indicatorTitleList = new ArrayList<>();
        indicatorTitleList.add("热门");
        indicatorTitleList.add("最新");

        List<BaseFragment> fragments = new ArrayList<>();
        // One fragment per title; the loop index is passed as the tab position, so 0 is the hot
        // tab and 1 the latest tab.
        for (int i = 0; i < indicatorTitleList.size(); i++) {
            TopicListFragment fragment = TopicListFragment.getInstance(i, mTopicId);
            fragment.setFragmentLisener(this);
            fragments.add(fragment);
        }
        initViewPager(indicatorTitleList, fragments, 0);
        mIndicator.setVisibility(View.VISIBLE);

        mScrollLayout.setOnScrollListener(new ScrollableLayout.OnScrollListener() {
            @Override
            public void onScroll(int y, int maxY) {
                float alpha;
                // Guards against dividing by zero before the header has been measured; e.g. y =
                // 234 with mTopHeight = 468 gives 0.5, and y = 600 gives 1.28, which is clamped to
                // 1.
                if (mTopHeight != 0) {
                    alpha = (float) y / mTopHeight;
                } else {
                    alpha = 0.0f;
                }
                if (alpha > 1.0f) {
                    alpha = 1.0f;
                }
                setTitlteBarAlpha(alpha);

            }
        });
        // Starts fully transparent so the header image shows through until the user scrolls.
        setTitlteBarAlpha(0.0f);
        mReturnBtn.setVisibility(View.VISIBLE);
    }

    private void setTitlteBarAlpha(float alpha) {
        mViBakcLayout.setAlpha(alpha);
        if (alpha == 0.0f) {
            mReturnBtn.setImageResource(R.drawable.icon_back_white);
        } else if (alpha == 1.0f) {
            mReturnBtn.setImageResource(R.drawable.icon_back_white);
        }
    }

    public void initViewPager(List<String> indicatorTitleList, List<BaseFragment> fragments, int gameId) {
        // Only the first call builds the indicator and adapter; any later call is ignored.
        if (indicatorViewPager != null) {
            return;
        }
        // Selected tab text is white and others are grey; both sizes are 13, so the text does not
        // grow or shrink on transition.
        mIndicator.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(Color.WHITE, 0xffaaaaaa).setSize(13, 13));
        ColorBar fb = new ColorBar(mContext, Color.WHITE, 2);
        fb.setWidth(ScreenUtil.dip2px(33));
        fb.setGravity(ScrollBar.Gravity.BOTTOM);
        mIndicator.setScrollBar(fb);
        mIndicator.setSplitAuto(false);
        indicatorViewPager = new IndicatorViewPager(mIndicator, mViewPager);
        mFragmentAdpter = new IndicatiorFragmentListAdpter(getSupportFragmentManager(), fragments, indicatorTitleList, mContext);
        indicatorViewPager.setAdapter(mFragmentAdpter);
        // gameId is the page index to select first; initRecyView passes 0, the hot tab.
        indicatorViewPager.setCurrentItem(gameId, true);
    }

    @OnClick(R.id.im_push_btn)
    public void onClickButton(View view) {
        if (view.getId() == R.id.im_push_btn) {
            Intent intent = new Intent(mContext, SocietyUploadActivity.class);
            intent.putExtra("key_mode_key", SocietyUploadActivity.TYPE_PHOTO);
            intent.putExtra("key_id_key", mTopicId);
            startActivityForResult(intent, 0);
        }
    }


    @Override
    public void onChildScorllLisener(int position) {

    }

    @Override
    public void onResponseLisener(TopticDetailsResponse toptic) {
        initResponseData(toptic);
    }

    @OnClick(R.id.tv_tip)
    public void onClick(View view) {
        if (view.getId() == R.id.tv_tip) {
            isShowMore = !isShowMore;
            // Expanded allows up to 100 lines; collapsed goes back to two.
            int lines = isShowMore ? 100 : 2;
            mTvContent.setMaxLines(lines);
            // The full text replaces the truncated text in both states, so only the line limit
            // controls how much is visible.
            mTvContent.setText(moreTip);
            mTvTip.setVisibility(View.GONE);

            mTvContent.requestLayout();
            mTopItemLayout.requestLayout();
            // Pins the image view to its current pixel height so the header relayout does not
            // stretch it.
            ViewGroup.LayoutParams params = mLogoTop.getLayoutParams();
            params.height = mLogoTop.getHeight();
            mLogoTop.setLayoutParams(params);
            // The tag holds the first image URL stored by initResponseData; it is null when the
            // response had no images, and then no reload happens.
            Object tag = mLogoTop.getTag();
            if (tag != null) {
                String url = (String) tag;
                MultiTransformation multiTransformation = new MultiTransformation(new BlurTransformation(50),
                        new RoundedCornersTransformation(ScreenUtil.dip2px(2), 0, RoundedCornersTransformation.CornerType.ALL));
                Glide.with(mContext).asDrawable().load(url).apply(RequestOptions.bitmapTransform(multiTransformation)).into(mLogoTop);
            }
            // Registers another layout listener so mTopHeight follows the new header height.
            measureHeight();
        }
    }

    /**
     * 头部Item布局
     *
     * @param response
     */
    private void initResponseData(TopticDetailsResponse response) {
        // Ignores null responses and any response after the header has been filled.
        if (response == null || isInit) {
            return;
        }
        // 是否需要加载背景
        List<String> imageUrls = response.getImageUrls();

        // Only the first URL is used as the background; it is stored in the view's tag so onClick
        // can reload the same image.
        if (imageUrls != null && imageUrls.size() > 0) {
            MultiTransformation multiTransformation = new MultiTransformation(new BlurTransformation(50),
                    new RoundedCornersTransformation(ScreenUtil.dip2px(2), 0, RoundedCornersTransformation.CornerType.ALL));
            Glide.with(mContext).load(imageUrls.get(0)).apply(RequestOptions.bitmapTransform(multiTransformation)).into(mLogoTop);
            mLogoTop.setTag(imageUrls.get(0));
        }

        ViewGroup.LayoutParams params = mLogoTop.getLayoutParams();
        // The cover image is fixed at 170dp high, whether or not an image was loaded.
        params.height = AutoSizeUtils.dp2px(mContext, 170);
        mLogoTop.setLayoutParams(params);

        //初始化内容
        int parentWidth = ScreenUtil.screenWidth - AutoSizeUtils.dp2px(mContext, 30);
        int textSize = AutoSizeUtils.sp2px(mContext, 12);
        int lines = 2;
        // Estimates characters per line as width divided by text size; e.g. 1050px over 35px gives
        // 30 per line, so two lines allow 60 - 10 = 50 characters.
        int maxTextNums = (parentWidth / textSize) * lines - 10;
        // 保留完整内容供展开时显示，这里只显示截断后的文本
        moreTip = response.getContent();
        String showTip = moreTip;
        // Truncates when the text would fill two or more estimated lines; with 30 per line, a
        // 60-character text becomes its first 50 characters plus "...".
        if ((showTip.length() / (parentWidth / textSize)) >= 2) {
            showTip = showTip.substring(0, maxTextNums) + "...";
        }
        mTvContent.setText(showTip);
        //初始化话题
        mTvTopicTitle.setText("#" + response.getTitle() + "#");
        // The "more" tip is shown only when the content reaches two lines.
        if (mTvContent.getLineCount() >= 2 ) {
            mTvTip.setVisibility(View.VISIBLE);
        } else {
            mTvTip.setVisibility(View.GONE);
        }

        String tipMsgs = response.getViewNums() + "次游览  " + response.getJudgeNums() + "条动态";
        mTvMsgTip.setText(tipMsgs);

        //初始化标签
        mTvTagLayout.removeAllViews();
        // A single wrap-content params object is shared by every tag view.
        ViewGroup.MarginLayoutParams pararm = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
        // The drawable and colour arrays are parallel; index i % 3 cycles red, orange and blue, so
        // the fourth tag (i = 3) is red again.
        int[] drawbleRes = new int[]{R.drawable.shape_red_rectange_selector, R.drawable.shape_orange_rectange_selector, R.drawable.shape_blue_rectange_selector};
        int[] colorRes = new int[]{R.color.shape_red_color, R.color.shape_orange_color, R.color.shape_blue_color};
        int padding = ScreenUtil.dip2px(3);
        int textTagSize = 12;
        List<String> mTagLists = response.getTags();
        int tagsNum = mTagLists.size();
        if (tagsNum > 0) {
            for (int i = 0; i < tagsNum; i++) {
                TextView textView = new TextView(mContext);
                int index = i % 3;
                String content = mTagLists.get(i);
                textView.setText(content);
                int color = ContextCompat.getColor(mContext, colorRes[index]);
                textView.setTextColor(color);
                textView.setTextSize(textTagSize);
                textView.setBackgroundResource(drawbleRes[index]);
                textView.setPadding(padding * 2, padding, padding * 2, padding);
                mTvTagLayout.addView(textView, pararm);
            }
        }
        // Marks the header as filled only after every field and tag has been set.
        isInit = true;
    }

}
