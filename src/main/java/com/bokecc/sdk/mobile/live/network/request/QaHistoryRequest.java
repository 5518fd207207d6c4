/*
 * Fetches the question-and-answer history of a room and turns it into a CCQaHistoryInfo holding
 * the count, the questions and the answers the current viewer may see. onParserBody reads each
 * question, filling absent strings with empty strings and absent numbers with 0, and records the
 * ids of questions asked by the viewer given to the constructor. It then reads the answers, drops
 * private ones whose question is not among those ids, and sorts both lists by time, oldest first.
 * The parsed object reaches the callback through onRequestSuccess, and errors go to
 * onRequestFailed.
 */
package com.bokecc.sdk.mobile.live.network.request;

import com.bokecc.common.http.listener.RequestListener;
import com.bokecc.robust.ChangeQuickRedirect;
import com.bokecc.robust.PatchProxy;
import com.bokecc.robust.PatchProxyResult;
import com.bokecc.sdk.mobile.live.common.log.ELog;
import com.bokecc.sdk.mobile.live.common.network.model.CCQaHistoryInfo;
import com.bokecc.sdk.mobile.live.endpoints.ApiRequest;
import com.bokecc.sdk.mobile.live.endpoints.RequestCallback;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class QaHistoryRequest extends ApiRequest<CCQaHistoryInfo> implements RequestListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private final String tag = QaHistoryRequest.class.getSimpleName();

    /**
     * Decides which questions count as the viewer's own. The viewer and its id must not be null,
     * because onParserBody calls equals on the id for every question.
     */
    private final Viewer viewer;

    public QaHistoryRequest(String accountId, String roomId, String sessionId, Viewer viewer, RequestCallback<CCQaHistoryInfo> requestCallback) {
        super(requestCallback);
        // sessionId is static in the base request, so this value is shared and replaced by the
        // next request constructed.
        QaHistoryRequest.sessionId = sessionId;
        this.viewer = viewer;

        Map<String, String> params = new HashMap<>();
        params.put("accountId", accountId);
        params.put("roomId", roomId);
        onGet("https://api.sdk.example/live/interaction/qa", params, this);
    }

    @Override
    public Object onParserBody(JSONObject body) throws Exception {
        PatchProxyResult result = PatchProxy.proxy(
                new Object[]{body},
                this,
                changeQuickRedirect,
                false,
                395,
                new Class[]{JSONObject.class},
                Object.class
        );
        if (result.isSupported) {
            return result.result;
        }
        CCQaHistoryInfo historyInfo = new CCQaHistoryInfo();
        List<String> ownQuestionIds = new ArrayList<>();
        // optInt yields 0 when count is absent or not numeric.
        historyInfo.setCount(body.optInt("count"));
        JSONArray questions = body.optJSONArray("questions");
        // With a missing or empty questions array, setQuestions is never called, so
        // CCQaHistoryInfo keeps whatever questions value it starts with.
        if (null != questions && questions.length() > 0) {
            List<Question> questionList = new ArrayList<>();
            for (int i = 0; i < questions.length(); i++) {
                // getJSONObject throws if an element is not an object, which aborts the whole
                // parse and propagates out of onParserBody.
                JSONObject qa = questions.getJSONObject(i);
                Question question = new Question();
                question.setId(qa.has("id") ? qa.optString("id") : "");
                question.setContent(qa.has("content") ? qa.optString("content") : "");
                question.setMillsTime(qa.has("time") ? qa.optLong("time", 0) : 0);
                question.setIsPublish(qa.has("publish") ? qa.optInt("publish") : 0);

                Question.ExtraDTO extraDTO = null;
                // A missing or non-object extra leaves extraDTO null instead of failing.
                if (qa.has("extra")) {
                    JSONObject jsonExtra = qa.optJSONObject("extra");
                    if (jsonExtra != null) {
                        extraDTO = new Question.ExtraDTO(jsonExtra);
                    }
                }
                question.setExtra(extraDTO);

                String questionUserId = "";
                String questionUserName = "";
                String userAvatar = "";
                String groupId = "";
                if (qa.has("user")) {
                    // Unlike extra, a user value that is not a JSON object throws here.
                    JSONObject user = qa.getJSONObject("user");
                    questionUserId = user.has("id") ? user.optString("id") : "";
                    questionUserName = user.has("name") ? user.optString("name") : "";
                    userAvatar = user.has("avatar") ? user.optString("avatar") : "";
                    groupId = user.has("groupId") ? user.optString("groupId") : "";
                }
                question.setQuestionUserId(questionUserId);
                question.setQuestionUserName(questionUserName);
                question.setUserAvatar(userAvatar);
                question.setGroupId(groupId);
                questionList.add(question);
                // 记录当前观众自己提出的问题ID
                if (viewer.getId().equals(question.getQuestionUserId())) {
                    ownQuestionIds.add(question.getId());
                }
            }
            // A single question needs no sorting. Longer lists are ordered by time ascending, so
            // times 300, 100 and 200 become 100, 200 and 300. Collections.sort is stable, so equal
            // times keep the response order.
            if (questionList.size() > 1) {
                Collections.sort(questionList, new Comparator<Question>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public int compare(Question o1, Question o2) {
                        PatchProxyResult result = PatchProxy.proxy(
                                new Object[]{o1, o2},
                                this,
                                changeQuickRedirect,
                                false,
                                398,
                                new Class[]{Question.class, Question.class},
                                Integer.TYPE
                        );
                        if (result.isSupported) {
                            return (int) result.result;
                        }
                        int compareResult = 0;
                        try {
                            // compareTo on the boxed longs gives the sign directly and avoids the
                            // overflow that subtracting far-apart times and casting to int could
                            // cause.
                            compareResult = Long.valueOf(o1.getMillsTime()).compareTo(Long.valueOf(o2.getMillsTime()));
                        } catch (Exception e) {
                            ELog.e(tag, "sort questions error o1 = " + o1.toString() + "  o2 = " + o2.toString());
                        }
                        return compareResult;
                    }
                });
            }
            historyInfo.setQuestions(questionList);
        }

        JSONArray answers = body.optJSONArray("answers");
        // Unlike questions, an empty answers array still sets an empty list on the result.
        if (null != answers) {
            List<Answer> answerList = new ArrayList<>();
            for (int i = 0; i < answers.length(); i++) {
                JSONObject ans = answers.getJSONObject(i);
                Answer answer = new Answer();
                String questionId = ans.has("questionId") ? ans.optString("questionId") : "";
                answer.setQuestionId(questionId);
                answer.setContent(ans.has("content") ? ans.optString("content") : "");
                answer.setMillsTime(ans.has("time") ? ans.optLong("time", 0) : 0);
                // Only the value 1 counts as private; any other value keeps the answer visible.
                int isPrivate = ans.has("isPrivate") ? ans.optInt("isPrivate") : 0;
                answer.setIsPrivate(isPrivate);

                String answerUserId = "";
                String answerUserName = "";
                String userAvatar = "";
                String userRole = "";
                String groupId = "";
                if (ans.has("user")) {
                    JSONObject user = ans.getJSONObject("user");
                    answerUserId = user.has("id") ? user.optString("id") : "";
                    answerUserName = user.has("name") ? user.optString("name") : "";
                    userAvatar = user.has("avatar") ? user.optString("avatar") : "";
                    groupId = user.has("groupId") ? user.optString("groupId") : "";
                    userRole = user.has("role") ? user.optString("role") : "";
                }
                answer.setAnswerUserId(answerUserId);
                answer.setAnswerUserName(answerUserName);
                answer.setUserAvatar(userAvatar);
                answer.setUserRole(userRole);
                answer.setGroupId(groupId);
                Question.ExtraDTO extraDTO = null;
                if (ans.has("extra")) {
                    JSONObject jsonExtra = ans.optJSONObject("extra");
                    if (jsonExtra != null) {
                        extraDTO = new Question.ExtraDTO(jsonExtra);
                    }
                }
                answer.setExtra(extraDTO);
                // 如果是私密，并且问题对应回答不是观众自己提出的（是其他观众问题时），则不加入答案列表
                if (isPrivate == 1 && !ownQuestionIds.contains(questionId)) {
                    continue;
                }
                answerList.add(answer);
            }
            // 排序
            Collections.sort(answerList, new Comparator<Answer>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public int compare(Answer o1, Answer o2) {
                    PatchProxyResult result = PatchProxy.proxy(
                            new Object[]{o1, o2},
                            this,
                            changeQuickRedirect,
                            false,
                            399,
                            new Class[]{Answer.class, Answer.class},
                            Integer.TYPE
                    );
                    if (result.isSupported) {
                        return (int) result.result;
                    }
                    int compareResult = 0;
                    try {
                        compareResult = Long.valueOf(o1.getMillsTime()).compareTo(Long.valueOf(o2.getMillsTime()));
                    } catch (Exception e) {
                        ELog.e(tag, "sort Answer error o1 = " + o1.toString() + "  o2 = " + o2.toString());
                    }
                    return compareResult;
                }
            });
            historyInfo.setAnswers(answerList);
        }
        return historyInfo;
    }

    @Override
    public boolean onHandleCode(int code, String message, Object data) {
        return false;
    }

    /**
     * Cancellation produces no callback.
     */
    @Override
    public void onRequestCancel() {
    }

    @Override
    public void onRequestFailed(int code, String message) {
        if (PatchProxy.proxy(
                new Object[]{Integer.valueOf(code), message},
                this,
                changeQuickRedirect,
                false,
                397,
                new Class[]{Integer.TYPE, String.class},
                Void.TYPE
        ).isSupported) {
            return;
        }
        // The callback is not null-checked, so a null callback throws here.
        callback.onFailure(code, message);
    }

    @Override
    public void onRequestSuccess(Object data) {
        if (PatchProxy.proxy(
                new Object[]{data},
                this,
                changeQuickRedirect,
                false,
                396,
                new Class[]{Object.class},
                Void.TYPE
        ).isSupported) {
            return;
        }
        // The cast relies on onParserBody having returned a CCQaHistoryInfo.
        callback.onSuccess((CCQaHistoryInfo) data);
    }
}
