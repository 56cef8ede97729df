/*
 * Fills rows of a song list with the singer image and title. Two actions, the mic-up text and the
 * close icon, share one external click listener, and each is tagged with its SongData so the
 * listener can find the song.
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

public class QueueSongListAdpter extends BaseQuickAdapter<SongData> {

    private View.OnClickListener onClickListener;

    public QueueSongListAdpter(List<SongData> data) {
        super(R.layout.item_queue_song_list, data);

    }

    @Override
    protected void convert(BaseViewHolder holder, SongData item) {

        ImageView logoImage = (ImageView) holder.getView(R.id.iv_logo);
        GlideLoadUtils.getInstance().glideLoadSizeConnerFive(mContext, item.getSingerUrl(), logoImage);


        holder.setText(R.id.tv_music_name, item.getTitle());

        // Both buttons get the same listener, so the handler has to tell them apart by view id and
        // read the song from the tag.
        holder.setOnClickListener(R.id.tv_mai_up, onClickListener);
        holder.setTag(R.id.tv_mai_up, item);

        holder.setOnClickListener(R.id.im_close_view, onClickListener);
        holder.setTag(R.id.im_close_view, item);


    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
