// Stand-in for the ShareInstall SDK (com.sh.sdk.shareinstall.listener): receives the install
// parameters as a JSON object text ("" when there are none).
package com.sh.sdk.shareinstall.listener;

public interface AppGetInfoListener {
    void onGetInfoFinish(String appData);
}
