/*
 * Builds the list of small video tiles from a uid-to-surface map, skipping one uid. Each kept
 * surface is set to draw on top as a media overlay and is wrapped in VideoStatusData with zero in
 * the last two fields. customizedInit appends to mUsers without clearing it. notifyUiChanged
 * clears the list, rebuilds it and then refreshes the views.
 */
package dalravex.customer.agora.adpter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.WindowManager;

import java.util.HashMap;

import dalravex.customer.agora.model.VideoStatusData;
import dalravex.customer.widgets.recyview.VideoViewEventListener;

public class SmallVideoViewAdapter extends VideoViewAdapter {
  public SmallVideoViewAdapter(Context context, int exceptedUid,
      HashMap<Integer, SurfaceView> uids, VideoViewEventListener listener) {
    super(context, exceptedUid, uids, listener);
  }

  @Override
  protected void customizedInit(HashMap<Integer, SurfaceView> uids, boolean force) {
    for (HashMap.Entry<Integer, SurfaceView> entry : uids.entrySet()) {
      int uid = entry.getKey();
      if (uid == exceptedUid) {
        continue;
      }
      SurfaceView surface = entry.getValue();

      // These two calls layer the small surfaces above other video surfaces in the window.
      surface.setZOrderOnTop(true);
      surface.setZOrderMediaOverlay(true);

      mUsers.add(new VideoStatusData(uid, surface, 0, 0));
    }

    // The tile size is kept once set unless force is true. On a 1080x1920 display it becomes
    // 270x480, a quarter of each dimension.
    if (!force && mItemWidth != 0 && mItemHeight != 0) {
      return;
    }

    WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);

    DisplayMetrics outMetrics = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(outMetrics);

    mItemWidth = outMetrics.widthPixels / 4;
    mItemHeight = outMetrics.heightPixels / 4;
  }

  @Override
  public void notifyUiChanged(final HashMap<Integer, SurfaceView> uids, int exceptUid,
      HashMap<Integer, Integer> status, HashMap<Integer, Integer> volume) {
    // The list is cleared first so it holds only the entries in this map.
    mUsers.clear();

    for (HashMap.Entry<Integer, SurfaceView> entry : uids.entrySet()) {
      int uid = entry.getKey();
      // This skips the uid passed in this call, which need not equal the stored exceptedUid.
      if (uid == exceptUid) {
        continue;
      }
      SurfaceView surface = entry.getValue();

      surface.setZOrderOnTop(true);
      surface.setZOrderMediaOverlay(true);

      mUsers.add(new VideoStatusData(uid, surface, 0, 0));
    }

    notifyDataSetChanged();
  }

  public int getExceptedUid() {
    return exceptedUid;
  }
}
