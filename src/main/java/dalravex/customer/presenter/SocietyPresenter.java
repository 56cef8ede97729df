/*
 * Sizes a WaveView in density-independent units: its maximum radius and image radius both become
 * 30dp, and its width 9dp.
 */
package dalravex.customer.presenter;

import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.widgets.ktv.WaveView;

public class SocietyPresenter {

    public SocietyPresenter() {
    }

    public void initVoiceModulde(WaveView waveView){
        int radius = ScreenUtil.dip2px(30);
        waveView.setMaxRadius(ScreenUtil.dip2px(30));
        waveView.setImageRadius(radius);
        waveView.setWidth(ScreenUtil.dip2px(9));
    }



}
