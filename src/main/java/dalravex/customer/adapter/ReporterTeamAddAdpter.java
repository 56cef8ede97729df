/*
 * Shows team names with check icons and builds a comma-joined string of the ticked ones.
 * changeStatusCheck flips one item's flag and redraws only that row. getSelectedNames reads the
 * flags in list order.
 */
package dalravex.customer.adapter;

import android.widget.ImageView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.base.BaseViewHolder;
import dalravex.customer.entity.ItemData;

public class ReporterTeamAddAdpter extends BaseQuickAdapter<ItemData> {


    public ReporterTeamAddAdpter(List<ItemData> data) {
        super(R.layout.item_team_report, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ItemData item) {
        ((ImageView) holder.getView(R.id.iv_check_icon)).setSelected(item.isCheck());
        holder.setText(R.id.tv_name, item.getName());
    }


    /**
     * Positions at or past the end of the list are ignored.
     */
    public void changeStatusCheck(int pos) {
        if(pos < mData.size()){
            mData.get(pos).changeCheck();
            notifyItemChanged(pos);
        }
    }

    /**
     * 获取当前被选中的名字
     *
     * @return 以逗号分隔的名字
     */
    public String getSelectedNames() {

        // Each ticked name is added with a leading comma, and the first comma is then removed.
        // Ticked A and C give ",A,C" and then "A,C"; with none ticked the result is an empty
        // string.
        String teamNam = "";

        if(mData != null){

            for (int i = 0; i < mData.size(); i++) {
                ItemData itemData = mData.get(i);
                if (itemData.isCheck()) {
                    teamNam += "," + itemData.getName();
                }
            }
            teamNam = teamNam.replaceFirst(",", "");
        }
        return teamNam;
    }
}
