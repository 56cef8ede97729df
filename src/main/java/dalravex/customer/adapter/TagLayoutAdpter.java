/*
 * Shows tags as selectable chips whose selected look comes from each TagData flag;
 * setSeletedPosition moves the single selection and redraws.
 */
package dalravex.customer.adapter;

import android.widget.TextView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.entity.TagData;

public class TagLayoutAdpter extends BaseQuickAdapter<TagData> {

    /**
     * Index of the last selected tag. It starts at 0, so the first call clears index 0.
     */
    private int mLastCheckPosition;

    public TagLayoutAdpter(List<TagData> data) {
        super(R.layout.fragment_tag, data);
    }

    @Override
    protected void convert(dalravex.customer.base.BaseViewHolder baseViewHolder, TagData tagData) {
        TextView textView = baseViewHolder.getView(R.id.tv_tag);
        textView.setText(tagData.getTitle()+"");
        textView.setSelected(tagData.isSelelted());
    }

    public void setSeletedPosition(int position){
        if(mData!=null){
            // Positions at or beyond the end are ignored. The old tag is cleared before the new
            // one is set, so picking the same position leaves it selected.
            if(position<mData.size()){
                mData.get(mLastCheckPosition).setSelelted(false);
                mData.get(position).setSelelted(true);
                mLastCheckPosition = position;
                notifyDataSetChanged();
            }
        }
    }
}
