/*
 * Builds a category picker of up to three titled groups of tag chips. initView binds the three
 * title and flow-layout pairs, wires the back view and fetches the category list once, with a
 * loading dialog. When the list arrives, category i fills title i and gets one inflated chip per
 * tag in flow layout i. Tapping a chip sends its tag string to the listener with TYPE_CATE, and
 * the back view sends its click with the same type.
 */
package dalravex.customer.activity.music.presenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import dalravex.customer.R;
import dalravex.customer.activity.music.inter.OnClickItemBackLisener;
import dalravex.customer.entity.CateData;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.KtvService;
import dalravex.customer.utils.Logger;
import dalravex.customer.widgets.flow.FlowLayout;
import dalravex.customer.widgets.pop.ChooseSongPopWindow;

public class CateListPresenter {
    private Context context;
    /**
     * Three title views, kept in the same index order as mFlowList; initFlowLayout relies on title
     * i and layout i belonging to the same group.
     */
    private List<TextView> mTitlteList;
    private List<FlowLayout> mFlowList;
    private int mCurrentPage;
    private OnClickItemBackLisener lisener;

    public void initView(View rootView, OnClickItemBackLisener lisener) {
        this.context = rootView.getContext();
        this.lisener = lisener;
        // Views are bound before the request starts, so the response handler can fill them.
        initBaseView(rootView);
        rootView.findViewById(R.id.back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lisener != null) {
                    lisener.onClickLisener(view, ChooseSongPopWindow.TYPE_CATE);
                }
            }
        });
        getMusicType(true);
    }

    /**
     * The add order fixes each index: first, second, then third in both lists.
     */
    private void initBaseView(View rootView) {
        mTitlteList = new ArrayList<>();
        mFlowList = new ArrayList<>();
        TextView mTvFristTip = rootView.findViewById(R.id.tv_first_tip);
        TextView mTvSecondTip = rootView.findViewById(R.id.tv_second_tip);
        TextView mTvThridTip = rootView.findViewById(R.id.tv_thrid_tip);
        FlowLayout firstLayout = rootView.findViewById(R.id.flow_layout_first);
        FlowLayout secondLayout = rootView.findViewById(R.id.flow_layout_second);
        FlowLayout thridLayout = rootView.findViewById(R.id.flow_layout_third);
        mTitlteList.add(mTvFristTip);
        mTitlteList.add(mTvSecondTip);
        mTitlteList.add(mTvThridTip);
        mFlowList.add(firstLayout);
        mFlowList.add(secondLayout);
        mFlowList.add(thridLayout);
    }

    private void getMusicType(boolean isShowDialog) {
        HashMap<String, Object> params = new HashMap<>();
        RetrofitClient.getInstance().create(KtvService.class).getMusicType(params)
                .compose(DefaultTransformer.create())
                .subscribe(new BaseSubscriber<List<CateData>>(context, isShowDialog, true, context.getString(R.string.loading)) {
                    @Override
                    public void onResult(List<CateData> data) {
                        Logger.t("data:>>>>>>>>>>>>" + new Gson().toJson(data));
                        // A null response leaves the titles and layouts untouched.
                        if (data != null) {
                            initFlowLayout(data);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                    }
                });
    }

    private void initFlowLayout(List<CateData> list) {
        // Only as many groups are filled as there are both categories and slots: with 5 categories
        // the first 3 are shown, and with 2 the third title and layout are left as they were.
        int count = 3;
        if (list.size() < 3) {
            count = list.size();
        }

        for (int i = 0; i < count; i++) {
            CateData data = list.get(i);
            mTitlteList.get(i).setText(data.getName());
            List<String> mDataList = data.getDataList();
            // A category with a null or empty tag list gets its title but no chips.
            if (mDataList != null && mDataList.size() > 0) {
                int childCount = mDataList.size();
                for (int j = 0; j < childCount; j++) {
                    // Captured per chip, so each click listener sends its own tag text.
                    final String mTags = mDataList.get(j);
                    // Inflated against the flow layout without attaching it, then added below with
                    // wrap-content margin params; chips are appended after any children the layout
                    // already holds.
                    View view = LayoutInflater.from(context).inflate(R.layout.item_tag_text, mFlowList.get(i), false);
                    TextView tvName = (TextView) view.findViewById(R.id.tv_tag);
                    tvName.setText(mTags);
                    tvName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (lisener != null) {
                                lisener.onItemClickBackLisener(mTags, ChooseSongPopWindow.TYPE_CATE);
                            }
                        }
                    });
                    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    mFlowList.get(i).addView(view, layoutParams);
                }
            }
        }
    }
}
