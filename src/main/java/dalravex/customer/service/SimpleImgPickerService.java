/*
 * Drives an image picker grid. init wires a RecyclerView to an adapter built over selImageList,
 * and the adapter's clicks come back here either to preview a picked image or to show a choice
 * dialog. The dialog's choice is passed to an OnCamreaPhotoLisener, which can then call
 * openCamreaPhotoActivity, takePhotosActivity or takeVideoActivity to launch the camera,
 * PictureSelector or an album screen for a result. Results come back through setImgResult, which
 * adds them to the same list. init must run before setUploadTitle, setAddLayoutBackgroundRes,
 * setAddImgResId, setEnableDel and setImgResult, because these use the adapter without a null
 * check.
 */
package dalravex.customer.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import io.reactivex.annotations.NonNull;

import java.util.ArrayList;
import java.util.List;

import dalravex.customer.R;
import dalravex.customer.adapter.SimpleImagePickerAdapter;
import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.chat.support.permission.OnCamreaPhotoLisener;
import dalravex.customer.chat.utils.imagepicker.SelectDialog;
import dalravex.customer.chat.utils.photovideo.takevideo.CameraActivity;
import dalravex.customer.utils.FileUtils;
import dalravex.customer.utils.FolderUtils;

/**
 * 图片选择回显调用
 */
public class SimpleImgPickerService implements SimpleImagePickerAdapter.OnRecyclerViewItemClickListener, SelectDialog.SelectDialogListener {
    /**
     * Receives the dialog choice and must be set before the dialog is used, because the dialog
     * click handler calls it without a null check.
     */
    private OnCamreaPhotoLisener onCamreaPhotoLisener;
    /**
     * Optional, and told the current selection size whenever the adapter reports a full data
     * change.
     */
    private OnImgCountChangeListener countChangeListener;

    public void setOnCamreaPhotoLisener(OnCamreaPhotoLisener onCamreaPhotoLisener) {
        this.onCamreaPhotoLisener = onCamreaPhotoLisener;
    }

    public interface OnImgCountChangeListener {
        void count(int size);
    }

    /**
     * Created by init and null until then.
     */
    protected SimpleImagePickerAdapter adapter;
    /**
     * 已选的图片列表
     */
    protected ArrayList<LocalMedia> selImageList = new ArrayList<>();

    public SimpleImgPickerService() {

    }

    /**
     * Stores only the context, so init is still needed before the grid or the adapter setters
     * work.
     */
    public SimpleImgPickerService(Context context) {
        this.mContext = context;
    }

    /**
     * Set when a picked image is opened for preview, and cleared when the dialog opens or when a
     * clearing setImgResult replaces the list.
     */
    public boolean mIsPreview = false;

    /**
     * Passes res -1, which the res > 0 check in the full init treats as no custom background for
     * the add cell.
     */
    public void init(Context context, int maxcount, int mimcount, int span, RecyclerView myrecy) {
        init(context, maxcount, mimcount, span, myrecy, -1);
    }

    RecyclerView mRecyclerView;

    /**
     * Resets both video flags to false, so setNeedTakeVideo and setCanSelectVideo only take effect
     * when called after init.
     */
    public void init(Context context, int maxcount, int mimcount, int span, RecyclerView myrecy, int res) {
        this.mContext = context;
        this.maxImgCount = maxcount;
        this.minImgCount = mimcount;
        this.canSelectVideo = false;
        this.needTakeVideo = false;
        this.mRecyclerView = myrecy;
        adapter = new SimpleImagePickerAdapter(mContext, selImageList, maxImgCount, span, 60);
        if (res > 0) {
            adapter.setAddLayoutBackgroundRes(res);
        }
        adapter.setOnItemClickListener(SimpleImgPickerService.this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, span));
        // Gives each cell 5dp on the left and right and 10dp below.
        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = ScreenUtil.dip2px(5);
                outRect.right = ScreenUtil.dip2px(5);
                outRect.bottom = ScreenUtil.dip2px(10);
            }
        });
        mRecyclerView.setAdapter(adapter);
        // Only full changes reach onChanged, so item-range notifications from the adapter do not
        // trigger the count callback.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (countChangeListener != null) {
                    countChangeListener.count(selImageList.size());
                }

            }
        });
    }

    @Override
    public void onItemClick(View v, int position) {
        // The add cell reports -1 (IMAGE_ITEM_ADD) and opens the dialog; any other position is an
        // index into selImageList and opens the preview.
        if (position != -1) {
            mIsPreview = true;
            FileUtils.previewImagesWithEdit(position, selImageList,mContext);
        } else {
            showPhotoDialog();
        }
    }

    public final static int IMAGE_ITEM_ADD = -1;
    protected Context mContext;

    protected int maxImgCount = 9;
    public final static int REQUEST_CODE_RECORD = 102;

    /**
     * In only-camera mode the dialog has just the album entry. Otherwise the first entry is
     * shoot-video when video capture is wanted and nothing is selected yet, else take-photo,
     * followed by the album entry unless isOnlyTakePhoto is set. For example, with needTakeVideo
     * true, an empty list and isOnlyTakePhoto false, this gives [拍摄, 相册].
     */
    public void showPhotoDialog() {
        mIsPreview = false;
        List<String> itemList = new ArrayList<>();
        if (isOnlyCamrea) {
            itemList.add("相册");
        } else {
            if ((needTakeVideo) && (selImageList.size() == 0)) {
                itemList.add("拍摄");
            } else {
                itemList.add("拍照");
            }
            if (!isOnlyTakePhoto) {
                itemList.add("相册");
            }
        }

        // mContext must be an Activity, as this cast and the casts in the launch methods require.
        SelectDialog dialog = new SelectDialog((Activity) mContext, R.style.transparentFrameWindowStyle, SimpleImgPickerService.this, itemList);
        dialog.setIsMathWidth(true);
        dialog.show();
    }


    public void setIsreporter(boolean is) {
        this.mIsreporter = is;
    }


    public void setOnlyCamrea(boolean onlyCamrea) {
        isOnlyCamrea = onlyCamrea;
    }

    public void setUploadTitle(String title) {
        adapter.setUploadTitle(title);
        adapter.notifyDataSetChanged();
    }

    public void setAddLayoutBackgroundRes(int add_res) {
        adapter.setAddLayoutBackgroundRes(add_res);
        adapter.notifyDataSetChanged();
    }

    public void setAddImgResId(int add_res) {
        adapter.setAddImgRes(add_res);
        adapter.notifyDataSetChanged();
    }

    public void setEnableDel(boolean isdel) {
        adapter.setEnableDel(isdel);
        adapter.notifyDataSetChanged();
    }

    protected int minImgCount = 0;
    private boolean mIsSingle = false;
    private boolean needTakeVideo = false;
    private boolean canSelectVideo = false;
    private boolean mIsreporter = false;
    private boolean isOnlyTakePhoto = false;
    private boolean isOnlyCamrea = false;

    /**
     * 只能拍照
     *
     * @param onlyTakePhoto
     */
    public void setOnlyTakePhoto(boolean onlyTakePhoto) {
        isOnlyTakePhoto = onlyTakePhoto;
    }

    /**
     * When isClearData is false, results accumulate: two images and then three more leave five in
     * the list.
     */
    public void setImgResult(List<LocalMedia> resultList, boolean isClearData) {
        if (isClearData) {
            selImageList.clear();
            mIsPreview = false;

        }
        selImageList.addAll(resultList);
        adapter.setImages(selImageList);
    }

    /**
     * A value of -1 means unset, and the no-argument launch methods then fall back to request code
     * 188.
     */
    private int resultCodePickImg = -1;
    public void setImgResultCode(int code){
        resultCodePickImg=code;
    }
    /**
     * 获取适配的图片集合
     *
     * @return 返回图片集合
     */
    public List<LocalMedia> getImgList() {
        // Before init there is no adapter, so the raw selection list is returned; the adapter's list
        // is given without its "add" cell.
        if (adapter != null) {
            return adapter.getImages();
        }
        return selImageList;
    }

    public void setNeedTakeVideo(boolean canTakeVideo) {
        this.needTakeVideo = canTakeVideo;
    }

    public void setCanSelectVideo(boolean canSelectVideo) {
        this.canSelectVideo = canSelectVideo;
    }

    public void setImgCountObserver(OnImgCountChangeListener observer) {
        this.countChangeListener = observer;
    }

    public void setIsSignle(boolean signle) {
        mIsSingle = signle;
    }

    /**
     * 调用开启相机或相册功能
     *
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 goes to openCamera and every other position goes to openPhotos.
        if (position == 0) {
            onCamreaPhotoLisener.openCamera();
        } else {
            onCamreaPhotoLisener.openPhotos();
        }
    }

    /**
     * 开启小视频录制或拍照
     */
    public void openCamreaPhotoActivity() {
        // Uses request code 99 for the video recorder, and for photo capture uses
        // resultCodePickImg when it is positive, else 188.
        openCamreaPhotoActivity(99, resultCodePickImg > 0 ? resultCodePickImg : 188);
    }
    public void openCamreaPhotoActivity(int reCode,int pickReCode) {

        // Uses the same condition as the dialog's shoot-video entry: the recorder opens only while
        // video capture is wanted and nothing is picked. Otherwise a single compressed photo is
        // taken, cropped only in single mode.
        if ((needTakeVideo) && (selImageList.size() == 0)) {
            Intent intent = new Intent(mContext, CameraActivity.class);
            ((Activity) mContext).startActivityForResult(intent, reCode);
        } else {
            PictureSelector.create((Activity) mContext)
                    .openCamera(PictureMimeType.ofImage())
                    .compress(true)// 是否压缩 true or false
                    .hideBottomControls(false)//显示底部控制栏
                    .minimumCompressSize(100)// 小于多少kb的图片不压缩
                    .enableCrop(mIsSingle)//是否裁剪 true or false
                    .cropCompressQuality(80)// 裁剪压缩质量
                    .setIsReporter(mIsreporter)
                    .compressSavePath(FolderUtils.getCompressPath())
                    .forResult(pickReCode);//结果回调onActivityResult code
        }
    }

    /**
     * 开启组图Activity
     */
    public void takePhotosActivity() {
        takePhotosActivity(resultCodePickImg > 0 ? resultCodePickImg : 188);
    }
    public void takePhotosActivity(int reCode) {
        // Single mode opens the gallery for one item with cropping, offering video only if
        // canSelectVideo is set. Multi mode passes the current selection and the min and max
        // counts to the album screen.
        if (mIsSingle) {
            PictureSelector.create((Activity) mContext).openGallery(canSelectVideo ? PictureMimeType.ofAll() : PictureMimeType.ofImage())
                    .maxSelectNum(1)
                    .compress(true)// 是否压缩 true or false
                    .imageSpanCount(4)
                    .enableCrop(true)
                    .hideBottomControls(false)//显示底部控制栏
                    .enablePreviewAudio(true) // 是否可播放音频
                    .minimumCompressSize(50)// 小于多少kb的图片不压缩
                    .cropCompressQuality(80)// 裁剪压缩质量
                    .compressSavePath(FolderUtils.getCompressPath())
                    .selectionMode(1)
                    .setIsReporter(mIsreporter)
                    .forResult(reCode);
        } else {
            FileUtils.previewAlbum(mContext, minImgCount, maxImgCount, selImageList, reCode, canSelectVideo, mIsreporter);
        }
    }

    /**
     * 开启视频选择Activity
     */
    public void takeVideoActivity() {
        takeVideoActivity(resultCodePickImg > 0 ? resultCodePickImg : 188);
    }
    public void takeVideoActivity(int reCode) {
        // Single mode offers videos only. The multi-mode branch makes the same album call as
        // takePhotosActivity, so video appears there only if canSelectVideo is set.
        if (mIsSingle) {
            PictureSelector.create((Activity) mContext).openGallery(PictureMimeType.ofVideo())
                    .maxSelectNum(1)
                    .compress(true)// 是否压缩 true or false
                    .imageSpanCount(4)
                    .enableCrop(true)
                    .hideBottomControls(false)//显示底部控制栏
                    .enablePreviewAudio(true) // 是否可播放音频
                    .minimumCompressSize(50)// 小于多少kb的图片不压缩
                    .cropCompressQuality(80)// 裁剪压缩质量
                    .compressSavePath(FolderUtils.getCompressPath())
                    .selectionMode(1)
                    .setIsReporter(mIsreporter)
                    .forResult(reCode);
        } else {
            FileUtils.previewAlbum(mContext, minImgCount, maxImgCount, selImageList, reCode, canSelectVideo, mIsreporter);
        }
    }

    /**
     * Has no effect if called before init, because there is no adapter yet to hold the listener.
     */
    public void setOnDellLisener(SimpleImagePickerAdapter.OnRecyclerViewDellClickListener listener) {
        if (adapter != null) {
            adapter.setDellClickListener(listener);
        }

    }
}
