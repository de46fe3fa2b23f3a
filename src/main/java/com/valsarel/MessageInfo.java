/*
 * Plain mutable holder for a message's id, title and date, all kept as strings with no checks on
 * their values.
 */
package com.valsarel;

public final class MessageInfo {

	private String msgId;
	private String title;
	private String date;

	public final String getMsgId() {
		return msgId;
	}

	public final void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getDate() {
		return date;
	}

	public final void setDate(String date) {
		this.date = date;
	}

}
