/*
 * Runs a search for either people or groups, chosen by the boolean "mode" extra, and shows the
 * results in one TeamKeyAdpter. The "name" extra sets mKey, which is both the text in the box and
 * the optional "keys" filter sent along with the user id. A search runs in onCreate even when mKey
 * is empty, in which case no "keys" entry is sent. Tapping a row opens a team session or a user
 * detail screen, depending on the type of the row's tag. A click on a view tagged with a
 * TeamEntity sends a join request, and a successful join repeats the search without a loading
 * indicator, using the same mKey.
 */
package dalravex.customer.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andview.refreshview.XRefreshView;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalravex.customer.R;
import dalravex.customer.adapter.TeamKeyAdpter;
import dalravex.customer.base.BaseQuickAdapter;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.chat.utils.ToastUtil;
import dalravex.customer.constant.SpConstant;
import dalravex.customer.entity.TeamEntity;
import dalravex.customer.entity.UserEntity;
import dalravex.customer.http.BaseResponse;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.TeamGroupService;
import dalravex.customer.session.SessionHelper;
import dalravex.customer.utils.JMessageUtils;
import dalravex.customer.utils.Logger;
import dalravex.customer.widgets.xrefreshview.CustomGifHeader;

public class SearchKeyActivity extends BaseActivity {

  private TeamKeyAdpter mAdapter;
  private int mCurrentPage = 1;
  /**
   * Keyword of the last submitted search. It becomes the "keys" request entry and the key passed
   * to mAdapter.setKey.
   */
  private String mKey;

  @BindView(R.id.ed_keyword)
  EditText mSearchKey;
  @BindView(R.id.xrv)
  XRefreshView mRefreshView;
  @BindView(R.id.recyclerview)
  RecyclerView mRecyclerView;
  /**
   * Read from the "mode" extra. When the extra is missing it defaults to false, which means group
   * search.
   */
  private boolean isSearchUser; //true 搜索人员,false 搜索群组

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_team_key);
    ButterKnife.bind(this);
    StatusBarUtil.setTranslucent(this, 0);
    mKey = getIntent().getStringExtra("name");
    isSearchUser = getIntent().getBooleanExtra("mode", false);
    initRecyView();
    initSearchEdit();
    // Runs only after initRecyView has created mAdapter, because the reply handlers write to it.
    getData(true);
  }

  private void initSearchEdit() {

    // The hint text matches the chosen mode.
    mSearchKey.setHint(isSearchUser ? R.string.nim_search_user_nick_hint_tip : R.string.nim_search_team_nick_hint_tip);
    mSearchKey.setText(mKey);
    mSearchKey.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
          //搜索事件
          mCurrentPage = 1;
          String key = mSearchKey.getText().toString();
          // An empty box keeps the old rows and the old mKey, so the refresh after a join stays
          // filtered.
          if (!TextUtils.isEmpty(key)) {
            mKey = key;
            getData(true);
          }
        }
        return false;
      }
    });
    findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
  }

  private void initRecyView() {
    LinearLayoutManager llm = new LinearLayoutManager(mContext);
    llm.setOrientation(LinearLayoutManager.VERTICAL);
    mRecyclerView.setLayoutManager(
        new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    // Starts with no data list. Each reply replaces the rows through setNewData.
    mAdapter = new TeamKeyAdpter(null);
    mRecyclerView.setAdapter(mAdapter);
    mRefreshView.setPinnedTime(100);
    mRefreshView.setMoveForHorizontal(false);
    // Both pull gestures are off, so the rows change only through a search or a successful join.
    mRefreshView.setPullRefreshEnable(false);
    mRefreshView.setPullLoadEnable(false);
    mRefreshView.setCustomHeaderView(new CustomGifHeader(this));

    mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
      @Override
      public void onItemClick(View view, int pos) {
        // Rows are told apart by the Java type of the view tag. A tag of any other type does
        // nothing.
        Object tag = view.getTag();
        if(tag instanceof TeamEntity) {
          TeamEntity team = (TeamEntity) tag;
          SessionHelper.startTeamSession(mContext, team.getTid());
        }else if(tag instanceof UserEntity) {
          UserEntity user = (UserEntity) tag;
          UserNewDetailsActivity.start(mContext, user.getCust_id());
        }
      }
    });

    mAdapter.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Object tag = v.getTag();
        if(tag instanceof TeamEntity) {
          TeamEntity teamEntity = (TeamEntity) tag;
          confrimApplyData(teamEntity.getNumber());
        }
      }
    });


  }

  /**
   * Builds the request from cust_id and, when mKey is non-empty, "keys", then calls searchFriends
   * or searchGroups depending on the mode. showLoading is passed to BaseSubscriber. The launch and
   * search-action calls pass true, and the refresh after a join passes false.
   */
  private void getData(boolean showLoading) {
    Map<String, Object> map = new HashMap<>();
    map.put("cust_id", SpConstant.getUserId());
    if (!TextUtils.isEmpty(mKey)) {
      map.put("keys", mKey);
    }
    if (isSearchUser) {
      RetrofitClient.getInstance().create(TeamGroupService.class)
          .searchFriends(map)
          .compose(DefaultTransformer.create())
          .subscribe(new BaseSubscriber<List<UserEntity>>(mContext, showLoading, true) {
            @Override
            public void onResult(List<UserEntity> response) {
              // In user mode, a null list and an empty list are treated the same: the rows are
              // cleared and the "no members" empty view is set.
              if (response != null && response.size() > 0) {
                mAdapter.setKey(mKey);
                // The rows are copied into a new raw list before setNewData, so the adapter
                // receives a list separate from the response object.
                List newList = new ArrayList<>();
                newList.addAll(response);
                mAdapter.setNewData(newList);
              } else {
                mAdapter.setNewData(new ArrayList<>());
                mAdapter.setEmptyView(JMessageUtils.getListEmptyView("暂无相关成员", mRecyclerView, mContext));
              }

            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
            }
          });
    } else {
      RetrofitClient.getInstance().create(TeamGroupService.class)
          .searchGroups(map)
          .compose(DefaultTransformer.create())
          .subscribe(new BaseSubscriber<List<TeamEntity>>(mContext, showLoading, true) {
            @Override
            public void onResult(List<TeamEntity> response) {
              // In group mode, only a null reply sets the empty view. An empty list goes to
              // setNewData as it is.
              if (response != null) {
                mAdapter.setKey(mKey);
                List newList = new ArrayList<>();
                newList.addAll(response);
                mAdapter.setNewData(newList);
              } else {
                mAdapter.setNewData(new ArrayList<>());
                mAdapter.setEmptyView(JMessageUtils.getListEmptyView("暂无相关群组", mRecyclerView, mContext));
              }
            }

            @Override
            public void onError(ExceptionHandle.ResponseThrowable e) {
            }
          });
    }

  }


  /**
   * Asks to join the group with this number as the current user. When a response arrives, its
   * message is shown as a toast whatever its code. Code 1 triggers a refresh without a loading
   * indicator, still filtered by mKey.
   */
  private void confrimApplyData(String group_number) {
    Map<String, Object> map = new HashMap<>();
    map.put("cust_id", SpConstant.getUserId());
    map.put("group_number", group_number);
    Logger.t("data:>>>>>>>>>>>>>" + new Gson().toJson(map));
    RetrofitClient.getInstance().create(TeamGroupService.class)
        .applyJoinGroup(map)
        .compose(DefaultTransformer.create())
        .subscribe(new BaseSubscriber<Object>(mContext, true, false) {
          @Override
          public void onResult(BaseResponse<Object> reponse) {
            // The base class handles the full response before this screen reacts to it.
            super.onResult(reponse);
            if (reponse != null) {
              ToastUtil.shortToast(mContext, reponse.getMsg());
              if (reponse.getCode() == 1) {
                mCurrentPage = 1;
                getData(false);
              }
            }
          }

          @Override
          public void onError(ExceptionHandle.ResponseThrowable e) {

          }

          // The typed-result callback is left empty. This subscriber acts in the BaseResponse
          // overload above.
          @Override
          public void onResult(Object o) {
          }
        });
  }
}
