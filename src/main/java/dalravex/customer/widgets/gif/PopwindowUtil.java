/*
 * Builds and shows Android popup menus that list string-array entries, some paired with icons from
 * a parallel typed array, in a GridView. Each builder inflates a layout, fills an adapter, creates
 * a focusable PopupWindow, shows it as a drop-down under the given anchor view and returns it. A
 * tapped item first dismisses the popup and then reports its position and view through
 * OnItemCilckListener. Every shown popup's dismiss listener calls setBackgroundAlpha(1f), so the
 * context passed in must be an Activity.
 */
package dalravex.customer.widgets.gif;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dalravex.customer.R;
import dalravex.customer.adapter.ListViewIconAdapter;
import dalravex.customer.adapter.ListViewTitlteAdapter;
import dalravex.customer.adapter.ListViewXiuAdapter;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.ItemData;

/**
 * Stateless holder of static popup builders; each call makes a new popup, and no state is shared
 * between calls.
 */
public class PopwindowUtil {

    /**
     * Returns a configured popup without showing it; the caller picks the anchor and position, and
     * resourseId must name a drawable usable as its background.
     */
    public static PopupWindow getPopWindow(Context context, View contentView, int w, int h, int resourseId) {
        PopupWindow popupWindow = new PopupWindow(contentView, w, h);
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(resourseId));
        popupWindow.setFocusable(true);
        // With focus on and outside touches off, the popup takes key input such as Back, and
        // touches outside it are not delivered to it.
        popupWindow.setOutsideTouchable(false);
        popupWindow.update();
        return popupWindow;
    }

    /**
     * 全屏图标列表弹出框,点击空白处关闭
     *
     * @param context
     * @param parent
     * @return
     */
    public static PopupWindow getPushPopWindow(final Context context, View parent, final PopwindowUtil.OnItemCilckListener
            onItemCilckListener) {
        // Full-screen icon grid; the ll_parent root doubles as the tap-to-close backdrop around
        // the grid.
        View view = View.inflate(context, R.layout.pop_push, null);
        LinearLayout pop_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
        GridView gv = (GridView) view.findViewById(R.id.grid_view);
        String[] stringArray = context.getResources().getStringArray(R.array.push_text_list);
        // Icons come from a typed array read in parallel with the text array, so index i of both
        // must describe the same item.
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.push_img_list);
        int length = typedArray.length();
        List<ItemData> list = new ArrayList<ItemData>();
        // The loop runs over the icon array's length, so the text array needs at least that many
        // entries or stringArray[i] throws.
        for (int i = 0; i < length; i++) {
            ItemData item = new ItemData();
            item.setName(stringArray[i]);
            // An entry that is not a resource reference falls back to the default notification
            // image instead of failing.
            item.setResId(typedArray.getResourceId(i, R.mipmap.img_interactive_notification));
            list.add(item);
        }
        // The TypedArray is recycled as soon as every resource id has been copied into ItemData,
        // so it must not be read after this point.
        typedArray.recycle();
        // The last constructor argument makes the popup focusable from creation, and MATCH_PARENT
        // on both axes covers the screen.
        final PopupWindow pop = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        ListViewIconAdapter adapter = new ListViewIconAdapter(context, list);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing before the callback means the dismiss listener has already reset
                // window alpha when the caller reacts; a null listener only closes the popup.
                pop.dismiss();
                if (onItemCilckListener != null) {
                    onItemCilckListener.onClick(position, view);
                }
            }
        });
        // A ColorDrawable background is set, giving the popup a tinted backdrop.
        pop.setBackgroundDrawable(new ColorDrawable(0x1a000000));
        pop.setFocusable(true);
        pop.setOutsideTouchable(false);
        pop.update();
        // Any dismissal, whether from an item, the backdrop or Back, restores the host window to
        // full opacity.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f, context);
            }
        });
        // With outside touches off, this click on the root layout is what closes the full-screen
        // popup when the user taps its empty area.
        pop_parent.setOnClickListener(l -> pop.dismiss());
        // Offsets are in pixels from the anchor's lower-left corner: a 200 px wide anchor gives x
        // = -100 and y = 40, so the popup starts half the anchor's width to the left and 40 px
        // lower; integer division drops the half pixel of odd widths.
        pop.showAsDropDown(parent, -parent.getWidth() / 2, 40);
        return pop;
    }


    /**
     * Ktv  房间 用户信息处理列表
     *
     * @param context
     * @param parent
     * @return
     */
    public static PopupWindow getKtvPopWindow(final Context context, View parent, boolean bossOrAdmin, final PopwindowUtil.OnItemCilckListener
            onItemCilckListener) {
        // Text-only variant: one column of titles, with no icon array.
        View view = View.inflate(context, R.layout.pop_push, null);
        GridView gv = (GridView) view.findViewById(R.id.grid_view);
        gv.setNumColumns(1);
        // bossOrAdmin selects the _auth array, so privileged users see a different list and the
        // same positions may mean different actions.
        String[] stringArray = context.getResources().getStringArray(bossOrAdmin ? R.array.user_ktv_pop_list_auth
                : R.array.user_ktv_pop_list);
        ListViewTitlteAdapter adapter = new ListViewTitlteAdapter(context, Arrays.asList(stringArray));
        // Fixed width of 180 dp converted to pixels, with the height wrapping the list's rows.
        PopupWindow popupWindow = new PopupWindow(view, ScreenUtil.dip2px(180), LinearLayout.LayoutParams.WRAP_CONTENT,
                true);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The reported index i is a position within whichever array was chosen above.
                popupWindow.dismiss();
                if (onItemCilckListener != null) {
                    onItemCilckListener.onClick(i, view);
                }
            }
        });
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.update();
        // The same alpha reset as the other builders, so the context must be an Activity here too.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f, context);
            }
        });
        // The same anchor offset rule as the push popup: half the anchor's width to the left and
        // 40 px down.
        popupWindow.showAsDropDown(parent, -parent.getWidth() / 2, 40);

        return popupWindow;
    }


    /*
        用户详情弹出框
     */
    public static PopupWindow getUserDetailsWindow(final Context context, View parent, final PopwindowUtil.OnItemCilckListener
            onItemCilckListener) {
        View view = View.inflate(context, R.layout.pop_push, null);
        GridView gv = (GridView) view.findViewById(R.id.grid_view);
        gv.setNumColumns(1);

        // The user-detail menu has a single fixed array and no role switch.
        String[] stringArray = context.getResources().getStringArray(R.array.user_detials_pop_list);
        ListViewTitlteAdapter adapter = new ListViewTitlteAdapter(context, Arrays.asList(stringArray));
        // Narrow 180 dp list sized like the KTV and live menus.
        PopupWindow pop = new PopupWindow(view, ScreenUtil.dip2px(180), LinearLayout.LayoutParams.WRAP_CONTENT,
                true);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                pop.dismiss();
                if (onItemCilckListener != null) {
                    onItemCilckListener.onClick(i, view);
                }
            }
        });
        // This narrow variant also gets the tinted background drawable before it is shown.
        pop.setBackgroundDrawable(new ColorDrawable(0x1a000000));
        pop.setFocusable(true);
        pop.setOutsideTouchable(false);
        pop.update();
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f, context);
            }
        });
        pop.showAsDropDown(parent, -parent.getWidth() / 2, 40);

        return pop;
    }


    /**
     * isOneActivity true=第一组列表 false=第二组列表
     *
     * @param isOneActivity
     * @param context
     * @param parent
     * @return
     */
    public static PopupWindow getCreateTeamListWindow(boolean isOneActivity, final Context context, View parent,
                                                      final PopwindowUtil.OnItemCilckListener
                                                              onItemCilckListener) {
        // Full-screen icon list in one column, with the same backdrop dismissal as the push popup.
        View view = View.inflate(context, R.layout.pop_push, null);
        LinearLayout pop_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
        GridView gv = (GridView) view.findViewById(R.id.grid_view);
        gv.setNumColumns(1);
        // isOneActivity picks both the text array and, below, the matching icon array, so the two
        // choices must stay paired.
        String[] stringArray = context.getResources().getStringArray(isOneActivity ? R.array.create_team_pop_list :
                R.array.create_team_pop_second_list);
        // The second icon array has a different name pattern, but it is read the same way: index i
        // pairs with stringArray[i].
        TypedArray typedArray = context.getResources().obtainTypedArray(isOneActivity ? R.array.create_team_pop_img_list :
                R.array.create_team_pop_second_imgid_list);
        int length = typedArray.length();
        List<ItemData> list = new ArrayList<ItemData>();
        for (int i = 0; i < length; i++) {
            ItemData item = new ItemData();
            item.setName(stringArray[i]);
            item.setResId(typedArray.getResourceId(i, R.mipmap.img_interactive_notification));
            list.add(item);
        }
        typedArray.recycle();
        ListViewIconAdapter adapter = new ListViewIconAdapter(context, list);
        // Created after the adapter but before the click handler, because the handler captures
        // this final reference in order to dismiss it.
        final PopupWindow pop = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams
                .MATCH_PARENT, true);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pop.dismiss();
                if (onItemCilckListener != null) {
                    onItemCilckListener.onClick(position, view);
                }
            }
        });
        // Taps on the root layout that land outside the grid rows close the popup.
        pop_parent.setOnClickListener(l -> pop.dismiss());
        pop.setBackgroundDrawable(new ColorDrawable(0x1a000000));
        pop.setFocusable(true);
        pop.setOutsideTouchable(false);
        pop.update();
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f, context);
            }
        });
        pop.showAsDropDown(parent, -parent.getWidth() / 2, 40);

        return pop;
    }

    public static PopupWindow getXiuPopWindow(final Context context, View parent, final PopwindowUtil
            .OnItemCilckListener
                                                      onItemCilckListener) {
        // Uses its own pop_xiu_window layout, which must still contain the ll_parent and grid_view
        // ids looked up below.
        View view = View.inflate(context, R.layout.pop_xiu_window, null);
        LinearLayout pop_parent = (LinearLayout) view.findViewById(R.id.ll_parent);
        GridView gv = (GridView) view.findViewById(R.id.grid_view);
        gv.setNumColumns(1);
        String[] stringArray;
        TypedArray typedArray;
        // A stored flag value of 1 selects the create_xiu arrays; any other value selects the
        // _up_app pair, so item positions map to different lists.
        if (SpConstant.getUpAppJick() == 1) {
            stringArray = context.getResources().getStringArray(R.array.create_xiu_list);
            typedArray = context.getResources().obtainTypedArray(R.array.create_xiu_drawable_list);
        } else {
            stringArray = context.getResources().getStringArray(R.array.create_xiu_list_up_app);
            typedArray = context.getResources().obtainTypedArray(R.array.create_xiu_drawable_list_up_app);
        }
        // The icon array length again bounds the loop, so the selected text array must be at least
        // as long.
        int length = typedArray.length();
        List<ItemData> list = new ArrayList<ItemData>();
        for (int i = 0; i < length; i++) {
            ItemData item = new ItemData();
            item.setName(stringArray[i]);
            item.setResId(typedArray.getResourceId(i, R.mipmap.img_interactive_notification));
            list.add(item);
        }
        typedArray.recycle();
        // ListViewXiuAdapter renders the same ItemData list that the other icon popups pass to
        // ListViewIconAdapter.
        ListViewXiuAdapter adapter = new ListViewXiuAdapter(context, list);
        final PopupWindow pop = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout
                .LayoutParams
                .MATCH_PARENT, true);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pop.dismiss();
                if (onItemCilckListener != null) {
                    onItemCilckListener.onClick(position, view);
                }
            }
        });
        // The backdrop tap closes the popup, just as on the other full-screen builders.
        pop_parent.setOnClickListener(l -> pop.dismiss());
        pop.setBackgroundDrawable(new ColorDrawable(0x1a000000));
        pop.setFocusable(true);
        pop.setOutsideTouchable(false);
        pop.update();
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f, context);
            }
        });
        pop.showAsDropDown(parent, -parent.getWidth() / 2, 40);

        return pop;
    }

    public static PopupWindow getLivePopWindow(final Context context, View parent, boolean bossOrAdmin, final
    PopwindowUtil.OnItemCilckListener
                                                       onItemCilckListener) {
        View view = View.inflate(context, R.layout.pop_push, null);
        GridView gv = (GridView) view.findViewById(R.id.grid_view);
        gv.setNumColumns(1);
        // bossOrAdmin picks the _auth list, as in the KTV menu, so callers must interpret
        // positions against the same flag.
        String[] stringArray = context.getResources().getStringArray(bossOrAdmin ? R.array.user_live_pop_list_auth
                : R.array.user_live_pop_list);
        ListViewTitlteAdapter adapter = new ListViewTitlteAdapter(context, Arrays.asList(stringArray));
        // A 180 dp wide, wrap-height popup; focusable is passed in the constructor and set again
        // below.
        PopupWindow pop = new PopupWindow(view, ScreenUtil.dip2px(180), LinearLayout.LayoutParams.WRAP_CONTENT,
                true);
        gv.setAdapter(adapter);
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                pop.dismiss();
                if (onItemCilckListener != null) {
                    onItemCilckListener.onClick(i, view);
                }
            }
        });
        // The builder configures focus and touch handling, then calls update so the settings apply
        // before showing.
        pop.setFocusable(true);
        pop.setOutsideTouchable(false);
        pop.update();
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f, context);
            }
        });
        pop.showAsDropDown(parent, -parent.getWidth() / 2, 40);

        return pop;
    }

    /*
         alpha 1f为完全不透明,0f为完全透明
      */
    public static void setBackgroundAlpha(float alpha, Context mContext) {
        // The cast requires an Activity context; another Context type throws ClassCastException
        // here, including from a dismiss listener.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        // The window attributes are copied, modified and written back, because changing lp alone
        // does not take effect until setAttributes is called.
        lp.alpha = alpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    /**
     * The callback receives the tapped row's index into the array that built the list, plus the
     * row view.
     */
    public interface OnItemCilckListener {
        void onClick(int position, View view);
    }
}
