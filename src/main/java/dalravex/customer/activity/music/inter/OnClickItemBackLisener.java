/*
 * Callback with four methods, each passing a view or value plus an int tag; the presenters here
 * pass ChooseSongPopWindow types.
 */
package dalravex.customer.activity.music.inter;

import android.view.View;

public interface OnClickItemBackLisener {
    void onClickLisener(View v, int tag);
    void onItemClickBackLisener(Object value, int tag);
    void onItemClickSongDataLisener(Object value, int tag);
    void onSongDownCompeleteLisener(Object value, int tag);
}
