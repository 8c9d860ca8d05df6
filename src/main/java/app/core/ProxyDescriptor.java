/*
 * Plugin contract that exposes arrays of proxy classes, keys and interfaces.
 */
package app.core;

public interface ProxyDescriptor extends Plugin {

    Class[] getProxyClasses();

    String[] getKeys();

    Class[] getInterfaces();
}
