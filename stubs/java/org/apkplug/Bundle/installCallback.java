// Stand-in of the apkplug plugin framework, handing on to Apache Felix.
package org.apkplug.Bundle;

import org.osgi.framework.Bundle;

/**
 * 安装结果回调：成功时 code 为 1、bundle 为装上的插件；失败时 code 为 -1、bundle 为 null
 */
public interface installCallback {
	void callback(int code, Bundle bundle);
}
