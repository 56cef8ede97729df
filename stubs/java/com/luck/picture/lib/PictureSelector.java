// Stand-in for PictureSelector (com.luck.picture.lib, customised 2.x): entry point. openGallery /
// openCamera give a PictureSelectionModel whose forResult opens PictureSelectorActivity;
// obtainMultipleResult reads the picked LocalMedia back from that screen's result Intent;
// openExternalPreview shows a list of pictures in PicturePreviewActivity.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    /** Result Intent extra: ArrayList of LocalMedia. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";
    /** Intent extra: the PictureSelectionConfig. */
    public static final String EXTRA_CONFIG = "PictureSelectorConfig";

    private final Activity activity;
    private int themeStyleId;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** The stand-in screens draw their own views; the style id is only carried along. */
    public PictureSelector themeStyle(int themeStyleId) {
        this.themeStyleId = themeStyleId;
        return this;
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    /** Shows medias (local paths or URLs) from position on, without editing. */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        if (activity == null || medias == null || medias.isEmpty()) {
            return;
        }
        Intent intent = new Intent(activity, PicturePreviewActivity.class);
        intent.putExtra(PicturePreviewActivity.EXTRA_PREVIEW_LIST, new ArrayList<>(medias));
        intent.putExtra(PicturePreviewActivity.EXTRA_POSITION, position);
        intent.putExtra(PicturePreviewActivity.EXTRA_EXTERNAL, true);
        activity.startActivity(intent);
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data != null) {
            Serializable result = data.getSerializableExtra(EXTRA_RESULT_SELECTION);
            if (result instanceof List) {
                return (List<LocalMedia>) result;
            }
        }
        return new ArrayList<>();
    }

    Activity getActivity() {
        return activity;
    }

    int getThemeStyleId() {
        return themeStyleId;
    }

    static Intent putResult(List<LocalMedia> medias) {
        return new Intent().putExtra(EXTRA_RESULT_SELECTION, new ArrayList<>(medias));
    }

    static PictureSelectionConfig readConfig(Intent intent) {
        PictureSelectionConfig config = intent.getParcelableExtra(EXTRA_CONFIG);
        return config != null ? config : PictureSelectionConfig.getCleanInstance();
    }
}
