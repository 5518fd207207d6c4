/*
 * A single callback that carries whether a questionnaire submission succeeded, plus its message.
 */
package com.bokecc.sdk.mobile.live.listener;

/**
 * 问卷提交结果监听
 */
public interface QuestionnaireListener {

    void onSubmitResult(boolean isSuccess, String msg);
}
