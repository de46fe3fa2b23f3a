// Stand-in of the Baidu map/location SDK: the map engine's manager, keeping its state.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
	Context context;
	String key;
	boolean started = false;

	public BMapManager(Context context) {
		this.context = context;
	}

	// listener: 引擎事件监听，可为 null
	public boolean init(String key, Object listener) {
		// Here the key is only stored, the listener is ignored and init always returns true. The
		// SDK instead checks the key and reports the result through the listener.
		this.key = key;
		return true;
	}

	public boolean start() {
		started = true;
		return true;
	}

	public boolean stop() {
		started = false;
		return true;
	}

	public void destroy() {
		started = false;
		key = null;
	}
}
