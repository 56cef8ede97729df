/*
 * Shows an undimmed dialog pinned to the end edge, fills its InOnKtvShowView from the map passed
 * in, and dismisses it three seconds after onCreate.
 */
package dalravex.customer.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import dalravex.customer.R;

public class InOnKtvShowDialog extends Dialog {

    private Context mContext;
    private HashMap map;

    public InOnKtvShowDialog(@NonNull Context context, HashMap map) {
        super(context, R.style.dialog_transalte_style);
        this.mContext = context;
        this.map = map;
        setDialog();
    }

    private void setDialog() {
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // Clearing the dim flag keeps the screen behind the dialog at full brightness.
        dialogWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialogWindow.setGravity(Gravity.END);
        dialogWindow.setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
            setContentView(R.layout.dialog_in_on_ktv_dialog);
        initView();
    }

    private void initView() {
        InOnKtvShowView inOnktvShowView = (InOnKtvShowView) findViewById(R.id.in_on_ktv_show_view);
        inOnktvShowView.initData(map);
        // A Timer runs its task on its own background thread. The task cancels the timer after
        // dismissing, so the timer does not stay alive after its single run.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                dismiss();
                timer.cancel();
            }
        }, 3000);
    }
}
