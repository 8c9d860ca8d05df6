/*
 * Holds static build constants: a version string, a false debug flag, the build type, a retry
 * limit and a package name.
 */
package app.core;

public final class FileDownloadConfig {
   public static final String VERSION = "1.7.4";
   public static final boolean DEBUG = false;
   public static final String BUILD_TYPE = "release";
   public static final int MAX_RETRY = 65;
   public static final String EMPTY = "";
   public static final String PACKAGE_NAME = "com.liulishuo.filedownloader";
}
