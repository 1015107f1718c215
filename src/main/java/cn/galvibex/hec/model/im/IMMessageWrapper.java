/*
 * Pairs a non-null SDK message with an optional map for local, per-item state.
 */
package cn.galvibex.hec.model.im;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

/**
 * 描述：使用Map存储一些状态
 */
public final class IMMessageWrapper {

	public final IMMessage iMMessage;

	/**
	 * Starts null and nothing here creates it, so a caller must set a map before storing anything
	 * in it.
	 */
	private Map<String, Object> mMapForLocalUse;

	public IMMessageWrapper(IMMessage iMMessage) {
		// Rejecting null here lets every user of the public final field read it without a null
		// check.
		if (iMMessage != null) {
			this.iMMessage = iMMessage;
		} else {
			throw new NullPointerException("im message can not be null");
		}
	}

	public Map<String, Object> getMapForLocalUse() {
		return mMapForLocalUse;
	}

	public void setMapForLocalUse(Map<String, Object> mapForLocalUse) {
		mMapForLocalUse = mapForLocalUse;
	}
}
