// Stand-in for PictureSelector (com.luck.picture.lib, customised 2.x): where an RxBus subscriber runs.
package com.luck.picture.lib.rxbus2;

public enum ThreadMode {
    /** On the thread that posted. */
    POSTING,
    /** On the main thread. */
    MAIN
}
