/*
 * Static bridge to the native apm-ti-render library: it keeps one shared direct ByteBuffer and
 * hands its bytes, size, rotation and camera facing to TiSDKManager.renderPixels. createBuffer
 * must run before renderPixels, which reads the last buffer created.
 */
package dalravex.customer.agora.live;

import cn.tillusory.sdk.TiSDKManager;
import cn.tillusory.sdk.bean.TiRotation;

import java.nio.ByteBuffer;

public class TiSDKRender {

    private static ByteBuffer byteBuffer;
    /**
     * Passed to every render call as the camera-facing flag; it defaults to the front camera.
     */
    public static boolean isFrontCamera = true;

    static {
        System.loadLibrary("apm-ti-render");
    }

    public static ByteBuffer createBuffer(int capacity) {
        byteBuffer = ByteBuffer.allocateDirect(capacity);
        return byteBuffer;
    }

    public static void renderPixels(int width, int height, int rotation) {
        TiRotation tiRotation = TiRotation.fromValue(rotation);
        TiSDKManager.getInstance().renderPixels(byteBuffer.array(), 5, width, height, tiRotation, isFrontCamera);
    }

    public static native void registerVideoFrameObserver();

    public static native void unregisterVideoFrameObserver();

}
