/*
 * Prepares photos for upload and builds images of numbers from digit drawables. compressImage
 * decodes a downsampled copy through getSmallBitmap, which sizes the decode with
 * calculateInSampleSize against 480 by 800. It turns the copy upright with the angle from
 * getRotateAngle and setRotateAngle, then writes it as a JPEG at quality 50 under the target path,
 * returning the original path if any exception occurs. giftNumberToBitmap splits a count into
 * hundreds, tens and ones digits, loads one drawable per digit through getNumberBitmap, and joins
 * them left to right with add2Bitmap.
 */
package dalravex.customer.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import dalravex.customer.R;
import dalravex.customer.application.JGApplication;

public class BitmapUploadUtils {
    private static String PHOTO_FILE_NAME = "PMSManagerPhoto";


    /**
     * Maps the EXIF orientation tag to clockwise degrees; only the three pure rotation values give
     * a nonzero result, so mirrored orientations, a missing tag or an unreadable file all give 0.
     */
    public static int getRotateAngle(String imagepath) {
        int rotateDegree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(imagepath);
            int rotate = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (rotate) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotateDegree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotateDegree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotateDegree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rotateDegree;
    }


    /**
     * 压缩图片并按拍摄方向旋转，保存到目标目录
     *
     * @param tempPath   原图路径
     * @param targetPath 目标目录
     * @return 压缩后图片路径，失败时返回原图路径
     */
    public static String compressImage(String tempPath, String targetPath) {
        File mphoto = new File(tempPath);
        // The directory and name are joined by plain concatenation, so targetPath must already end
        // with a separator; the current millisecond makes up the varying part of the name.
        String mphotoname = targetPath + "society_thumb_" + System.currentTimeMillis() + ".jpg";

        // If decoding fails, bmp is null, setRotateAngle hands the null back, and the compress
        // call below throws inside the try, so the caller gets tempPath back.
        Bitmap bmp = BitmapUploadUtils.getSmallBitmap(tempPath);
        int angle = BitmapUploadUtils.getRotateAngle(tempPath);
        if (angle != 0) {
            bmp = BitmapUploadUtils.setRotateAngle(angle, bmp);
        }

        File file = new File(mphotoname);
        try {
            // Both branches leave no content behind, because the FileOutputStream below creates or
            // truncates the file before writing.
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            } else {
                file.delete();
            }
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Quality 50 trades detail for upload size; the finally closes the stream even
                // when compress throws.
                bmp.compress(Bitmap.CompressFormat.JPEG, 50, out);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            //返回原始图片
            return tempPath;
        }
        return file.getPath();
    }

    /**
     * 将图片旋转角度
     *
     * @param angle
     * @param bitmap
     * @return Bitmap
     */
    public static Bitmap setRotateAngle(int angle, Bitmap bitmap) {
        // A null bitmap is returned as is; otherwise a new rotated bitmap is built, and for 90 or
        // 270 degrees its width and height are swapped.
        if (bitmap != null) {
            Matrix m = new Matrix();
            m.postRotate(angle);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                    bitmap.getHeight(), m, true);
        }
        return bitmap;
    }


    /**
     * 根据路径获得图片并压缩返回bitmap
     *
     * @param filePath
     * @return
     */
    public static Bitmap getSmallBitmap(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        //只读边,不读内容
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        options.inSampleSize = calculateInSampleSize(options, 480, 800);

        // The second pass reuses the same options with the computed inSampleSize and returns the
        // real pixels, or null if the file cannot be decoded.
        options.inJustDecodeBounds = false;

        return BitmapFactory.decodeFile(filePath, options);
    }

    /**
     * 计算压缩比例值
     *
     * @param options
     * @param reqWidth
     * @param reqHeight
     * @return
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Example: a 3000 by 4000 image against 480 by 800 gives heightRatio round(5.0) = 5 and
        // widthRatio round(6.25) = 6; the smaller, 5, decodes to about 600 by 800, so the image is
        // not shrunk below the request on either side.
        if (height > reqHeight || width > reqWidth) {

            // Calculate ratios of height and width to requested height and width
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // 取最小的
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }


    /**
     * 位图拼装
     *
     * @param bm1
     * @param bm2
     * @return
     */
    public static Bitmap add2Bitmap(Bitmap bm1, Bitmap bm2) {
        // The canvas is as wide as both inputs together and as tall as the taller one; bm2 is
        // drawn right after bm1, and any uncovered area of the new ARGB_8888 bitmap stays
        // transparent.
        Bitmap bm = Bitmap.createBitmap(bm1.getWidth() + bm2.getWidth(), Math.max(bm1.getHeight(), bm2.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas cv = new Canvas(bm);
        cv.drawBitmap(bm1, 0, 0, null);
        cv.drawBitmap(bm2, bm1.getWidth(), 0, null);
        return bm;
    }


    /**
     * 数字转为图片
     *
     * @param j
     * @return
     */
    public static Bitmap giftNumberToBitmap(int j) {
        Logger.t("giftNumberToBitmap" + j);
        // Only the last three digits are used: 1234 draws 234. For 105 the digits are 1, 0 and 5,
        // and the zero tens digit is still drawn because a hundreds digit exists; for 7 only the
        // ones digit is drawn. A negative input gives negative remainders that match no drawable,
        // so -5 returns null.
        int hou = j % 10;
        int shi = j / 10 % 10;
        int bai = j / 100 % 10;
        Bitmap figurebitmaph = null;
        Bitmap figurebitmapm = null;
        if (bai != 0) {
            figurebitmaph = getNumberBitmap(bai);
        }
        // 有百位时十位的0也要显示
        if (shi != 0 || bai != 0) {
            figurebitmapm = getNumberBitmap(shi);
        }
        Bitmap figurebitmapt = getNumberBitmap(hou);
        Bitmap Abitmap = null;
        // The chain starts from the highest digit present, so no leading zeros appear.
        if (figurebitmaph != null)
            Abitmap = add2Bitmap(add2Bitmap(figurebitmaph, figurebitmapm), figurebitmapt);
        else if (figurebitmapm != null)
            Abitmap = add2Bitmap(figurebitmapm, figurebitmapt);
        else if (figurebitmapt != null)
            Abitmap = figurebitmapt;

        return Abitmap;

    }


    /**
     * Digits 0 to 9 map to drawables; any other value leaves resId at 0 and returns null.
     * Resources come from the application instance, so no caller Context is needed.
     */
    private static Bitmap getNumberBitmap(int number) {
        int resId = 0;
        switch (number) {
            case 1:
                resId = R.drawable.icon_num_1;
                break;
            case 2:
                resId = R.drawable.icon_num_2;
                break;
            case 3:
                resId = R.drawable.icon_num_3;
                break;
            case 4:
                resId = R.drawable.icon_num_4;
                break;
            case 5:
                resId = R.drawable.icon_num_5;
                break;
            case 6:
                resId = R.drawable.icon_num_6;
                break;
            case 7:
                resId = R.drawable.icon_num_7;
                break;
            case 8:
                resId = R.drawable.icon_num_8;
                break;
            case 9:
                resId = R.drawable.icon_num_9;
                break;
            case 0:
                resId = R.drawable.icon_num_0;
                break;
        }
        return resId != 0 ? BitmapFactory.decodeResource(JGApplication.getInstance().getResources(), resId) : null;
    }

}
