/*
 * At construction, builds a service agent typed to BundleControl for the given bundle context and
 * keeps it in a package-visible field.
 */
package com.valsarel.plugin;

import org.apkplug.Bundle.BundleControl;
import org.apkplug.Bundle.OSGIServiceAgent;
import org.osgi.framework.BundleContext;

/**
 * 封装OSGIServiceAgent
 */
public final class ServiceAgentHolder {

  OSGIServiceAgent serviceAgent = null;

  public ServiceAgentHolder (BundleContext bndContext) {
    serviceAgent = new OSGIServiceAgent(bndContext, BundleControl.class);
  }

}
