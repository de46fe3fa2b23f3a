/*
 * Holds a parsed server reply: a nullable Boolean success flag and a JSONArray of items, stored as
 * given.
 */
package com.valsarel;

import org.json.JSONArray;

public final class JsonResult {

	private Boolean success;
	private JSONArray items;
	
	public final Boolean getSuccess() {
		return success;
	}
	
	public final void setSuccess(Boolean success) {
		this.success = success;
	}
	
	public final void setItems(JSONArray items) {
		this.items = items;
	}
	
	public final JSONArray getItems() {
		return items;
	}
}
