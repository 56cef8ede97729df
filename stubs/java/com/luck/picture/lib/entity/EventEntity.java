// Stand-in for PictureSelector (com.luck.picture.lib, customised 2.x): the event the preview
// screen posts on RxBus. what == 2771 carries the selection left after previewing (medias).
package com.luck.picture.lib.entity;

import java.util.ArrayList;
import java.util.List;

public class EventEntity {

    public int what;
    public List<LocalMedia> medias = new ArrayList<>();

    public EventEntity(int what, List<LocalMedia> medias) {
        this.what = what;
        this.medias = medias;
    }
}
