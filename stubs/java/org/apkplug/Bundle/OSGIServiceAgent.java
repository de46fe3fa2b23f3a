// Stand-in of the apkplug plugin framework, handing on to Apache Felix.
package org.apkplug.Bundle;

import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;

/**
 * 按类名取框架中登记的服务
 */
public class OSGIServiceAgent {
	private final BundleContext context;
	private final Class serviceClass;

	public OSGIServiceAgent(BundleContext context, Class serviceClass) {
		this.context = context;
		this.serviceClass = serviceClass;
	}

	// 登记的服务，没有时为 null
	public Object getService() {
		ServiceReference ref = context.getServiceReference(serviceClass.getName());
		return (ref != null) ? context.getService(ref) : null;
	}
}
