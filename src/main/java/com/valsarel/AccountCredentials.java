/*
 * Mutable holder for an account name, a password and a token; each field starts null and is read
 * and written only through its getter and setter, with no checks.
 */
package com.valsarel;

public final class AccountCredentials {

	private String account;
	private String password;
	private String token;
	
	public final String getAccount() {
		return account;
	}
	
	public final void setAccount(String account) {
		this.account = account;
	}
	
	public final String getPassword() {
		return password;
	}
	
	public final void setPassword(String password) {
		this.password = password;
	}
	
	public final String getToken() {
		return token;
	}
	
	public final void setToken(String token) {
		this.token = token;
	}

}
