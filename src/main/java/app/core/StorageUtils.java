package app.core;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class StorageUtils {

	/**
	 * Returns the path of the external pictures files directory or of the
	 * application cache directory, depending on the external storage state.
	 *
	 * @param context
	 *            Application context
	 *
	 * @return path of the chosen directory
	 */
	public static String getCacheDirectoryPath(Context context) {
		File appCacheDir;
		if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(Environment.getExternalStorageState())) {
			appCacheDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		} else {
			appCacheDir = context.getCacheDir();
		}

		return appCacheDir.getPath();
	}

	private static boolean isBlank(String str) {
		if(str == null) return true;
		final int strLen = str.length();
		for (int i = 0; i < strLen; i++) {
			if (!Character.isWhitespace( str.charAt(i) )) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 清空缓存目录文件
	 * @param context
	 */
	public static void clearCacheFiles(Context context){
		String pathname = getCacheDirectoryPath(context);

		File dir = new File(pathname);
		File[] files = dir.listFiles();
		if(files != null){
			for(File f : files){
				if(f.isFile()){
					f.delete();
				}
			}
		}
	}

	public static File getStorageRoot(){
		File dir =
			isExternalStorageWritable() ? Environment.getExternalStorageDirectory() : Environment.getDataDirectory();
		return dir;
	}
	public static File fileOrNull(String path) {
		return isBlank(path) ? null : new File(path);
	}

	/* Checks the external storage state and whether its root can be written to */
	public static boolean isExternalStorageWritable() {
		String state = Environment.getExternalStorageState();
		boolean flag = state.equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
		if(flag){
			File file = new File(Environment.getExternalStorageDirectory().getPath());
			return file.canWrite();
		} else{
			return false;
		}
	}


	public static boolean isWritableDirectory(String path) {
		File file = fileOrNull(path);
		return ensureDirectory(file);
	}

	/**
	 * 获取图片的公共目录。
	 *
	 * @return 图片公共目录
	 */
	public static File getPicturesDirectory() {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		if (!dir.exists()) {
			dir.mkdir();
		}

		return dir;
	}


	public static boolean ensureDirectory(File file) {
		if (file == null) {
			return false;
		}

		return file.exists() ? file.isDirectory() : file.mkdirs();
	}

}
