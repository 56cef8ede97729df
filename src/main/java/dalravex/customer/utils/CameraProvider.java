/*
 * Reports whether the device has a camera facing the requested way by reading LENS_FACING from
 * each camera2 id's characteristics. It returns true at the first match; no cameras, no match, or
 * a CameraAccessException give false.
 */
package dalravex.customer.utils;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;

public class CameraProvider {

    public static boolean isEnable(Context context, boolean isFront) {
        CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] cameraIds = cameraManager.getCameraIdList();
            if (cameraIds == null || cameraIds.length == 0) {
                return false;
            }
            for (String cameraId : cameraManager.getCameraIdList()) {
                CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
                // A null facing is skipped, and external cameras, which report
                // LENS_FACING_EXTERNAL, match neither side.
                Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                if (facing != null && facing == CameraMetadata.LENS_FACING_FRONT && isFront) {
                    return true;
                }
                if (facing != null && facing == CameraMetadata.LENS_FACING_BACK && !isFront) {
                    return true;
                }
            }
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
        return false;
    }
}
