// Stand-in of the Baidu map/location SDK: the settings of a LocationClient.
package com.baidu.location;

public class LocationClientOption {
	String coorType;
	String serviceName;
	// 定位间隔（毫秒），小于 1000 时只定位一次
	int scanSpan = 0;
	boolean openGps = false;
	boolean cache = true;
	int priority;

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void disableCache(boolean disable) {
		cache = !disable;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}
}
