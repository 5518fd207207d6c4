/*
 * Adds no code of its own; all Weixin payment callback handling is inherited from
 * AbsWXPayCallbackActivity.
 */
package com.ralvaren.app.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {}
