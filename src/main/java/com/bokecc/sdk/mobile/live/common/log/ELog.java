/*
 * Wraps Tools logging so that messages logged here carry the prefix held in ELOG_TAG. The
 * structured logd, logi and loge calls put it in the tag, and the short d, i, w and e calls put it
 * in the message. The structured calls also format parameters and an event into the message.
 * uploadLogFile asks CCLiveLogManager to report a log under a name built from its arguments, then
 * logs the outcome through i.
 */
package com.bokecc.sdk.mobile.live.common.log;

import com.bokecc.common.log.CCLiveLogManager;
import com.bokecc.common.log.CCLogRequestCallback;
import com.bokecc.common.utils.Tools;

public class ELog {
	
	/**
	 * Throwing here means no instance can be made, not even reflectively; all members are static.
	 */
	private ELog() {
		throw new UnsupportedOperationException();
	}
	
	private static final String ELOG_TAG = "hd_live:";
	
	public static final String TAG_NEW_LOG = "tag_new_log"; //新的日志tag
	public static final String TAG_LIFECYCLE = "tag_lifecycle";
	public static final String TAG_LOGIN = "tag_login";
	public static final String TAG_DOC = "tag_doc";
	public static final String TAG_LIVE_PUSHER = "tag_live_pusher";
	public static final String TAG_LIVE_START = "tag_live_start";
	public static final String TAG_USER_CALL = "tag_user_call";
	
	
	public static void logd(String tag, String event, String[] eParams, String msg) {
		// Each param is followed by a colon inside brackets, then the event in brackets, then msg.
		// For example, params {"a","b"}, event "x" and msg "m" give "[a:b:][x]m", and null params
		// give "[][x]m".
		StringBuilder eLogPrefix = new StringBuilder();
		eLogPrefix.append("[");
		if (eParams != null) {
			for (String param : eParams) {
				eLogPrefix.append(param);
				eLogPrefix.append(":");
			}
		}
		eLogPrefix.append("]")
				  .append("[")
				  .append(event)
				  .append("]")
				  .append(msg);
		// The tag joins the prefix, tag and event, so tag "doc" with event "x" gives
		// "hd_live:doc:x".
		Tools.logd(ELOG_TAG + tag + ":" + event, eLogPrefix.toString());
	}
	
    public static void logi(String tag, String event, String[] eParams, String msg) {
		StringBuilder eLogPrefix = new StringBuilder();
		eLogPrefix.append("[");
		if (eParams != null) {
			for (String param : eParams) {
				eLogPrefix.append(param);
				eLogPrefix.append(":");
			}
		}
		eLogPrefix.append("]")
				  .append("[")
				  .append(event)
				  .append("]")
				  .append(msg);
		// Unlike logd and loge, this tag leaves out the event, so info lines group by tag alone;
		// the event still shows in the message.
		Tools.logi(ELOG_TAG + tag, eLogPrefix.toString());
	}
	
    public static void loge(String tag, String event, String[] eParams, String msg) {
		StringBuilder eLogPrefix = new StringBuilder();
		eLogPrefix.append("[");
		if (eParams != null) {
			for (String param : eParams) {
				eLogPrefix.append(param);
				eLogPrefix.append(":");
			}
		}
		eLogPrefix.append("]")
				  .append("[")
				  .append(event)
				  .append("]")
				  .append(msg);
		Tools.loge(ELOG_TAG + tag + ":" + event, eLogPrefix.toString());
	}

    /**
     * 上报日志文件，文件名由三个参数与固定后缀拼接而成
     */
    public static void uploadLogFile(final String action, String content, String code) {
        // Action "login", content "fail" and code "3" give "login_fail_3_2001". The name is final
        // so both callbacks can quote it.
        final String fileName = action + "_" + content + "_" + code + "_" + "2001";
        CCLiveLogManager.getInstance().reportLogInfo(fileName, new CCLogRequestCallback<String>() {
             @Override
             public void onSuccess(String model) {
                 ELog.i("Elog", "upload log success: fileName-->" + fileName);
             }

             @Override
             public void onFailure(int errorCode, String msg) {
                 ELog.i("Elog", "upload log failed：fileName-->" + fileName + ",错误信息-->" + msg);
             }
        });
    }
    
    public static void v(String tag, String msg) {
    	// Verbose goes to info level, since there is no separate verbose output.
    	i(tag, msg);
    }
    
    public static void v(Class<?> clazz, String msg) {
    	i(clazz.getSimpleName(), msg);
    }
    
    public static void d(String tag, String msg) {
    	// The short forms put the prefix in the message rather than the tag, so the caller's tag
    	// stays as given.
    	Tools.logd(tag, ELOG_TAG + msg);
    }
    
    public static void d(Class<?> clazz, String msg) {
    	// A null class drops the message silently instead of calling getSimpleName.
    	if (clazz == null) {
    		return;
    	}
    	d(clazz.getSimpleName(), msg);
    }
    
    public static void i(String tag, String msg) {
    	Tools.logi(tag, ELOG_TAG + msg);
    }
    
    public static void i(Class<?> clazz, String msg) {
    	if (clazz == null) {
    		return;
    	}
    	i(clazz.getSimpleName(), msg);
    }
    
    public static void w(String tag, String msg) {
    	Tools.logw(tag, ELOG_TAG + msg);
    }
    
    public static void w(Class<?> clazz, String msg) {
    	if (clazz == null) {
    		return;
    	}
    	w(clazz.getSimpleName(), msg);
    }
    
    public static void e(String tag, String msg) {
    	Tools.loge(tag, ELOG_TAG + msg);
    }
    
    public static void e(Class<?> clazz, String msg) {
    	if (clazz == null) {
    		return;
    	}
    	e(clazz.getSimpleName(), msg);
    }
    
}
