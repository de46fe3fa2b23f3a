/*
 * Install callback that holds its TheApplication but ignores the result code and bundle.
 */
package com.valsarel.plugin;

import org.apkplug.Bundle.installCallback;
import org.osgi.framework.Bundle;

final class InstallCallbackImpl implements installCallback {
  final TheApplication application;

  InstallCallbackImpl(TheApplication app) {
    application = app;
  }

  public final void callback (int code, Bundle bundle) {
  }
}
