/*
 * Adds no code of its own; all Weixin callback handling is inherited from AbsWXCallbackActivity.
 */
package com.ralvaren.app.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {}
