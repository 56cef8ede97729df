/*
 * Shows a list of strings in a dialog pinned to the bottom of the screen; tapping a row passes its
 * position to the SelectDialogListener, then dismisses. Constructors store the activity, the
 * listeners, the items and an optional title. onCreate inflates view_dialog_select, sizes the
 * window and then calls initViews, which wires the list, the cancel button and the title.
 * setIsMathWidth must be called before the first show because onCreate reads it once, while
 * setItemColor affects every row bound after it.
 */
package dalravex.customer.chat.utils.imagepicker;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.constant.SpConstant;

/**
 *  全局统一样式 Dialog
 */
public class SelectDialog extends Dialog implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Activity mActivity;
    private SelectDialogListener mListener;
    /**
     * Null unless a constructor that takes a SelectDialogCancelListener was used; the cancel
     * handler checks for null before calling it.
     */
    private SelectDialogCancelListener mCancelListener;

    /**
     * Passed by reference to the adapter and must be non-null, since getCount calls size() on it.
     */
    private List<String> mName;

    private Button mMBtn_Cancel;
    /**
     * Becomes true only in setItemColor; while false, getView replaces both colors with resource
     * defaults for every row it binds.
     */
    private boolean mUseCustomColor = false;

    private int mFirstItemColor;
    private int mOtherItemColor;

    private String mTitle;
    private TextView mTv_Title;

    /**
     * True gives the window the full display width; false makes it 30dp narrower. Only onCreate
     * reads it.
     */
    private boolean mIsMathWidth = false;

    public SelectDialog( Activity activity, int theme, SelectDialogListener listener , List<String> name) {
        super( activity, theme );
        this.mActivity = activity;
        this.mListener = listener;
        this.mName = name;
        this.setCanceledOnTouchOutside(true);
    }

    public SelectDialog(Activity activity, int theme , SelectDialogListener listener , List<String> name,  String title) {
        super(activity, theme);
        this.mActivity = activity;
        this.mListener = listener;
        this.mName = name;
        this.mTitle = title;
        this.setCanceledOnTouchOutside( true );
    }

    /**
     * The only constructor that turns off cancel-on-outside-touch, so tapping outside the window
     * leaves it open.
     */
    public SelectDialog(Activity activity, int theme , SelectDialogListener listener, SelectDialogCancelListener listenerCancel , List<String> name ) {
        super( activity, theme );
        this.mActivity = activity;
        this.mListener = listener;
        this.mCancelListener = listenerCancel;
        this.mName = name;
        this.setCanceledOnTouchOutside( false );
    }

    public SelectDialog( Activity activity, int theme ,SelectDialogListener listener, SelectDialogCancelListener listenerCancel , List<String> name ,String title) {
        super( activity, theme );
        this.mActivity = activity;
        this.mListener = listener;
        this.mCancelListener =listenerCancel;
        this.mName = name;
        this.mTitle = title;
        this.setCanceledOnTouchOutside( true );
    }

    /**
     * 设置Dialog的宽度是否填充
     *
     * @param isMathWidth
     */
    public void setIsMathWidth( boolean isMathWidth ) {
        this.mIsMathWidth = isMathWidth;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        LayoutInflater inflater = getLayoutInflater();
        View    view     =
                inflater.inflate( R.layout.view_dialog_select, null );
        setContentView( view );

        Window   dialogWindow = getWindow();
        dialogWindow.setGravity( Gravity.BOTTOM );
        int width;
        if ( mIsMathWidth ) {
            width = ScreenUtil.getDisplayWidth();
        } else {
            // Example: on a 1080px display where dip2px(30) gives 90px, the window is 990px wide.
            width = ScreenUtil.getDisplayWidth() - ScreenUtil.dip2px( 30 );
        }
        // The size goes into the window's LayoutParams after setContentView; with WRAP_CONTENT
        // height, the list decides how tall the dialog is.
        WindowManager.LayoutParams pl = dialogWindow.getAttributes();
        pl.width  = width;
        pl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes( pl );
        initViews();
    }

    private void initViews() {
        //设置列表
        DialogAdapter adapter = new DialogAdapter( mName );

        ListView listView = (ListView) findViewById( R.id.dialog_list );
        // Registering the dialog itself sends row taps to onItemClick below.
        listView.setOnItemClickListener( this );
        listView.setAdapter( adapter );
        //设置取消点击监听器
        mMBtn_Cancel = findViewById( R.id.mBtn_Cancel );
        mTv_Title = findViewById( R.id.mTv_Title );
        // The cancel callback runs before dismiss, so it sees the dialog while it is still
        // showing.
        mMBtn_Cancel.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                if ( mCancelListener != null ) {
                    mCancelListener.onCancelClick( v );
                }
                dismiss();
            }
        } );

        //设置子布局标题
        if ( !TextUtils.isEmpty( mTitle ) && mTv_Title != null ) {
            // The title is shown only when mTitle is non-empty; when it is null or "", the title
            // view is hidden.
            mTv_Title.setVisibility( View.VISIBLE );
            mTv_Title.setText( mTitle );
        } else {
            mTv_Title.setVisibility( View.GONE );
        }

    }

    @Override
    public void onClick( View v ) {
        this.dismiss();
    }

    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {
        // mListener is called without a null check, so a non-null listener is a precondition for
        // every constructor; dismiss runs after the callback returns.
        mListener.onItemClick( parent, view, position, id );
        this.dismiss();
    }

    public interface SelectDialogListener {
        void onItemClick( AdapterView<?> adapterView, View view, int position, long l );
    }

    public interface SelectDialogCancelListener {
        void onCancelClick( View view );
    }

    /**
     * Binds each label to a view_dialog_item row and reuses recycled views through the Viewholder
     * tagged on them.
     */
    private class DialogAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        /**
         * Holds the holder of the row bound most recently; every getView call reassigns it.
         */
        private Viewholder     viewholder;
        private List<String>   mStrings;

        public DialogAdapter(List<String> strings) {
            super();
            mStrings = strings;
            layoutInflater = mActivity.getLayoutInflater();
        }

        @Override
        public int getCount() {
            return mStrings.size();
        }

        @Override
        public Object getItem( int position ) {
            return mStrings.get( position );
        }

        @Override
        public long getItemId( int position ) {
            // The id equals the position, so the id passed to onItemClick matches the position.
            return position;
        }

        @Override
        public View getView( int position, View convertView, ViewGroup parent ) {
            // New rows are inflated and tagged with a fresh holder; recycled rows get their holder
            // back from the tag, which avoids another findViewById.
            if ( convertView == null ) {
                viewholder = new Viewholder();
                convertView = layoutInflater.inflate( R.layout.view_dialog_item, null );
                viewholder.dialogItemButton = (TextView) convertView.findViewById( R.id.dialog_item_bt );
                convertView.setTag( viewholder );
            } else {
                viewholder = (Viewholder) convertView.getTag();
            }
            viewholder.dialogItemButton.setText( mStrings.get( position ) );
            // The colors are reset to tab_news_red and describe_color_3 only while setItemColor
            // has not been called.
            if (!mUseCustomColor) {//默认颜色
                mFirstItemColor = mActivity.getResources().getColor(R.color.tab_news_red);
                mOtherItemColor = mActivity.getResources().getColor(R.color.describe_color_3);
            }

            // Exact, case-sensitive match on the label. The "VIP专享" row gets mFirstItemColor and
            // every other row gets mOtherItemColor, so with items ["VIP专享", "Cancel"] only the
            // first row takes the first color.
            if ("VIP专享".equals(mStrings.get(position))) {//VIP非传号单独规则
                if (SpConstant.isVip()) {
                    viewholder.dialogItemButton.setTextColor( mFirstItemColor);
                } else {
                    viewholder.dialogItemButton.setTextColor( mFirstItemColor);
                }
            } else { //默 认颜色
                viewholder.dialogItemButton.setTextColor( mOtherItemColor);
            }
            return convertView;
        }
    }

    /**
     * Static holder stored as the tag of each row view, keeping that row's TextView.
     */
    public static class Viewholder {
        public TextView dialogItemButton;
    }

    /**
     * 设置 VIP 专享Item的颜色
     * @param firstItemColor
     * @param otherItemColor
     */
    public void setItemColor(int firstItemColor, int otherItemColor) {
        // Setting the flag stops getView from overwriting these two values, so rows bound from now
        // on use them.
        mFirstItemColor = firstItemColor;
        mOtherItemColor = otherItemColor;
        mUseCustomColor = true;
    }
}
