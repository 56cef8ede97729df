// Stand-in for the Umeng push Vivo channel (org.android.agoo.vivo): there is no Vivo push service
// here, so registering the channel does nothing; Umeng's own channel still works.
package org.android.agoo.vivo;

import android.content.Context;

public final class VivoRegister {

    private VivoRegister() {
    }

    public static void register(Context context) {
        android.util.Log.i("VivoRegister", "Vivo push channel not available; skipped");
    }
}
