/*
 * Loads custom chat emoji for a replay through one shared instance, which is kept apart from the
 * live loader. The stored credentials feed each request, so setCredentials must come first. A
 * successful result goes to addEmojis, a failure resets status to IDLE, and cancel drops the held
 * request before deferring to the base class.
 */
package com.bokecc.sdk.mobile.live.common.chat;

import com.bokecc.sdk.mobile.live.endpoints.RequestCallback;
import com.bokecc.sdk.mobile.live.network.request.ReplayEmojiRequest;
import com.bokecc.sdk.mobile.live.common.log.ELog;
import com.bokecc.sdk.mobile.live.common.network.model.CustomEmoji;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;

import java.util.ArrayList;

/**
 * 回放表情加载管理器
 */
public class ReplayEmojiManager extends BaseCustomEmojiManger {
	
	/**
	 * Class initialization creates this instance once, on the first getInstance call.
	 */
	private static class ReplayInstanceHolder {
		private static final ReplayEmojiManager instance = new ReplayEmojiManager();
	}
	
	public static ReplayEmojiManager getInstance() {
		return ReplayInstanceHolder.instance;
	}
	
	private ReplayEmojiManager() {
		
	}
	
	private String roomId;
	
	private String userId;
	
	private String token;
	
	public void setCredentials(String roomId, String userId, String token) {
		this.roomId = roomId;
		this.userId = userId;
		this.token = token;
	}

	@Override
	public boolean isEnabled() {
		DWLiveReplay dwLiveReplay = DWLiveReplay.getInstance();
		// Unlike the live check, no digest switch is consulted: chat in the replay template is
		// enough. Any null returns false.
		return dwLiveReplay != null && dwLiveReplay.getTemplateInfo() != null && dwLiveReplay.getTemplateInfo().hasChat();
	}

	private ReplayEmojiRequest request;

	@Override
	public void loadEmojis() {
		// The previous request is cancelled first, so a new load replaces it rather than running
		// beside it.
		if (null != request) {
			request.cancleRequest();
			request = null;
		}

		request = new ReplayEmojiRequest(roomId, userId, token, new RequestCallback<ArrayList<CustomEmoji>>() {
					@Override
					public void onSuccess(ArrayList<CustomEmoji> customEmojis) {
						if (null != customEmojis && !customEmojis.isEmpty()) {
							ELog.i("CustomEmojiManager", "回放自定义表情数量：" + customEmojis.size());
							addEmojis(customEmojis);
						} else {
							ELog.i("CustomEmojiManager", "回放自定义表情列表为空");
							// A missing or empty list is turned into an empty list rather than
							// null.
							addEmojis(new ArrayList<CustomEmoji>());
						}
					}

					@Override
					public void onFailure(int errorCode, String msg) {
						ELog.i("CustomEmojiManager", "回放自定义表情列表onFailure " + errorCode);
						status = CustomEmojiStatus.IDLE;
					}
				});
	}

	@Override
	public void cancel() {
		// The request is cleared here before super.cancel runs, so the base class's handling
		// follows the request's cancellation.
		if (null != request) {
			request.cancleRequest();
			request = null;
		}
		super.cancel();
	}
}
