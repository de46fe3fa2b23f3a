/*
 * Starts the apkplug plugin framework when the application process is created. It keeps the
 * framework context and a service holder in static fields, so plugin APKs can be installed later
 * from anywhere.
 */
package com.valsarel.plugin;

import android.app.Application;

import org.apkplug.Bundle.BundleControl;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;

public class TheApplication extends Application {
  // 插件框架的 BundleContext 与服务代理，静态保存，任何实例都能用
  public static BundleContext frameworkContext = null;
  static ServiceAgentHolder agentHolder = null;

  public void onCreate() {
    super.onCreate();
    // 启动插件框架
    try {
      frameworkContext = BundleControl.start(this);
      agentHolder = new ServiceAgentHolder(frameworkContext);
    } catch (BundleException e) {
      // A failed start is only printed, and frameworkContext and agentHolder then stay null.
      e.printStackTrace();
    }
  }

  // 把插件 APK 装进插件框架
  public void installPlugin(String path) {
    // Needs onCreate to have run first. The service is cast to BundleControl, and the outcome of
    // the install goes to InstallCallbackImpl.
    BundleControl control = (BundleControl) agentHolder.serviceAgent.getService();
    control.install(this, path, new InstallCallbackImpl(this));
  }
}
