// Stand-in for the TiSDK beauty-filter SDK (cn.tillusory.sdk): builds (returns) the shared manager.
package cn.tillusory.sdk;

public class TiSDKManagerBuilder {

    public TiSDKManager build() {
        return TiSDKManager.getInstance();
    }
}
