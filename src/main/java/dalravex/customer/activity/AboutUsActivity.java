/*
 * Shows the about screen: it sets up the shared title bar with the about-us title, then fills in
 * the app name from string resources and the installed package's version name.
 */
package dalravex.customer.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;

import dalravex.customer.R;
import dalravex.customer.chat.activity.BaseActivity;
import dalravex.customer.utils.PackageUtils;

/**
 * 关于我们：应用名称和版本号
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        StatusBarUtil.setTranslucent(this, 0);
        initTitle(true, false, "", "关于我们", false, "");
        TextView tvAppName = (TextView) findViewById(R.id.tv_app_name);
        TextView tvVersion = (TextView) findViewById(R.id.tv_version);
        tvAppName.setText(getString(R.string.app_name));
        // The version name gets a lowercase v in front, so a version name of 2.0 displays as v2.0.
        tvVersion.setText("v" + PackageUtils.getVersionName(mContext));
    }
}
