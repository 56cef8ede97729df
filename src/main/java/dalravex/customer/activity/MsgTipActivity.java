/*
 * Hosts one notice list, chosen by the type extra that start puts in the intent. TYPE_GIFT shows
 * the gift list under the title 礼物. Any other value, including a missing extra, shows the like
 * list under the title 赞.
 */
package dalravex.customer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import dalravex.customer.R;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.fragment.MsgGiftFragment;
import dalravex.customer.fragment.MsgZangFragment;

/**
 * The notices of one kind, opened from the chat tab: who liked my posts (MsgZangFragment) or who
 * sent me gifts (MsgGiftFragment).
 */
public class MsgTipActivity extends BaseActivity {

    public static final int TYPE_ZANG = 0;
    public static final int TYPE_GIFT = 1;

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, MsgTipActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_tip);
        boolean gift = getIntent().getIntExtra("type", TYPE_ZANG) == TYPE_GIFT;
        initTitle(true, false, "", gift ? "礼物" : "赞", false, "");
        // On recreation the manager restores the fragment already in fl_msg_tip, so adding only on
        // a fresh start avoids a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = gift ? MsgGiftFragment.getInstance() : MsgZangFragment.getInstance();
            // The pages load lazily, once shown.
            fragment.setUserVisibleHint(true);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_msg_tip, fragment).commit();
        }
    }
}
