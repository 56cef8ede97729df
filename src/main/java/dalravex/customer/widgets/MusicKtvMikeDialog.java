/*
 * Asks the user to choose a video or voice mic, reports 1 for video or 0 for voice through
 * MusicKtvInterface, then closes. Its width is a fraction of the screen width, read from a string
 * resource. Back and outside touches cancel it without a callback. setMusicKtvInterface must be
 * called before either button is tapped.
 */
package dalravex.customer.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import dalravex.customer.R;

public class MusicKtvMikeDialog extends Dialog {
    private Context context;
    /**
     * Zero means not yet computed. initView fills it once per instance, and later calls reuse the
     * value.
     */
    private int DIALOG_WIDTH = 0;

    public interface MusicKtvInterface {
        void onBtnClick(int i);
    }

    private MusicKtvInterface musicKtvInterface;

    public MusicKtvMikeDialog(Context context) {
        super(context, R.style.dialog_default_style);
        this.context = context;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_music_ktv_mike);
        initView();
    }

    private void initView() {
        View mRootLayout = super.findViewById(R.id.re_root_layout);
        if (DIALOG_WIDTH == 0) {
            // For example, a 1080-pixel-wide screen with a resource value of "0.8" gives 864
            // pixels, truncated to an int.
            DIALOG_WIDTH = (int) (context.getResources().getDisplayMetrics().widthPixels * Float.parseFloat(context.getResources().getString(R.string.dialog_small_width)));
        }
        mRootLayout.getLayoutParams().width = DIALOG_WIDTH;
        mRootLayout.requestLayout();
        super.findViewById(R.id.img_dismiss).setOnClickListener((View view) -> dismiss());
        super.findViewById(R.id.btn_video_mike).setOnClickListener(view -> {
            musicKtvInterface.onBtnClick(1);
            dismiss();
        });
        super.findViewById(R.id.btn_voice_mike).setOnClickListener(view -> {
            musicKtvInterface.onBtnClick(0);
            dismiss();
        });

    }

    public void setMusicKtvInterface(MusicKtvInterface musicKtvInterface) {
        this.musicKtvInterface = musicKtvInterface;
    }
}
