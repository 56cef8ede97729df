/*
 * Callback that delivers a chosen SongData together with a parent position index.
 */
package dalravex.customer.activity.music.inter;

import dalravex.customer.entity.SongData;

public interface OnPopSongClickItemLisener {
    void onSongClick(SongData songData, int parentPos);
}
