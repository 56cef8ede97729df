/*
 * Installs into AVChatKit a log adapter whose four methods pass each call unchanged to the
 * matching LogUtil method, so AVChatKit's ui, error, info and debug logging goes through the UI
 * kit's LogUtil.
 */
package com.netease.nim.avchatkit.config;

import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.common.log.ILogUtil;
import com.netease.nim.uikit.common.util.log.LogUtil;

/**
 * 日志管理
 */
public class LogHelper {

    public static void init() {
        AVChatKit.setiLogUtil(new ILogUtil() {

            @Override
            public void ui(String preText) {
                LogUtil.ui(preText);
            }

            @Override
            public void e(String preText, String sufText) {
                LogUtil.e(preText, sufText);
            }

            @Override
            public void i(String preText, String sufText) {
                LogUtil.i(preText, sufText);
            }

            @Override
            public void d(String preText, String sufText) {
                LogUtil.d(preText, sufText);
            }
        });
    }
}
