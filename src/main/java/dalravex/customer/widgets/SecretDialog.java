/*
 * Shows a modal dialog that cannot be cancelled, sized to a fraction of the screen width, and
 * reports the user's choice through OnDialogDissmissLisener. The bind button dismisses and reports
 * true, the unbind button reports false without dismissing, and the web tip opens the rules page
 * in WebActivity. The handlers read the listener at click time, so it may be set after
 * construction.
 */
package dalravex.customer.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import dalravex.customer.R;
import dalravex.customer.activity.WebActivity;

public class SecretDialog extends Dialog {
    private OnDialogDissmissLisener lisener;
    /**
     * Pixel width applied to the root layout; it is zero until the constructor computes it.
     */
    private int DIALOG_WIDTH;

    public void setLisener(OnDialogDissmissLisener lisener) {
        this.lisener = lisener;
    }

    public SecretDialog(Context context) {
        super(context, R.style.dialog_default_style);
        setContentView(R.layout.dialog_scerect);
        // Neither the back key nor an outside tap can close it; among the buttons here, only
        // tv_bind dismisses it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        View selfView = super.findViewById(R.id.re_root_layout);
        if(DIALOG_WIDTH==0) {
            // The screen width in pixels times the float parsed from a string resource. For
            // example, 1080px and a value of 0.8 give 864px. The resource must parse as a float,
            // or construction throws NumberFormatException.
            DIALOG_WIDTH = (int) (context.getResources().getDisplayMetrics().widthPixels * Float.parseFloat(context.getResources().getString(R.string.dialog_middle_width)));
        }
        selfView.getLayoutParams().width = DIALOG_WIDTH;
        selfView.requestLayout();

        findViewById(R.id.tv_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The dialog closes before the listener runs, and with a null listener the click
                // only closes it.
                if(lisener!=null){
                    lisener.onDialogClick(true);
                }

            }
        });
        findViewById(R.id.tv_unbind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(lisener!=null){
                    lisener.onDialogClick(false);
                }

            }
        });
        findViewById(R.id.tv_web_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(getContext(), WebActivity.TYPE_RULES);

            }
        });

    }

    public interface OnDialogDissmissLisener {
        void onDialogClick(boolean confirm);
    }

}
