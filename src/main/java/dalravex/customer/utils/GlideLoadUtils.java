/*
 * Loads images into ImageView widgets through Glide, using one lazily created instance from
 * getInstance. Each load method builds a RequestOptions with an optional error drawable, a size
 * override or a rounded-corner transformation of radius dip2px(5). It then hands the path, URL or
 * resource id to Glide, bound to a Context, Activity or Fragment. Every Context-based load method
 * first calls isValidContextForGlide, and only logs and returns when the context is null or
 * belongs to a finishing or destroyed activity. GuideClearDiskCache acts on Glide's shared disk
 * cache rather than on a single request.
 */
package dalravex.customer.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import dalravex.customer.chat.pickerimage.utils.ScreenUtil;
import dalravex.customer.fragment.BaseFragment;

public class GlideLoadUtils {
    private String TAG = "ImageLoader";

    public static GlideLoadUtils getInstance() {
        // Returns the instance held by GlideLoadUtilsHolder; the JVM initializes that class on the
        // first call, so the instance is created lazily and only once, even under concurrent
        // calls.
        return GlideLoadUtilsHolder.INSTANCE;
    }

    /**
     * 加载图片 - 正常
     *
     * @param context  上下文
     * @param filePath 图片路径
     * @param imageView 图片显示控件
     * @param errorResId 错误图片
     */
    public void glideLoad(Context context, String filePath, final ImageView imageView, int errorResId) {
        // A null context, or an Activity that is finishing or destroyed, skips the load and only
        // logs, so the ImageView keeps whatever it already showed.
        if (isValidContextForGlide(context)) {
            RequestOptions requestOptions = new RequestOptions();
            // Zero means no error drawable, since Android never assigns 0 as a resource id; any
            // other value is shown if the load fails.
            if (errorResId != 0) {
                requestOptions.error(errorResId);
            }
            // Glide.with ties the request to the lifecycle behind the context, so a load started
            // from an Activity is paused and cleared along with that Activity.
            Glide.with(context)
                    .load(filePath)
                    .apply(requestOptions)
                    .into(imageView);
        } else {
            Log.i(TAG, "Picture loading failed,context is null");
            return;
        }
    }

    /**
     * 加载图片 - 正常
     *
     * @param activity   上下文
     * @param filePath   图片路径
     * @param imageView 图片显示控件
     */
    @TargetApi(17)
    public void glideLoad(Activity activity, String filePath, ImageView imageView, int errorResId) {
        // Java picks this overload over the Context one whenever the argument's static type is
        // Activity; it needs API 17 for isDestroyed, does not check isFinishing, and requires a
        // non-null activity.
        if (activity.isDestroyed()) {
            Log.i(TAG, "Picture loading failed,activity is Destroyed");
            return;
        }
        RequestOptions requestOptions = new RequestOptions();
        if (errorResId != 0) {
            requestOptions.error(errorResId);
        }
        Glide.with(activity).load(filePath).apply(requestOptions).into(imageView);
    }

    /**
     * 加载图片 - 正常
     *
     * @param fragment  上下文
     * @param filePath  图片路径
     * @param imageView 图片显示控件
     */
    public void glideLoad(final Fragment fragment, String filePath, final ImageView imageView, int errorResId) {
        // A null fragment and one with no host activity are both rejected, so Glide is never
        // handed a fragment that is not attached.
        if (fragment == null || fragment.getActivity() == null) {
            Log.i(TAG, "Picture loading failed,fragment is null");
            return;
        }
        RequestOptions requestOptions = new RequestOptions();
        if (errorResId != 0) {
            requestOptions.error(errorResId);
        }
        Glide.with(fragment).load(filePath).apply(requestOptions).into(imageView);
    }

    /**
     * Any non-Activity context, such as the application context, counts as valid; only an Activity
     * is checked for being finishing or destroyed.
     */
    public static boolean isValidContextForGlide(final Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            // isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices fall back to
            // isFinishing alone.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return false;
                }
            } else {
                if (activity.isFinishing()) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 加载图片 - 正常（根据ResourcesId）
     */
    public void glideLoadDrawable(Context context, int resId, ImageView imageView, int size) {
        if (isValidContextForGlide(context)) {
            RequestOptions requestOptions = new RequestOptions();
            // The single size is used for both sides, so size 40 requests a square target of
            // dip2px(40) on each side.
            int sizePx = ScreenUtil.dip2px(size);
            requestOptions.override(sizePx, sizePx);
            Glide.with(context)
                    .load(resId)
                    .apply(requestOptions)
                    .into(imageView);
        }else {
            Log.i(TAG, "Picture loading failed,context is null");
            return;
        }
    }


    /**
     * 加载图片 - 正常（根据ResourcesId）
     */
    public void glideLoadDrawable(Context context, int resId, ImageView imageView, int width, int height) {
        if (isValidContextForGlide(context)) {
            RequestOptions requestOptions = new RequestOptions();
            // Width and height both pass through ScreenUtil.dip2px before override, unlike
            // glideLoadPxSize, which uses them as given.
            requestOptions.override(ScreenUtil.dip2px(width), ScreenUtil.dip2px(height));
            Glide.with(context)
                    .load(resId)
                    .apply(requestOptions)
                    .into(imageView);
        }else {
            Log.i(TAG, "Picture loading failed,context is null");
            return;
        }
    }

    /**
     * 加载图片 - 正常（加载正方形图片）
     *
     * @param context  上下文
     * @param url      图片路径
     * @param imageView 图片显示控件
     */
    public void glideLoadSize(Context context, String url, ImageView imageView, int size) {
        if (isValidContextForGlide(context)) {
            RequestOptions requestOptions = new RequestOptions();
            int sizePx = ScreenUtil.dip2px(size);
            requestOptions.override(sizePx, sizePx);
            Glide.with(context)
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);
        } else {
            Log.i(TAG, "Picture loading failed,context is null");
            return;
        }
    }


    /**
     * 加载图片 - 正常(加载圆形边界的图片（四个边都有圆角）)
     *
     * @param context  上下文
     * @param url      图片路径
     * @param imageView 图片显示控件
     */
    public void glideLoadSizeConnerFive(Context context, String url, ImageView imageView) {
        if (isValidContextForGlide(context)) {
            // Radius dip2px(5), margin 0 and CornerType.ALL round all four corners;
            // bitmapTransform replaces the transformation Glide would otherwise pick from the
            // ImageView scale type.
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCornersTransformation(ScreenUtil.dip2px
                    (5), 0, RoundedCornersTransformation.CornerType.ALL));
            Glide.with(context)
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);
        } else {
            Log.i(TAG, "Picture loading failed,context is null");
            return;
        }
    }


    /**
     * 加载图片 - 正常(加载圆形边界的图片（四个边都有圆角）)
     *
     * @param context  上下文
     * @param url      图片路径
     * @param imageView 图片显示控件
     */
    public void glideLoadSizeConnerFiveWithDefault(Context context, String url, ImageView imageView, int errorResId) {
        if (isValidContextForGlide(context)) {
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCornersTransformation(ScreenUtil.dip2px
                    (5), 0, RoundedCornersTransformation.CornerType.ALL));
            if (errorResId != 0) {
                // With an error drawable, transform swaps in center-crop followed by the same
                // rounding, so the image is cropped to fill the view before its corners are
                // rounded; with 0, only the rounding applies and no crop is done.
                requestOptions
                        .error(errorResId)
                        .transform(new MultiTransformation<Bitmap>(new CenterCrop(), new RoundedCornersTransformation(
                                ScreenUtil.dip2px(5), 0, RoundedCornersTransformation.CornerType.ALL)));
            }
            Glide.with(context)
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);
        } else {
            Log.i(TAG, "Picture loading failed,context is null");
            return;
        }
    }

    /**
     * 加载图片 - 正常(加载圆形边界的图片（四个边都有圆角）)
     *
     * @param fragment  上下文
     * @param url      图片路径
     * @param imageView 图片显示控件
     */
    public void glideLoadSizeConnerFive(Fragment fragment, String url, ImageView imageView) {
        // Unlike the Context overload, nothing is checked before Glide.with, so the caller must
        // pass a non-null, attached fragment.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCornersTransformation(ScreenUtil.dip2px
                (5), 0, RoundedCornersTransformation.CornerType.ALL));
        Glide.with(fragment)
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 加载图片 - 正常（加载任意大小的图片）
     *
     * @param context  上下文
     * @param url      图片路径
     * @param imageView 图片显示控件
     * @param width     宽度
     * @param height    高度
     */
    public void glideLoadSize(Context context, String url, ImageView imageView, int width, int height) {
        if (isValidContextForGlide(context)) {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.override(ScreenUtil.dip2px(width), ScreenUtil.dip2px(height));
            Glide.with(context)
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);
        } else {
            Log.i(TAG, "Picture loading failed,context is null");
            return;
        }
    }


    /**
     * 加载图片 - 支持使用像素设置大小
     */
    public void glideLoadPxSize(Context context, String url, ImageView imageView, int width, int height) {
        if (isValidContextForGlide(context)) {
            RequestOptions requestOptions = new RequestOptions();
            // Width and height go to override unchanged, as pixels.
            requestOptions.override(width, height);
            Glide.with(context)
                    .load(url)
                    .apply(requestOptions)
                    .into(imageView);
        } else {
            Log.i(TAG, "Picture loading failed,context is null");
            return;
        }
    }

    /**
     * 加载图片 - 加载圆角图片，支持使用像素设置大小
     */
    public void glideLoadPxSizeConnerFive(Context context, String url, ImageView imageView, int width, int height) {
        if (isValidContextForGlide(context)) {
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.override(width, height);
            // The corner radius still goes through dip2px(5) while the override size stays in raw
            // pixels; applying transform and then requestOptions merges both, so for example 200
            // by 100 pixels comes out sized and rounded.
            RequestOptions transform = RequestOptions.bitmapTransform(new RoundedCornersTransformation(ScreenUtil.dip2px
                    (5), 0, RoundedCornersTransformation.CornerType.ALL));
            Glide.with(context)
                    .asDrawable()
                    .load(url)
                    .apply(transform)
                    .apply(requestOptions)
                    .into(imageView);
        } else {
            Log.i(TAG, "Picture loading failed,context is null");
            return;
        }
    }

    /**
     * 加载图片 - 加载圆角图片，支持使用像素设置大小
     */
    public void glideLoadPxSizeConnerFive(BaseFragment baseFragment, String url, ImageView imageView, int width, int height) {
        // Same steps as the Context version, but with no validity check, so a null or detached
        // fragment reaches Glide.with directly.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.override(width, height);
        RequestOptions transform = RequestOptions.bitmapTransform(new RoundedCornersTransformation(ScreenUtil.dip2px
                (5), 0, RoundedCornersTransformation.CornerType.ALL));
        Glide.with(baseFragment)
                .asDrawable()
                .load(url)
                .apply(transform)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 清理图片缓存
     */
    public static void GuideClearDiskCache(Context context) {
        // Glide requires clearDiskCache to run off the main thread, so calling this from the UI
        // thread throws; it empties the disk cache for the whole app, not for one image.
        Glide.get(context).clearDiskCache();
    }

    public static void clearMemory(Context context) {
    }

    public static void trimMemory(Context context, int level) {
    }

    /**
     * INSTANCE is built when this nested class is first touched, which happens only inside
     * getInstance.
     */
    private static class GlideLoadUtilsHolder {
        private static final GlideLoadUtils INSTANCE = new GlideLoadUtils();
    }
}
