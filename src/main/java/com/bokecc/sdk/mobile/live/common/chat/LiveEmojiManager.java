/*
 * Loads custom chat emoji for a live room through one shared instance. setCredentials must run
 * before loadEmojis, because loadEmojis builds its request from the stored values. isEnabled
 * checks the room's template and digest info. A successful result goes to the base class's
 * addEmojis, and a failure sets status back to IDLE.
 */
package com.bokecc.sdk.mobile.live.common.chat;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.endpoints.RequestCallback;
import com.bokecc.sdk.mobile.live.network.request.LiveEmojiRequest;
import com.bokecc.sdk.mobile.live.common.log.ELog;
import com.bokecc.sdk.mobile.live.common.network.model.CustomEmoji;

import java.util.ArrayList;

/**
 * 直播表情加载管理器
 */
public class LiveEmojiManager extends BaseCustomEmojiManger {
	
	/**
	 * The JVM creates the instance once, on the first getInstance call, through class
	 * initialization, which also covers concurrent first calls.
	 */
	private static class InstanceHolder {
		private static final LiveEmojiManager instance = new LiveEmojiManager();
	}
	
	public static LiveEmojiManager getInstance() {
		return InstanceHolder.instance;
	}
	
	private LiveEmojiManager() {
		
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
		DWLive dwLive = DWLive.getInstance();
		// Returns false if anything in the chain is null; otherwise it needs chat in the template
		// and a digest custom emoji switch of exactly 1.
		return dwLive != null && dwLive.getTemplateInfo() != null && dwLive.getLiveDigestInfo() != null && dwLive.getTemplateInfo().hasChat() && dwLive.getLiveDigestInfo().getCustomEmojiSwitch() == 1;
	}

	private LiveEmojiRequest request;

	@Override
	public void loadEmojis() {
		// An earlier request is cancelled and dropped, so only the newest request is held.
		if (null != request) {
			request.cancleRequest();
			request = null;
		}
		request = new LiveEmojiRequest(roomId, userId, token, new RequestCallback<ArrayList<CustomEmoji>>() {

			@Override
			public void onSuccess(ArrayList<CustomEmoji> customEmojis) {
				if (null != customEmojis && !customEmojis.isEmpty()) {
					ELog.i("CustomEmojiManager", "直播自定义表情数量：" + customEmojis.size());
					addEmojis(customEmojis);
				} else {
					ELog.i("CustomEmojiManager", "直播自定义表情列表为空");
					// A null or empty result still passes an empty list, never null, to addEmojis.
					addEmojis(new ArrayList<CustomEmoji>());
				}
			}

			@Override
			public void onFailure(int errorCode, String msg) {
				ELog.i("CustomEmojiManager", "直播自定义表情列表onFailure " + errorCode);
				status = CustomEmojiStatus.IDLE;
			}

		});
	}

	@Override
	public void cancel() {
		if (null != request) {
			request.cancleRequest();
			request = null;
		}
		super.cancel();
	}
	
}
