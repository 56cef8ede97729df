/*
 * Static helpers for the customer app: matching image extensions, blurring bitmaps, opening the
 * picture selector's gallery and preview screens, styling and toggling follow buttons, writing
 * response bodies to disk, building storage paths, copying to the clipboard and saving JPEGs.
 * setFavIcon and setBackFavIcon install click handlers that call fav or favCancel, and those
 * requests update the view and then the caller's OnFavouriteListener only on success. The gallery
 * and preview methods cast the Context to Activity and return results through onActivityResult
 * with the request code they pass.
 */
package dalravex.customer.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.luck.picture.lib.PicturePreviewActivity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.yixia.camera.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import dalravex.customer.R;
import dalravex.customer.application.JGApplication;
import dalravex.customer.chat.pickerimage.utils.AttachmentStore;
import dalravex.customer.chat.pickerimage.utils.FileUtil;
import dalravex.customer.chat.pickerimage.utils.StorageType;
import dalravex.customer.chat.pickerimage.utils.StorageUtil;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.AccountService;

public class FileUtils {


    /**
     * Takes the text after the last dot, lowercases it and compares it with a fixed extension
     * list. For example, "dir/photo.JPG" gives "JPG", which becomes "jpg" and matches. A path with
     * no dot is compared whole, so "png" alone counts, and a path ending in a dot gives an empty
     * extension and returns false.
     */
    public static boolean isImage(String path) {
        if (TextUtils.isEmpty(path)) return false;
        String prevFileName = path.substring(path.lastIndexOf(".") + 1, path.length());
        if (TextUtils.isEmpty(prevFileName)) return false;
        String fileExt[] = {"bmp", "dib", "gif", "jfif", "jpe", "jpeg", "jpg", "png", "tif", "tiff", "ico"};
        for (int i = 0; i < fileExt.length; i++) {
            String ext = fileExt[i];
            if (ext.equals(prevFileName.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Blurs into a new ARGB_8888 bitmap of the same size. The input bitmap is recycled, so callers
     * must not use it afterwards. The RenderScript context is destroyed, so each call builds its
     * own. The intrinsic accepts only radii above 0 and up to 25.
     */
    public static Bitmap blur(Context context, Bitmap image, float blurRadius) {
        RenderScript rs = RenderScript.create(context); //创建高斯模糊RenderScript
        Bitmap outBitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888); //创建需要的雾化之后的Bitmap
        Allocation tmpIn = Allocation.createFromBitmap(rs, image);
        Allocation tmpOut = Allocation.createFromBitmap(rs, outBitmap);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        theIntrinsic.setRadius(blurRadius);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outBitmap); //将要输出的图片拷贝到outBitmap中
        image.recycle(); // 释放Bitmap的native像素数组
        rs.destroy(); //销毁RenderScript及其所有相关联的资源对象
        return outBitmap;
    }

    /**
     * 预览带编辑相关
     *
     * @param position
     * @param selectList
     * @param mContext
     */
    public static void previewImagesWithEdit(int position, List<LocalMedia> selectList, Context mContext) {
        if (mContext == null) {
            return;
        }
        if (selectList == null) {
            selectList = new ArrayList<>();
        }
        List<LocalMedia> previewImages = new ArrayList<>();
        for (LocalMedia media : selectList) {
            previewImages.add(media);
        }
        PictureSelectionConfig config = PictureSelectionConfig.getCleanInstance();
        config.enableCrop = false;
        Bundle bundle = new Bundle();
        bundle.putSerializable("previewSelectList", (Serializable) previewImages);
        bundle.putSerializable("selectList", (Serializable) selectList);//选中list 可以修改照片
        bundle.putBoolean("bottom_preview", true);//从相册继续进入预览需要带过来是否底下预览按钮
        bundle.putInt("position", position);
        bundle.putParcelable("PictureSelectorConfig", config);
        Intent intent = new Intent();
        intent.setClass(mContext, PicturePreviewActivity.class);
        intent.putExtras(bundle);
        Activity activity = ((Activity) mContext);
        activity.startActivityForResult(intent, 609);
        activity.overridePendingTransition(R.anim.a5, 0);
    }

    /**
     * 图片，视频混合选择
     *
     * @param minSize
     * @param maxSize
     * @param selectList
     * @param requestCode
     * @param isShowVideo
     */
    public static void previewAlbum(Context mContext, int minSize, int maxSize, List<LocalMedia> selectList, int requestCode, boolean isShowVideo, boolean isReporter) {
        if (mContext == null || minSize < 0 || maxSize <= 0) {
            return;
        }
        PictureSelector.create(((Activity) mContext))
                .openGallery(isShowVideo ? PictureMimeType.ofAll() : PictureMimeType.ofImage())
                .maxSelectNum(maxSize - (selectList == null ? 0 : selectList.size()))// 最大图片选择数量 int
                .compress(true)// 是否压缩 true or false
                .cropCompressQuality(80)// 裁剪压缩质量 默认0-100 int
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .hideBottomControls(true)
                .minSelectNum(minSize)
                .setIsReporter(isReporter)
                .compressSavePath(FolderUtils.getCompressPath())//压缩图片保存地址
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(2)// 多选
                .forResult(requestCode);//结果回调onActivityResult code
    }

    /**
     * Image-only, uncompressed multi-select for chat. mContext must be an Activity, and results
     * come back with request code 4.
     */
    public static void previewChatAlbum(Context mContext, int maxSize) {
        if (mContext == null || maxSize <= 0) {
            return;
        }
        PictureSelector.create(((Activity) mContext))
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(maxSize)// 最大图片选择数量 int
                .compress(false)// 是否压缩 true or false
                .imageSpanCount(4)// 每行显示个数 int
                .selectionMode(2)// 多选
                .forResult(4);//结果回调onActivityResult code
    }


    /**
     * 设置年龄，性别icon
     *
     * @param context
     * @param tv_age
     * @param gender
     */
    public static void setGenderIcon(Context context, TextView tv_age, String gender) {
        if (context == null || tv_age == null) {
            return;
        }
        boolean isFemale = "2".equals(gender);//1：男  2：女
        Drawable drawable = context.getResources().getDrawable(isFemale ? R.drawable.icon_female : R.drawable.icon_male);
        tv_age.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        tv_age.setBackgroundResource(isFemale ? R.drawable.btn_red_round : R.drawable.btn_purple_round);
    }


    /**
     * 设置关注文本
     *
     * @param context
     * @param isFav   0未关注 1已关注
     * @param tv_fav
     */
    private static void setFavTextStyle(Context context, int isFav, TextView tv_fav) {
        if (context == null || tv_fav == null) {
            return;
        }
        tv_fav.setText(isFav == 1 ? "已关注" : "关注");
        tv_fav.setBackgroundResource(isFav == 1 ? R.drawable.btn_black_rank_round : R.drawable.border_red_orange_round);
        tv_fav.setTextColor(context.getResources().getColor(isFav == 1 ? R.color.gray_main_text : R.color.white));
        if (isFav == 1) {
            tv_fav.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            Drawable rightDrawable = context.getResources().getDrawable(R.drawable.fav);
            tv_fav.setCompoundDrawablesWithIntrinsicBounds(rightDrawable, null, null, null);// 设置图片
        }
    }

    /**
     * 带点击事件的 设置关注icon
     *
     * @param isFav
     * @param tv_fav
     * @param custId
     */
    public static void setFavIcon(Context mContext, TextView tv_fav, int isFav, String custId, OnFavouriteListener listener) {
        if (mContext == null || tv_fav == null) {
            return;
        }
        setFavTextStyle(mContext, isFav, tv_fav);
        OnFavouriteListener favListener = new OnFavouriteListener() {
            @Override
            public void OnSuccess(boolean isFavNow, String id) {
                setFavTextStyle(mContext, isFavNow ? 1 : 0, tv_fav);
                if (listener != null) {
                    listener.OnSuccess(isFavNow, id);
                }
            }
        };
        tv_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("已关注".equals(tv_fav.getText().toString())) {
                    favCancel(mContext, custId, tv_fav, favListener);
                } else {
                    fav(mContext, custId, tv_fav, favListener);
                }
            }
        });
    }


    /**
     * 带点击事件的 设置关注icon
     *
     * @param isFav
     * @param tv_fav
     * @param custId
     */
    public static void setBackFavIcon(Context mContext, View tv_fav, int isFav, String custId, OnFavouriteListener listener) {
        if (mContext == null || tv_fav == null) {
            return;
        }
        tv_fav.setSelected(isFav == 1);
        tv_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    favCancel(mContext, custId, tv_fav, listener);
                } else {
                    fav(mContext, custId, tv_fav, listener);
                }
            }
        });
    }

    /**
     * 关注
     *
     * @param custId
     */
    public static void fav(Context context, String custId, View tv_fav, OnFavouriteListener listener) {
        if (context == null || TextUtils.isEmpty(custId)) {
            return;
        }
        Map<String, Object> map = new HashMap();
        map.put("cust_id", custId);
        map.put("login_cust_id", SpConstant.getUserId());

        RetrofitClient.getInstance().create(AccountService.class).fav(map)
                .compose(DefaultTransformer.<Object>create())
                .subscribe(new BaseSubscriber<Object>(context, false, true) {
                    @Override
                    public void onResult(Object o) {
                        if (tv_fav != null) {
                            tv_fav.setSelected(true);
                        }
                        if (listener != null) {
                            listener.OnSuccess(true, custId);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {

                    }
                });
    }

    /**
     * 取消关注
     */
    public static void favCancel(Context context, String custId, View tv_fav, OnFavouriteListener listener) {
        if (context == null || TextUtils.isEmpty(custId)) {
            return;
        }
        Map<String, Object> map = new HashMap();
        map.put("cust_id", custId);
        map.put("login_cust_id", SpConstant.getUserId());
        RetrofitClient.getInstance().create(AccountService.class).favCancel(map)
                .compose(DefaultTransformer.<Object>create())
                .subscribe(new BaseSubscriber<Object>(context, false, true) {
                    @Override
                    public void onResult(Object o) {
                        if (tv_fav != null) {
                            tv_fav.setSelected(false);
                        }
                        if (listener != null) {
                            listener.OnSuccess(false, custId);
                        }
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable responseThrowable) {

                    }
                });

    }

    /**
     * Called only after a successful request. isFav is the new state, and custId is the customer
     * the request was for.
     */
    public interface OnFavouriteListener {

        void OnSuccess(boolean isFav, String custId);
    }


    /**
     * Copies the body 4 KB at a time into the file AttachmentStore.create gives for filePath. It
     * returns true once all bytes are written and flushed, and false when no file is created or a
     * read or write throws. tag only labels the size log line.
     */
    public static boolean writeResponseBodyToDisk(ResponseBody body, String filePath, String tag) {
        // Failures while closing the streams also yield false
        try {
            File file = AttachmentStore.create(filePath);
            if (file == null) {
                return false;
            }
            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                byte[] fileReader = new byte[4096];
                Log.e("http", "" + tag + " size: " + body.contentLength());
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);

                while (true) {
                    int read = inputStream.read(fileReader);
                    // read returns -1 at end of stream. Writing only the count read keeps leftover
                    // bytes of the last partial buffer out of the file.
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);

                }

                outputStream.flush();
                return true;
            } catch (IOException e) {
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }


    /**
     * 获取上传图片路径
     *
     * @param fileName
     * @return
     */
    public static String getImgUploadPath(String fileName) {
        return StorageUtil.getWritePath(JGApplication.context, fileName, StorageType.TYPE_IMAGE);
    }

    /**
     * 获取上传视屏路径
     *
     * @param fileName
     * @return
     */
    public static String getVideoUploadPath(String fileName) {
        return StorageUtil.getWritePath(JGApplication.context, fileName, StorageType.TYPE_VIDEO);
    }


    /**
     * 文件下载路径
     *
     * @param name
     * @param url
     * @return
     */
    public static String getMusicDownloadPath(String name, String url) {
        // The saved file takes the caller's name and the extension that FileUtil.getExtensionName
        // finds in url.
        return StorageUtil.getWritePath(JGApplication.context, name + "." + FileUtil.getExtensionName(url), StorageType.TYPE_FILE);
    }

    /**
     * 下载图片
     *
     * @param name
     * @return
     */
    public static String getImgDownloadPath(String name) {
        // Always appends .jpg and stores in the general file area, not the image area.
        return StorageUtil.getWritePath(JGApplication.context, name + ".jpg", StorageType.TYPE_FILE);
    }

    /**
     * 复制到剪切板
     *
     * @param value
     */
    public static void copyToClipBoardManger(String value) {
        // The framework clipboard is used only above API 11, so API 11 itself falls back to the
        // text-only clipboard. The ClipData label is just a description, and value is what gets
        // copied.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) JGApplication.context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Simple text", value);
            clipboard.setPrimaryClip(clip);
        } else {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager) JGApplication.context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(value);
        }
    }

    /**
     * 保存到本地
     *
     * @param bmp
     * @param movieName
     */
    public static String saveImageToGallery(Bitmap bmp, final String movieName) {
        // 首先保存图片
        File thumb = new File(JGApplication.PICTURE_DIR, "thumb");
        // mkdir creates only the last level, so PICTURE_DIR must already exist.
        if (!thumb.exists()) {
            thumb.mkdir();
        }
        String file_name = movieName + ".jpg";
        File appDir = new File(thumb, file_name);
        // An existing movieName.jpg is kept and its path returned without writing, so the name
        // works as a cache key. The path is also returned when writing failed, because exceptions
        // are only printed.
        if (!appDir.exists()) {
            try {
                FileOutputStream fos = new FileOutputStream(appDir);
                bmp.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return appDir.getPath();
    }

    /**
     * 获取文件名
     *
     * @param url
     * @return
     */
    public static String getUrlPathName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String subUrls[] = url.split("/");
        return subUrls[subUrls.length - 1];
    }

}
