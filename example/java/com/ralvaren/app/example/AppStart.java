/*
 * Drives the two callback activities under Robolectric. Each is named as a component inside this
 * app's package and given result extras, then resolved through the package manager, built and set
 * up, and its finishing state and result code are printed. launch resolves before loading any
 * class, so an activity missing from the manifest fails the assertion first.
 */
package com.ralvaren.app.example;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;


import com.ralvaren.app.BuildConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start: does the host's part for the two WeChat callbacks. Each activity is resolved from
 * the manifest with the intent WeChat sends (its result in the extras), launched, and what it did is
 * printed. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        // Sends Robolectric's shadowed Log output to standard output, so the activities' own
        // logging appears among the printed lines.
        ShadowLog.stream = System.out;
        Intent signIn = weChatIntent(".wxapi.WXEntryActivity")
                .putExtra("_wxapi_command_type", 1)
                .putExtra("_wxapi_baseresp_errcode", 0)
                .putExtra("_wxapi_sendauth_resp_token", "auth-code-1");
        launch(signIn);
        Intent pay = weChatIntent(".wxapi.WXPayEntryActivity")
                .putExtra("_wxapi_command_type", 5)
                .putExtra("_wxapi_baseresp_errcode", 0)
                .putExtra("_wxapi_payresp_prepayid", "prepay-1");
        launch(pay);
    }

    static Intent weChatIntent(String activity) {
        // Both halves of the component come from APPLICATION_ID, so the argument
        // ".wxapi.WXEntryActivity" becomes the class APPLICATION_ID + ".wxapi.WXEntryActivity"
        // inside that package.
        return new Intent().setComponent(new ComponentName(BuildConfig.APPLICATION_ID,
                BuildConfig.APPLICATION_ID + activity));
    }

    static void launch(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0);
        // resolveActivity gives null when no manifest entry matches the explicit component; the
        // message then names the component that was looked for.
        assertNotNull("not in the manifest: " + intent.getComponent(), info);
        System.out.println("resolved " + info.activityInfo.name);
        try {
            Class<? extends Activity> cls = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            // setup() runs the activity through create, start, resume and visible with this
            // intent, so it has already acted on the extras when it is inspected.
            Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
            // The result code is the one the activity passed to setResult, read through its
            // shadow; isFinishing shows whether it called finish.
            System.out.println(cls.getSimpleName() + ": finished=" + activity.isFinishing() + " result="
                    + org.robolectric.Shadows.shadowOf(activity).getResultCode());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
