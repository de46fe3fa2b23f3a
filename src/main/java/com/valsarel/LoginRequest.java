/*
 * Collects a username and password through setters; the class exposes no getters.
 */
package com.valsarel;

public final class LoginRequest {
	private String username;
	private String password;
	
	public LoginRequest() {
		
	}
	
	public final void setUsername(String username) {
		this.username = username;
	}
	
	public final void setPassword(String password) {
		this.password = password;
	}
}
