/*
 * Shows a gift rank screen with three top slots, each holding a photo, a name and a love value,
 * above a RecyclerView list. initContent gives the list a vertical LinearLayoutManager and a
 * GuardRankAdapter created with no data. The slots and rows are not filled in this class, and
 * lazyLoad has an empty body.
 */
package dalravex.customer.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import de.hdodenhof.circleimageview.CircleImageView;

import dalravex.customer.R;
import dalravex.customer.adapter.GuardRankAdapter;
import dalravex.customer.fragment.base.LazyLoadFragment;

public class GiftRankFragment extends LazyLoadFragment {

    @BindView(R.id.iv_one_photo)
    CircleImageView ivOnePhoto;
    @BindView(R.id.iv_three_photo)
    CircleImageView ivThreePhoto;
    @BindView(R.id.iv_two2_photo)
    CircleImageView ivTwo2Photo;
    /**
     * Not annotated, so no view binding sets this field.
     */
    ImageView imageView;
    @BindView(R.id.tv_one_name)
    TextView tvOneName;
    @BindView(R.id.tv_one_love_value)
    TextView tvOneLoveValue;
    @BindView(R.id.tv_two_name)
    TextView tvTwoName;
    @BindView(R.id.tv_two_love_value)
    TextView tvTwoLoveValue;
    @BindView(R.id.tv_three_name)
    TextView tvThreeName;
    @BindView(R.id.tv_three_love_value)
    TextView tvThreeLoveValue;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public int initContentView() {
        return R.layout.fragment_gift_rank;
    }

    @Override
    protected void initContent() {
        super.initContent();
        // Created with null data, so the list shows no rows until data is given to the adapter.
        GuardRankAdapter adapter = new GuardRankAdapter(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

    }


    @Override
    protected void lazyLoad() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
