/*
 * Assigns a ProxyProvider to a ProxyFragment's public proxyProvider field.
 */
package app.settings;

import app.common.proxy.ProxyProvider;

public final class ProxyFragmentHelper {
    public static void injectProxyProvider(ProxyFragment fragment, ProxyProvider proxyProvider) {
        fragment.proxyProvider = proxyProvider;
    }
}
