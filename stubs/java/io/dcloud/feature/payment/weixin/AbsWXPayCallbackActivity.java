// Stand-in for the host runtime's WeChat pay callback. Payment is not rebuilt: this Activity reads the
// result WeChat put in the launching intent, logs it, and always answers not paid.
package io.dcloud.feature.payment.weixin;

import android.content.Intent;
import android.util.Log;

public class AbsWXPayCallbackActivity extends AbsWXCallbackActivity {

    public static final String EXTRA_PAID = "paid";

    @Override
    protected void handleIntent(Intent intent) {
        Log.i("WXPayCallback", "WeChat pay result: type=" + intent.getIntExtra(EXTRA_COMMAND_TYPE, 0)
                + " errCode=" + intent.getIntExtra(EXTRA_ERR_CODE, -1)
                + " prepayId=" + intent.getStringExtra("_wxapi_payresp_prepayid") + "; answered: not paid");
        setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_PAID, false));
        finish();
    }
}
