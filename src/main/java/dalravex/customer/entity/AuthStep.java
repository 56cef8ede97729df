package dalravex.customer.entity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * One page of the host-application flow (AuthReporterActivity's flipper). The activity builds
 * each step with its page view, calls initViews() and initEvents() after construction, and
 * moves to the following page when a step reports next() through its listener.
 */
public abstract class AuthStep {

    protected Activity mActivity;
    protected Context mContext;
    protected View mRootView;
    protected AuthStatusEntity mAuthStatus;
    protected OnNextActionListener mOnNextActionListener;

    public AuthStep(Activity activity, View rootView, AuthStatusEntity authStatus) {
        this.mActivity = activity;
        this.mContext = activity;
        this.mRootView = rootView;
        this.mAuthStatus = authStatus;
    }

    public abstract void initViews();

    public abstract void initEvents();

    public abstract boolean validate();

    /**
     * Subclasses call this first and then submit their page; the soft keyboard is closed so the
     * next page is not covered.
     */
    public void doNext() {
        if (mRootView != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(mRootView.getWindowToken(), 0);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) mRootView.findViewById(id);
    }

    public void setOnNextActionListener(OnNextActionListener listener) {
        this.mOnNextActionListener = listener;
    }

    public interface OnNextActionListener {
        void next();
    }
}
