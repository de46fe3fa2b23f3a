/*
 * Mutable holder pairing an integer code with a message string; the no-argument constructor leaves
 * code at 0 and message null.
 */
package com.valsarel;

public final class ApiResponse {
	
	private int code;
	private String message;
	
	public ApiResponse() {
		
	}

	public final int getCode() {
		return code;
	}

	public final void setCode(int code) {
		this.code = code;
	}

	public final void setMessage(String message) {
		this.message = message;
	}
	
	public final String getMessage() {
		return message;
	}

}
