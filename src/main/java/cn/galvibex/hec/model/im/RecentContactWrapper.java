/*
 * Wraps a non-null recent contact together with the houseName and nickname display strings, which
 * are filled in separately.
 */
package cn.galvibex.hec.model.im;

import com.netease.nimlib.sdk.msg.model.RecentContact;

public final class RecentContactWrapper {

	public final RecentContact recentContact;

	public String houseName;
	public String nickname;

	public RecentContactWrapper(RecentContact recentContact) {
		this.recentContact = recentContact;
		// The null check runs after assignment, so construction throws and no wrapper is ever
		// returned holding null.
		if (this.recentContact == null) {
			throw new NullPointerException("recent contact can not be null");
		}
	}
}
