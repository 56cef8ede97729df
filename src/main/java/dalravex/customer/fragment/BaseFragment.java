/*
 * Base for the app's fragments. It inflates the layout id that a subclass returns from
 * initContentView, binds that layout's views with ButterKnife, and then, in onViewCreated, runs
 * the subclass hooks initContent and setListener in that order. It records the attaching context
 * and activity, and offers a toast helper and a shared title-bar setup. It also reports page start
 * and page end to analytics on resume and pause, using the class's simple name.
 */
package dalravex.customer.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

import dalravex.customer.R;
import dalravex.customer.chat.utils.ToastUtil;

public abstract class BaseFragment extends Fragment {

	protected Activity mActivity;
	protected View mRootView;
	protected Context mContext;
	private ImageButton mReturn_btn;
	public TextView mJmui_commit_btn;
	private TextView mJmui_title_tv, mJmui_title_left;

	public WeakReference<BaseFragment> mWeakReference;

	@Override public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initParam();

	}

	/**
	 * Runs before onCreate, so mContext is set here first; initParam later reassigns it from
	 * getContext().
	 */
	@Override public void onAttach(Context context) {
		super.onAttach(context);
		mWeakReference = new WeakReference<>(this);
		mContext = context;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}

	@Override public void onDestroy() {
		super.onDestroy();
	}

	@Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with no parent, so the container argument is ignored and the layout root's own
		// layout params are not applied against it.
		mRootView = getActivity().getLayoutInflater().inflate(initContentView(), null, false);
		ButterKnife.bind(this, mRootView);


		return mRootView;
	}

	/**
	 * Views bound in onCreateView are ready when initContent runs, and listeners are attached only
	 * after the content is built.
	 */
	@Override public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initContent();
		setListener();
	}

	protected void setListener() {

	}

	private void initParam() {
		mContext = this.getContext();
	}

	protected void showToast(String message) {
		if (TextUtils.isEmpty(message)){
			return;
		}
		ToastUtil.shortToast(mContext, message);

	}

	protected void initContent() {

	}

	public abstract int initContentView();

	/**
	 * Call only after onCreateView, since the title-bar views are looked up in mRootView; the
	 * layout must contain return_btn, jmui_title_left, jmui_title_tv and jmui_commit_btn. Views
	 * are only ever made visible here, never hidden, and the title text is set even when it is
	 * null.
	 */
	public void initTitle(boolean isShowReturn, boolean isShowLeftTitle, String leftTitle, String title, boolean isShowCommit, String commitStr) {
		mReturn_btn = (ImageButton) mRootView.findViewById(R.id.return_btn);
		mJmui_title_left = (TextView) mRootView.findViewById(R.id.jmui_title_left);
		mJmui_title_tv = (TextView) mRootView.findViewById(R.id.jmui_title_tv);
		mJmui_commit_btn = (TextView) mRootView.findViewById(R.id.jmui_commit_btn);

		if (isShowReturn) {
			mReturn_btn.setVisibility(View.VISIBLE);
			mReturn_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The back button finishes the host activity, and does nothing if
					// onAttach(Activity) never ran.
					if(mActivity!=null){
						mActivity.finish();
					}
				}
			});
		}
		if (isShowLeftTitle) {
			mJmui_title_left.setVisibility(View.VISIBLE);
		}
		if (isShowLeftTitle) {
			mJmui_title_left.setText(leftTitle);
		}
		mJmui_title_tv.setText(title);
		if (isShowCommit) {
			mJmui_commit_btn.setVisibility(View.VISIBLE);
			mJmui_commit_btn.setText(commitStr);
		}
	}

	@Override public void onResume() {
		super.onResume();
		// Paired with onPageEnd in onPause under the same simple class name, so each page start
		// has a matching end.
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
	}

	@Override public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
	}

	/**
	 * Returns the fragment held by the weak reference made in onAttach, or this fragment itself if
	 * onAttach(Context) has not run yet.
	 */
	public BaseFragment getWeckContext() {
		if (mWeakReference != null) {
			return mWeakReference.get();
		} else {
			return this;
		}
	}

}
