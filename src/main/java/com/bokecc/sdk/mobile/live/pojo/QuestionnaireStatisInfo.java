/*
 * Reads a questionnaire's id, title and submitted-viewer count from a JSON object once, in the
 * constructor, so later changes to that object are not seen.
 */
package com.bokecc.sdk.mobile.live.pojo;

import org.json.JSONObject;

/**
 * 问卷统计：问卷 id、标题和已提交的观众数
 */
public class QuestionnaireStatisInfo {
    private final String questionnaireId;
    private final String title;
    private final int submitAnswerViewerCount;

    public QuestionnaireStatisInfo(JSONObject obj) {
        questionnaireId = obj.optString("questionnaireId");
        title = obj.optString("title");
        // A missing or non-numeric count reads as 0 through optInt.
        submitAnswerViewerCount = obj.optInt("submitAnswerViewerCount");
    }

    public String getQuestionnaireId() {
        return questionnaireId;
    }

    public String getTitle() {
        return title;
    }

    public int getSubmitAnswerViewerCount() {
        return submitAnswerViewerCount;
    }
}
