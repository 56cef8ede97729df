/*
 * Binds task cards with a title, a score, a two-colour left-to-right gradient, a completion tip
 * chosen by status, and a done/total counter.
 */
package dalravex.customer.adapter;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.chat.utils.ChatUtils;
import dalravex.customer.entity.TaskData;

public class TaskListAdpter extends BaseQuickAdapter<TaskData> {

    public TaskListAdpter(List<TaskData> data) {
        super(R.layout.item_task_list, data);
    }
    @Override
    protected void convert(dalravex.customer.base.BaseViewHolder baseViewHolder, TaskData data) {
        TextView tvTitle =  baseViewHolder.getView(R.id.tv_title);
        String title = data.getTitle();
        if(data.isNeedSmallTitlte()){
            // Titles of five or more characters are passed to ChatUtils.setRelativeSize with 6 and
            // 0.8f. Shorter or empty titles are set as they are.
            if(!TextUtils.isEmpty(title)&&title.length()>=5){
                tvTitle.setText(ChatUtils.setRelativeSize(title, 6, 0.8f));
            }else{
                tvTitle.setText(title);
            }
        }else{
            tvTitle.setText(title);
        }

        baseViewHolder.setText(R.id.tv_number,data.getScore());
        // Only status "1" counts as completed; anything else, null included, selects the
        // not-complete tip.
        boolean isChecked = "1".equals(data.getStatus());
       // A new gradient is built on every bind; setting the radius after assigning it still takes
       // effect because the same drawable object is changed.
       GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
               new int[]{data.getLeftColor(),data.getRightColor()});
       baseViewHolder.getView(R.id.card_layout).setBackground(gradientDrawable);
       gradientDrawable.setCornerRadius(ChatUtils.dpToPixel(4,mContext));
       baseViewHolder.setText(R.id.tv_tip,mContext.getString(isChecked
               ?R.string.ok_compelte_tip
               :R.string.no_compelte_tip));
        //已经完成次数/总共可以完成次数 2/20
       baseViewHolder.setText(R.id.tv_count,(data.getDoneCount()==null?"0":data.getDoneCount())+"/"+data.getDoneAll());
    }
}
