// Stand-in for the TiSDK beauty-filter SDK (cn.tillusory.sdk.bean): the rotation of a camera frame.
package cn.tillusory.sdk.bean;

public enum TiRotation {
    CLOCKWISE_ROTATION_0(0),
    CLOCKWISE_ROTATION_90(90),
    CLOCKWISE_ROTATION_180(180),
    CLOCKWISE_ROTATION_270(270);

    private final int value;

    TiRotation(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /** The rotation for a degree value (0, 90, 180, 270); other values give 0. */
    public static TiRotation fromValue(int value) {
        for (TiRotation r : values()) {
            if (r.value == value) {
                return r;
            }
        }
        return CLOCKWISE_ROTATION_0;
    }
}
