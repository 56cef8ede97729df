// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit): settings the app gives NimUIKit.init.
package com.netease.nim.uikit.api;

public class UIKitOptions {
    /** Folder for the kit's cached pictures, audio and logs. */
    public String appCacheDir;

    /** Longest text a message input accepts, counted by StringUtil.counterChars. */
    public int maxInputTextLength = 5000;
}
