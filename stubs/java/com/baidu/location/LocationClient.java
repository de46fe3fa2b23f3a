// Stand-in of the Baidu map/location SDK: hands the device's last known position (Android's LocationManager) to its listeners on the main looper.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class LocationClient {
	final Context context;
	final Handler handler = new Handler(Looper.getMainLooper());
	final ArrayList<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	LocationClientOption option = new LocationClientOption();
	boolean started = false;

	// 启动后每 scanSpan 毫秒定位一次
	final Runnable scan = new Runnable() {
		public void run() {
			if (!started)
				return;
			deliver();
			if (option.scanSpan >= 1000)
				handler.postDelayed(this, option.scanSpan);
		}
	};

	final Runnable once = new Runnable() {
		public void run() {
			deliver();
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started)
			return;
		started = true;
		handler.post(scan);
	}

	// 停止定位，不再回调
	public void stop() {
		started = false;
		handler.removeCallbacksAndMessages(null);
	}

	public boolean isStarted() {
		return started;
	}

	// 请求一次定位，结果稍后交给监听；未启动时返回 1
	public int requestLocation() {
		if (!started)
			return 1;
		handler.post(once);
		return 0;
	}

	// 打开 GPS 时先取 GPS 的位置，没有再取网络的；都没有就不回调
	void deliver() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location location = option.openGps ? manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
		int type = BDLocation.TypeGpsLocation;
		if (location == null) {
			location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			type = BDLocation.TypeNetWorkLocation;
		}
		if (location == null)
			return;
		BDLocation bdLocation = new BDLocation(location, type);
		for (BDLocationListener listener : listeners)
			listener.onReceiveLocation(bdLocation);
	}
}
