/*
 * Wires questionnaire socket events from a LiveSessionManager to a DWLiveListener and builds
 * questionnaire HTTP requests. Each register method subscribes to one named event, and its
 * callback parses the first payload value as JSON. It then either hands the parsed fields straight
 * to the listener, or uses the questionnaire id and the viewer's key to build a follow-up request
 * whose successful result is passed on. Every listener call from an event or from a fetch is
 * posted through one main-looper Handler shared by all methods, so those calls run on the UI
 * thread whatever thread delivered the data. Submission is the exception: it reports to a
 * QuestionnaireListener directly from the request callback.
 */
package com.bokecc.sdk.mobile.live.socket.handler;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.common.log.ELog;
import com.bokecc.sdk.mobile.live.endpoints.RequestCallback;
import com.bokecc.sdk.mobile.live.network.request.GetQuestionnaireStatisRequest;
import com.bokecc.sdk.mobile.live.network.request.QuestionnaireRequest;
import com.bokecc.sdk.mobile.live.network.request.SubmitQuestionnaireRequest;
import com.bokecc.sdk.mobile.live.session.LiveSessionManager;
import com.bokecc.sdk.mobile.live.socket.base.SocketEventCallback;
import com.bokecc.sdk.mobile.live.listener.QuestionnaireListener;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireInfo;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireStatisInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;

import org.json.JSONException;
import org.json.JSONObject;

public class QuestionnaireSocketHandler {
    private static final String TAG = "SocketQuestionnaire";
    private static final int TIMEOUT_MS = 10000;
    /**
     * This handler is shared by every callback in the class, and because it is bound to the main
     * looper, posted Runnables run on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public void registerPublishListener(final DWLiveListener listener, final LiveSessionManager socketManager,
                                         boolean isPlayback, final Viewer viewer) {
        // Without both objects there is nothing to subscribe to or notify, so the event is simply
        // never registered.
        if (listener == null || socketManager == null) {
            return;
        }

        socketManager.on("questionnaire_publish", new SocketEventCallback() {
            @Override
            public void call(Object... value) {
                try {
                    // Only the first payload element is read, and its toString must be JSON object
                    // text; otherwise a JSONException goes to the catch below and the event is
                    // dropped after logging.
                    JSONObject data = new JSONObject(value[0].toString());
                    // A missing questionnaireId yields null instead of an exception, so the
                    // request is still built, with a null id.
                    String questionnaireId = data.has("questionnaireId") ? data.getString("questionnaireId") : null;

                    new QuestionnaireRequest(questionnaireId, viewer.getKey(),
                            new RequestCallback<QuestionnaireInfo>() {
                                @Override
                                public void onSuccess(final QuestionnaireInfo questionnaireInfo) {
                                    // A successful response with no body notifies nobody.
                                    if (questionnaireInfo == null) {
                                        return;
                                    }

                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onQuestionnairePublish(questionnaireInfo);
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(int errorCode, String msg) {
                                    // Failure is only logged with its code, and the listener is
                                    // not told.
                                    Log.e(TAG, "get questionnaireInfo fail,code =  " + errorCode);
                                }
                            });
                } catch (JSONException e) {
                    ELog.e(TAG, "registQuestionnaireListener:" + e.toString());
                }
            }
        });
    }

    public void registerStatisListener(final DWLiveListener listener, final LiveSessionManager socketManager,
                                          boolean isPlayback, final Viewer viewer) {
        if (listener == null || socketManager == null) {
            return;
        }

        // Statistics are not carried in the event itself; they are fetched by id with the viewer's
        // key.
        socketManager.on("questionnaire_publish_statis", new SocketEventCallback() {
            @Override
            public void call(Object... value) {
                try {
                    JSONObject data = new JSONObject(value[0].toString());
                    // Unlike the publish handler, getString throws when questionnaireId is absent,
                    // so the event ends in the catch without any request.
                    String questionnaireId = data.getString("questionnaireId");

                    new GetQuestionnaireStatisRequest(questionnaireId, viewer.getKey(),
                            new RequestCallback<QuestionnaireStatisInfo>() {
                                @Override
                                public void onSuccess(final QuestionnaireStatisInfo questionnaireStatisInfo) {
                                    // There is no null check here, so a null statistics object
                                    // would still reach the listener.
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            listener.onQuestionnaireStatis(questionnaireStatisInfo);
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(int errorCode, String msg) {
                                    Log.e(TAG, "get questionnaire statis fail,code = " + errorCode);
                                }
                            });
                } catch (JSONException e) {
                    // The parse failure is only printed, and no listener call follows.
                    e.printStackTrace();
                }
            }
        });
    }

    public void registerStopListener(final DWLiveListener listener, final LiveSessionManager socketManager) {
        if (listener == null || socketManager == null) {
            return;
        }

        socketManager.on("questionnaire_publish_stop", new SocketEventCallback() {
            @Override
            public void call(Object... value) {
                try {
                    JSONObject data = new JSONObject(value[0].toString());
                    // The id is final so the Runnable can capture it; the stop event carries only
                    // the id and triggers no request.
                    final String questionnaireId = data.getString("questionnaireId");

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onQuestionnaireStop(questionnaireId);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void registerExternalPublishListener(final DWLiveListener listener, final LiveSessionManager socketManager,
                                                    boolean isPlayback, final Viewer viewer) {
        if (listener == null || socketManager == null) {
            return;
        }

        socketManager.on("external_questionnaire_publish", new SocketEventCallback() {
            @Override
            public void call(Object... value) {
                try {
                    JSONObject data = new JSONObject(value[0].toString());
                    // Both title and externalUrl are required, and if either is missing the catch
                    // swallows the event and the listener is not called.
                    final String title = data.getString("title");
                    final String url = data.getString("externalUrl");

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onExeternalQuestionnairePublish(title, url);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void submitQuestionnaire(final QuestionnaireListener listener, final Viewer viewer,
                                    String questionnaireId, boolean isGlobalQuestionnaire,
                                    String title, String externalUrl, String content) {
        // The viewer supplies the id, name and key sent with the submission alongside the caller's
        // title, questionnaire id, URL and content.
        new SubmitQuestionnaireRequest(title, questionnaireId, externalUrl,
                viewer.getId(), viewer.getName(), content, viewer.getKey(),
                new RequestCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // This is called directly from the request callback, not posted to the
                        // main handler, so it runs on whichever thread delivers the response; the
                        // server's result string is passed through as the message.
                        listener.onSubmitResult(true, result);
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // The error code and server message are discarded, so any failure gives
                        // the listener false with the same fixed text.
                        listener.onSubmitResult(false, "提交问卷失败！");
                    }
                });
    }

    public void fetchQuestionnaireInfo(final DWLiveListener listener, boolean isPlayback, final Viewer viewer) {
        if (listener == null) {
            Log.e(TAG, "dwLiveListener is null, can't fetch questionnaire");
            return;
        }

        // The null questionnaire id matches what the publish handler sends when the event lacks
        // one, and a non-null result is delivered through onQuestionnairePublish exactly like a
        // pushed questionnaire.
        new QuestionnaireRequest(null, viewer.getKey(), new RequestCallback<QuestionnaireInfo>() {
            @Override
            public void onSuccess(final QuestionnaireInfo questionnaireInfo) {
                if (questionnaireInfo == null) {
                    return;
                }

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onQuestionnairePublish(questionnaireInfo);
                    }
                });
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Failure is logged at info level rather than error, and the listener is not told.
                Log.i(TAG, "get questionnaire info fail,code = " + errorCode);
            }
        });
    }
}
