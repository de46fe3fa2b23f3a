/*
 * Keeps login details (name, psd, remember, autoLogin) as strings in EncryptedPreferences and
 * reads them back as a map. Each method opens a new EncryptedPreferences on the stored context and
 * commits its own edits.
 */
package com.valsarel;

import android.content.Context;
import android.content.SharedPreferences;

import com.valsarel.utils.EncryptedPreferences;

import java.util.HashMap;
import java.util.Map;

public final class LoginPreferences {

	private Context context;

	public LoginPreferences(Context context) {
		this.context = context;
	}

	/**
	 * 读数据
	 */
	public final Map getSavedCredentials() {
		// Each key falls back to an empty string when it is absent.
		Map<String, String> map = new HashMap<String, String>();
		SharedPreferences sharedPreferences = new EncryptedPreferences(context);
		map.put("name", sharedPreferences.getString("name", ""));
		map.put("psd", sharedPreferences.getString("psd", ""));
		map.put("remember", sharedPreferences.getString("remember", ""));
		map.put("autoLogin", sharedPreferences.getString("autoLogin", ""));
		return map;
	}

	/**
	 * 更新autoLogin字段
	 */
	public final void setAutoLogin(String autoLogin) {
		SharedPreferences.Editor editor = new EncryptedPreferences(context)
				.edit();
		editor.putString("autoLogin", autoLogin);
		editor.commit();
	}

	/**
	 * 写数据
	 */
	public final void saveCredentials(String name, String psd, String remember,
			String autoLogin) {
		SharedPreferences.Editor editor = new EncryptedPreferences(context)
				.edit();
		editor.putString("name", name);
		editor.putString("psd", psd);
		editor.putString("remember", remember);
		editor.putString("autoLogin", autoLogin);
		editor.commit();
	}

	/**
	 * 清除登录数据
	 */
	public final void clearLogin(String value) {
		// Writes the same value to all four fields; with "" it matches the defaults that
		// getSavedCredentials uses for missing keys.
		saveCredentials(value, value, value, value);
	}

	/**
	 * 更新remember字段
	 */
	public final void setRemember(String remember) {
		// Only remember changes; the other three fields keep their stored values.
		SharedPreferences.Editor editor = new EncryptedPreferences(
				context).edit();
		editor.putString("remember", remember);
		editor.commit();
	}
}
