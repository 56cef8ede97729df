/*
 * Offers a male or female choice. Each option calls OnSelectListener, with isFemale false for male
 * and true for female, and then dismisses. Open it through shown(), which centres the window and
 * sets its width to the display width minus 50dp before showing it.
 */
package dalravex.customer.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import dalravex.customer.R;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;

public class SelectGenderDialog extends Dialog {

    /**
     * The click handlers read the final constructor parameter rather than this field, but both
     * hold the same object.
     */
    private OnSelectListener listener;

    public SelectGenderDialog(Context context, final OnSelectListener listener) {
        super(context);
        this.listener = listener;
        setContentView(R.layout.dialog_select_gender);

        TextView tv_male = (TextView) findViewById(R.id.tv_male);
        TextView tv_female = (TextView) findViewById(R.id.tv_female);
        tv_male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, and a null listener still lets the click close
                // the dialog.
                if (null != listener){
                    listener.OnSelect(false);
                }
                dismiss();
            }
        });
        tv_female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener){
                    listener.OnSelect(true);
                }
                dismiss();
            }
        });
    }

    public void shown(){
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int windowWidth = ScreenUtil.getDisplayWidth();
        // Example: a 1080px display at density 3 gives 1080 − 150 = 930px, which leaves 25dp on
        // each side.
        lp.width = windowWidth - ScreenUtil.dip2px(50); // 宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度
        // Set before show(), so the first layout already uses this size.
        dialogWindow.setAttributes(lp);

        show();
    }

    public interface OnSelectListener{
        void OnSelect(boolean isFemale);
    }
}
