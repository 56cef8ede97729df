/*
 * Single-method callback that receives the clicked Android View.
 */
package dalravex.customer.activity.music.inter;

import android.view.View;

public interface OnClickViewLisener {

    void onClick(View v);

}
