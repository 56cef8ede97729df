// Stand-in for the TiSDK beauty-filter SDK (cn.tillusory.sdk): the filter switches. renderPixels
// leaves the frame as it is (no beauty engine here).
package cn.tillusory.sdk;

import cn.tillusory.sdk.bean.TiRotation;

public class TiSDKManager {

    private static final TiSDKManager INSTANCE = new TiSDKManager();

    private volatile boolean beautyEnable;
    private volatile boolean faceTrimEnable;

    TiSDKManager() {
    }

    public static TiSDKManager getInstance() {
        return INSTANCE;
    }

    /** Filters the frame in place; the stand-in leaves the pixels unchanged. */
    public void renderPixels(byte[] pixels, int format, int width, int height, TiRotation rotation, boolean mirror) {
    }

    public void setBeautyEnable(boolean enable) {
        beautyEnable = enable;
    }

    public boolean isBeautyEnable() {
        return beautyEnable;
    }

    public void setFaceTrimEnable(boolean enable) {
        faceTrimEnable = enable;
    }

    public boolean isFaceTrimEnable() {
        return faceTrimEnable;
    }

    public void destroy() {
        beautyEnable = false;
        faceTrimEnable = false;
    }
}
