// Stand-in for the Umeng push Huawei channel (org.android.agoo.huawei): there is no Huawei push
// service here, so registering the channel does nothing; Umeng's own channel still works.
package org.android.agoo.huawei;

import android.app.Application;

public final class HuaWeiRegister {

    private HuaWeiRegister() {
    }

    public static void register(Application application) {
        android.util.Log.i("HuaWeiRegister", "Huawei push channel not available; skipped");
    }
}
