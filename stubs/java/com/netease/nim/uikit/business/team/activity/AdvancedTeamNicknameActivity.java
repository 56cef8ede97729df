// Stand-in for the NetEase IM UIKit (com.netease.nim.uikit), as the app's build of it has it: edits a
// member's nickname in one of the app's groups (group/gaveMyGroupNickname) and returns it as EXTRA_NAME.
package com.netease.nim.uikit.business.team.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ToastHelper;
import com.netease.nim.uikit.common.activity.UI;

import java.util.HashMap;
import java.util.Map;

import dalravex.customer.constant.SpConstant;
import dalravex.customer.http.BaseSubscriber;
import dalravex.customer.http.DefaultTransformer;
import dalravex.customer.http.ExceptionHandle;
import dalravex.customer.http.RetrofitClient;
import dalravex.customer.http.service.TeamGroupService;

public class AdvancedTeamNicknameActivity extends UI {
    /** Request code of start() from an Activity. */
    public static final int REQUEST_CODE = 20;
    /** Extra of the result: the saved nickname. */
    public static final String EXTRA_NAME = "EXTRA_NAME";
    private static final String EXTRA_GROUP_NUMBER = "EXTRA_GROUP_NUMBER";
    private static final String EXTRA_USER_ID = "EXTRA_USER_ID";

    private EditText nameEditText;

    /** From an Activity the result (RESULT_OK, EXTRA_NAME) comes back with REQUEST_CODE. */
    public static void start(Context context, String name, String groupNumber, String userId) {
        Intent intent = new Intent(context, AdvancedTeamNicknameActivity.class);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_GROUP_NUMBER, groupNumber);
        intent.putExtra(EXTRA_USER_ID, userId);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, REQUEST_CODE);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(gap, gap, gap, gap);

        nameEditText = new EditText(this);
        nameEditText.setId(R.id.team_nickname_edit);
        nameEditText.setText(getIntent().getStringExtra(EXTRA_NAME));
        root.addView(nameEditText);

        Button saveButton = new Button(this);
        saveButton.setId(R.id.team_nickname_save);
        saveButton.setText(R.string.save);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        root.addView(saveButton);
        setContentView(root);
    }

    private void save() {
        final String name = nameEditText.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastHelper.showToast(this, "请输入群昵称");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("login_cust_id", SpConstant.getUserId());
        map.put("cust_id", getIntent().getStringExtra(EXTRA_USER_ID));
        map.put("group_number", getIntent().getStringExtra(EXTRA_GROUP_NUMBER));
        map.put("my_group_name", name);
        RetrofitClient.getInstance().create(TeamGroupService.class).gaveMyGroupNickname(map)
                .compose(DefaultTransformer.<Object>create())
                .subscribe(new BaseSubscriber<Object>(this, true, true) {
                    @Override
                    public void onResult(Object response) {
                        Intent data = new Intent();
                        data.putExtra(EXTRA_NAME, name);
                        setResult(RESULT_OK, data);
                        finish();
                    }

                    @Override
                    public void onError(ExceptionHandle.ResponseThrowable e) {
                    }
                });
    }
}
