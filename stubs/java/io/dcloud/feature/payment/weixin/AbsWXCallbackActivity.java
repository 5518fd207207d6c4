// Stand-in for the host runtime's WeChat sign-in and share callback. The host's handling is not rebuilt:
// this Activity reads the result WeChat put in the launching intent, logs it, answers it as the
// Activity result and finishes.
package io.dcloud.feature.payment.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class AbsWXCallbackActivity extends Activity {

    static final String TAG = "WXCallback";
    /** Extras that WeChat's open SDK puts in the intent it starts the callback with. */
    public static final String EXTRA_COMMAND_TYPE = "_wxapi_command_type";
    public static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    public static final String EXTRA_ERR_STR = "_wxapi_baseresp_errstr";
    public static final String EXTRA_AUTH_CODE = "_wxapi_sendauth_resp_token";
    public static final String EXTRA_AUTH_STATE = "_wxapi_sendauth_resp_state";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    protected void handleIntent(Intent intent) {
        int type = intent.getIntExtra(EXTRA_COMMAND_TYPE, 0);
        int errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
        String code = intent.getStringExtra(EXTRA_AUTH_CODE);
        Log.i(TAG, "WeChat result: type=" + type + " errCode=" + errCode + " errStr="
                + intent.getStringExtra(EXTRA_ERR_STR) + (code != null ? " code=" + code : ""));
        Intent data = new Intent();
        data.putExtra(EXTRA_ERR_CODE, errCode);
        if (code != null) {
            data.putExtra(EXTRA_AUTH_CODE, code);
            data.putExtra(EXTRA_AUTH_STATE, intent.getStringExtra(EXTRA_AUTH_STATE));
        }
        setResult(errCode == 0 ? RESULT_OK : RESULT_CANCELED, data);
        finish();
    }
}
