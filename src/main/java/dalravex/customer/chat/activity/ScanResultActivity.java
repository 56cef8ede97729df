/*
 * Shows a scan result: a titled page whose tv_scanResult text is the "result" intent extra.
 */
package dalravex.customer.chat.activity;

import android.os.Bundle;
import android.widget.TextView;

import dalravex.customer.R;

//扫描结果
public class ScanResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_result);
        initTitle(true, true, "扫描结果", "", false, "");
        TextView tvResult = findViewById(R.id.tv_scanResult);

        String result = getIntent().getStringExtra("result");
        tvResult.setText(result);
    }
}
