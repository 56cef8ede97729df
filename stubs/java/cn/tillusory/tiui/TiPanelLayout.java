// Stand-in for the TiSDK UI (cn.tillusory.tiui): the beauty panel. It holds two switches, beauty
// and face trim, that set the manager it is given.
package cn.tillusory.tiui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;

import cn.tillusory.sdk.TiSDKManager;

public class TiPanelLayout extends FrameLayout {

    public TiPanelLayout(Context context) {
        super(context);
    }

    public TiPanelLayout init(final TiSDKManager manager) {
        removeAllViews();
        LinearLayout panel = new LinearLayout(getContext());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0x99000000);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        panel.setPadding(pad, pad, pad, pad);

        Switch beauty = new Switch(getContext());
        beauty.setText("美颜");
        beauty.setTextColor(Color.WHITE);
        beauty.setChecked(manager.isBeautyEnable());
        beauty.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                manager.setBeautyEnable(isChecked);
            }
        });
        Switch faceTrim = new Switch(getContext());
        faceTrim.setText("美型");
        faceTrim.setTextColor(Color.WHITE);
        faceTrim.setChecked(manager.isFaceTrimEnable());
        faceTrim.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                manager.setFaceTrimEnable(isChecked);
            }
        });
        panel.addView(beauty);
        panel.addView(faceTrim);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return this;
    }
}
