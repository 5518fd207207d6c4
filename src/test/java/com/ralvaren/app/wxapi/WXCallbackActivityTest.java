/*
 * Checks the two WeChat callback activities under Robolectric. Each test builds an explicit intent
 * with the helper, which first checks that the package manager resolves it. The test then adds the
 * extras a WeChat SDK response carries, runs the activity through setup, and reads its finish
 * state and result back through the shadow.
 */
package com.ralvaren.app.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class WXCallbackActivityTest {

    /**
     * The ResolveInfo lookup makes a test fail early if the activity is not declared for the
     * package. An undeclared activity gives null and a NullPointerException; a different one fails
     * the name check.
     */
    private static Intent weChat(Class<?> cls) {
        Intent intent = new Intent().setComponent(new ComponentName("com.ralvaren.app", cls.getName()));
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(cls.getName(), info.activityInfo.name);
        return intent;
    }

    @Test
    public void signInResultIsAnsweredAndFinishes() {
        Intent intent = weChat(WXEntryActivity.class).putExtra("_wxapi_command_type", 1)
                .putExtra("_wxapi_baseresp_errcode", 0).putExtra("_wxapi_sendauth_resp_token", "code-7");
        // setup() drives create, start and resume, so the activity handles the response before the
        // assertions read its result.
        Activity activity = Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("code-7", shadow.getResultIntent().getStringExtra("_wxapi_sendauth_resp_token"));
    }

    @Test
    public void payIsNeverPaidEvenWhenWeChatSaysSo() {
        Intent intent = weChat(WXPayEntryActivity.class).putExtra("_wxapi_command_type", 5)
                .putExtra("_wxapi_baseresp_errcode", 0);
        Activity activity = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadow.getResultCode());
        // With true as the default, this passes only if the result intent actually holds paid set
        // to false; a missing extra would fail.
        assertFalse(shadow.getResultIntent().getBooleanExtra("paid", true));
    }
}
