/*
 * Shows one SocietyPersonalFragment for the user id passed in the launching intent, and forwards
 * every activity result to QQUtils.
 */
package dalravex.customer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import com.jaeger.library.StatusBarUtil;

import dalravex.customer.R;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.fragment.SocietyPersonalFragment;
import dalravex.customer.utils.QQUtils;

public class SocietyListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_layout);
        StatusBarUtil.setTranslucent(this, 0);
        // A restored instance already has its fragment back, so the fragment is added only on
        // first creation.
        if (savedInstanceState == null) {
            initContent();
        }
    }

    private void initContent() {
        // Null when the launching intent carries no id extra; the value is passed on as is.
        String userId = getIntent().getStringExtra("id");
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fr_container, SocietyPersonalFragment.getInstance(userId));
        transaction.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // super runs first so the result still reaches fragments that started a request. QQUtils
        // then receives every result, whatever its request code.
        super.onActivityResult(requestCode, resultCode, data);
        QQUtils.onActivityResult(requestCode, resultCode, data);
    }
}
