/*
 * Lists songs in the song queue. A marker appears on the song whose id equals the playing id set
 * from outside. A play button, hidden when broadcasting is switched off, carries its SongData as a
 * tag to a shared listener.
 */
package dalravex.customer.adapter;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

import dalravex.customer.R;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.base.BaseViewHolder;
import dalravex.customer.entity.SongData;
import dalravex.customer.utils.GlideLoadUtils;
import dalravex.customer.utils.Logger;

/**
 * 点歌列表
 */
public class RecordSongListAdpter extends BaseQuickAdapter<SongData> {

    private View.OnClickListener onClickListener;

    /**
     * Only stores the id; rows show the new marker after the owner refreshes the list.
     */
    public void setPlayingMusicId(String playingMusicId) {
        this.playingMusicId = playingMusicId;
        Logger.t( playingMusicId+"===RecordSongListAdpter");
    }

    private String playingMusicId;

    /**
     * Starts true, so the play button shows until setIsBoradCast(false) is called.
     */
    private boolean isBordCast = true;

    public RecordSongListAdpter(List<SongData> data) {
        super(R.layout.item_record_song_list, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SongData item) {

        ImageView logoImage = (ImageView) holder.getView(R.id.iv_logo);
        GlideLoadUtils.getInstance().glideLoadSizeConnerFive(mContext, item.getSingerUrl(), logoImage);


        holder.setText(R.id.tv_title, item.getTitle());
        holder.setText(R.id.tv_singer_name , item.getSingerName());

        // A null playing id matches no song, so no marker shows.
        holder.setVisible(R.id.img_song_singing, item.getId().equals(playingMusicId));
        holder.setOnClickListener(R.id.tv_play, onClickListener);
        holder.setTag(R.id.tv_play, item);

        holder.setVisible(R.id.tv_play,isBordCast);

    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Like setPlayingMusicId, this does not redraw; it affects rows bound afterwards.
     */
    public void setIsBoradCast(boolean isBordCast){
        this.isBordCast = isBordCast;
    }

}
