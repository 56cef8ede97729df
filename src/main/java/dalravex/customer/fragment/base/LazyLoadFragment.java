/*
 * Runs a subclass's lazyLoad once the fragment's view has been created and the fragment has been
 * reported visible to the user, in whichever order these two events arrive. onCreateView and
 * setUserVisibleHint each set their flag and call isCanLoadData, which fires the load and then
 * clears both flags.
 */
package dalravex.customer.fragment.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dalravex.customer.fragment.BaseFragment;
import dalravex.customer.utils.Logger;

public abstract class LazyLoadFragment extends BaseFragment {

    private boolean isInitView = false;
    private boolean isVisible = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isInitView = true;
        Logger.t("isVisibleToUser:>>>>>>" + "onCreateView");
        isCanLoadData();
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.t("isVisibleToUser:>>>>>>" + isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
            isCanLoadData();
        } else {
            isVisible = false;
        }
    }

    private void isCanLoadData() {
        Logger.t("isVisibleToUser:>>>>>>" + isInitView + "isVisible:" + isVisible);
        // Clearing both flags means a later visible hint alone never reloads. For example, a true
        // hint followed by onCreateView loads once, and a false hint then a true one loads nothing
        // until onCreateView runs again.
        if (isInitView && isVisible) {
            lazyLoad();
            //防止重复初始化
            isInitView = false;
            isVisible = false;
        }
    }

    /**
     * 懒加载
     */
    protected abstract void lazyLoad();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


}
