/*
 * Mutable container for a parsed article: title, author, body text and an attachment list. Only
 * the body has a getter; toString reports all four fields.
 */
package com.valsarel;

import java.util.ArrayList;

public final class NewsContent {
	

	private String title;
	private String author;
	
	private String body;
	
	private ArrayList attachments;
	
	public final String getBody() {
		return body;
	}
	public final void setTitle(final String title) {
		this.title = title;
	}
	public final void setAttachments(final ArrayList attachments) {
		this.attachments = attachments;
	}
	public final void setAuthor(final String author) {
		this.author = author;
	}
	public final void setBody(final String body) {
		this.body = body;
	}
	/**
	 * Prints every field, including nulls as "null", for debugging.
	 */
	@Override
	public final String toString() {
		return "JwzxNewsContentClass title=" + this.title + ", author=" + this.author + ", body=" + this.body + ", fjlist="
				+ this.attachments + "]";
	}
}
