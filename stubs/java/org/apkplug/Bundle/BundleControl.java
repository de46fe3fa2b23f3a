// Stand-in of the apkplug plugin framework, handing on to Apache Felix.
package org.apkplug.Bundle;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.felix.framework.Felix;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;
import org.osgi.framework.Constants;

/**
 * 插件（bundle）的安装服务；start 启动框架并登记本服务
 */
public class BundleControl {
	private final BundleContext context;

	BundleControl(BundleContext context) {
		this.context = context;
	}

	/**
	 * 启动 Felix 框架（缓存在 files/felix-cache，首次初始化时清空），登记 BundleControl 服务，返回框架的 BundleContext
	 */
	public static BundleContext start(Context appContext) throws BundleException {
		Map config = new HashMap();
		config.put(Constants.FRAMEWORK_STORAGE, new File(appContext.getFilesDir(), "felix-cache").getAbsolutePath());
		config.put(Constants.FRAMEWORK_STORAGE_CLEAN, Constants.FRAMEWORK_STORAGE_CLEAN_ONFIRSTINIT);
		// 不改动 JVM 全局的 URL 处理器
		config.put("felix.service.urlhandlers", "false");
		Felix framework = new Felix(config);
		framework.start();
		BundleContext context = framework.getBundleContext();
		context.registerService(BundleControl.class.getName(), new BundleControl(context), null);
		return context;
	}

	/**
	 * 把 path 处的插件文件装为 bundle，结果交给 callback（appContext 未用）
	 */
	public void install(Context appContext, String path, installCallback callback) {
		Bundle bundle;
		try {
			// 已从该路径装过的 bundle 用新文件更新
			bundle = context.getBundle("file:" + path);
			if (bundle == null)
				bundle = context.installBundle("file:" + path);
			else
				bundle.update();
		} catch (BundleException e) {
			callback.callback(-1, null);
			return;
		}
		callback.callback(1, bundle);
	}
}
