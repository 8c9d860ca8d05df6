/*
 * Holds static build constants: the build type, a false debug flag and a package name.
 */
package app.core;

public final class SocketClientConfig {
   public static final String BUILD_TYPE = "release";
   public static final boolean DEBUG = false;
   public static final String PACKAGE_NAME = "com.vilyever.socketclient";
}
