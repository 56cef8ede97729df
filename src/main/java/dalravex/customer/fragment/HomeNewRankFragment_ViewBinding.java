/*
 * Wires a HomeNewRankFragment to its layout. It looks up the list view and three tab text views
 * inside the given source view and stores them in the fragment's fields. Clicks on the three tabs
 * go to the fragment's onClickView. unbind reverses all of this and may be called only once.
 */
package dalravex.customer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import dalravex.customer.R;

/** @noinspection ALL*/
public class HomeNewRankFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private HomeNewRankFragment target;

  /**
   * Kept, like the two fields below, only so that unbind can detach the click listener the
   * constructor attached.
   */
  private View viewFemaleList;

  private View viewMaleList;

  private View viewMoneyList;

  /**
   * Each required lookup throws if the id is missing from source, so binding fails at once rather
   * than leaving a null field.
   */
  @UiThread
  public HomeNewRankFragment_ViewBinding(final HomeNewRankFragment target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_female_list, "field 'mTvFemaleList' and method 'onClickView'");
    target.mTvFemaleList = Utils.castView(view, R.id.tv_female_list, "field 'mTvFemaleList'", TextView.class);
    viewFemaleList = view;
    // The debouncing listener drops repeat clicks in quick succession. All three tabs call the
    // same onClickView, which receives the clicked view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_male_list, "field 'mTvMaleList' and method 'onClickView'");
    target.mTvMaleList = Utils.castView(view, R.id.tv_male_list, "field 'mTvMaleList'", TextView.class);
    viewMaleList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_money_list, "field 'mTvMoneyList' and method 'onClickView'");
    target.mTvMoneyList = Utils.castView(view, R.id.tv_money_list, "field 'mTvMoneyList'", TextView.class);
    viewMoneyList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNewRankFragment target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mTvFemaleList = null;
    target.mTvMaleList = null;
    target.mTvMoneyList = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    viewFemaleList.setOnClickListener(null);
    viewFemaleList = null;
    viewMaleList.setOnClickListener(null);
    viewMaleList = null;
    viewMoneyList.setOnClickListener(null);
    viewMoneyList = null;
  }
}
