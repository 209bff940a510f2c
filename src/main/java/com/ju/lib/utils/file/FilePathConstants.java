/*
 * Builds and creates app storage directories from three levels: a root (the app's files folder, a
 * fixed folder on external storage, or the download cache), a category folder, and an optional
 * subfolder. Public getters and getDirectory choose a combination and hand it to getPath, which
 * resolves the root, joins the levels with File.separator and, through checkPath, creates missing
 * folders before returning the absolute path. Root paths live in mutable enum constants that are
 * rewritten on lookup, so the methods touching them are synchronized on the class. parseUri and
 * constructFileFullPath turn a name or path string into a FilePathModel.
 */
package com.ju.lib.utils.file;

import android.content.Context;
import android.os.Environment;

import com.ju.lib.utils.log.LogUtil;

import java.io.File;

public class FilePathConstants {

	/**
	 * Optional third path level; nameId is the folder name appended after the category folder.
	 */
	private enum ThirdLevelDirectoryType {

		HEADIMAGE("headimage", 1), ECG("ecg", 2), OTHER("other", 3);

		private String nameId;
		private int index;

		ThirdLevelDirectoryType(String nameId, int index) {
			this.nameId = nameId;
			this.index = index;
		}

		public String getNameId() {
			return nameId;
		}

		public int getIndex() {
			return index;
		}
	}

	/**
	 * Category folder appended directly after the root path.
	 */
	private enum SecondLevelDirectoryType {
		PHOTO("photos", 1), DOWNLOAD("download", 2), LOG("log", 3), DATA("data", 4);

		private String nameId;
		private int index;

		SecondLevelDirectoryType(String nameId, int index) {
			this.nameId = nameId;
			this.index = index;
		}

		public String getNameId() {
			return nameId;
		}

		public int getIndex() {
			return index;
		}
	}

	/**
	 * Roots whose nameId holds a full path and can change: SDCARD_TESTSO and CURRENT_APPLICAITON
	 * are overwritten by getFirstLevelDirectory on each lookup, while CACHE keeps the value
	 * computed when the enum was first loaded.
	 */
	private enum FirstLevelDirectoryType {
		/**
		 * Evaluated once at class load; if storage was not mounted then, getSDPath gives null and
		 * concatenation yields a path starting with "null", which a later lookup replaces.
		 */
		SDCARD_TESTSO(getSDPath() + File.separator + "benefm" + File.separator + "testso", 1),
		/**
		 * Has no path until getFirstLevelDirectory fills it from a Context.
		 */
		CURRENT_APPLICAITON(null, 2),
		CACHE(getDownloadCachePath(), 3);

		private String nameId;
		private int index;

		FirstLevelDirectoryType(String nameId, int index) {
			this.nameId = nameId;
			this.index = index;
		}

		public void setNameId(String nameId) {
			this.nameId = nameId;
		}

		public String getNameId() {
			return nameId;
		}

		public int getIndex() {
			return index;
		}
	}

	/**
	 * Returns the external storage root only when its state is MEDIA_MOUNTED, otherwise null,
	 * which makes every SDCARD_TESTSO path resolve to null.
	 */
	public static synchronized String getSDPath() {
		File sdDir = null;
		boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();
		}
		if (sdDir != null) {
			return sdDir.getAbsolutePath();
		} else {
			return null;
		}
	}

	public static synchronized String getCurrentApplicationPath(Context context) {
		if (context == null) {
			return null;
		}
		return context.getFilesDir().getAbsolutePath();
	}

	public static synchronized String getCurrentApplicationSharePreferencePath(Context context) {
		if (context == null) {
			return null;
		}
		return "/data/data/" + context.getPackageName() + "/shared_prefs";
	}

	/**
	 * Null when the download cache directory is absent or not writable by this process.
	 */
	public static synchronized String getDownloadCachePath() {
		File dir = Environment.getDownloadCacheDirectory();
		if (dir == null) {
			return null;
		}
		if (!dir.canWrite()) {
			return null;
		}
		return dir.toString();
	}

	/**
	 * Refreshes the stored root before returning it, so the result follows current storage state
	 * and the given Context; returns null when that root cannot be resolved.
	 */
	private static synchronized String getFirstLevelDirectory(Context context, FirstLevelDirectoryType type) {
		if (type == FirstLevelDirectoryType.CURRENT_APPLICAITON) {
			String path = getCurrentApplicationPath(context);
			if (path == null) {
				return null;
			}
			FirstLevelDirectoryType.CURRENT_APPLICAITON.setNameId(path);
		} else if (type == FirstLevelDirectoryType.SDCARD_TESTSO) {
			String sdPath = getSDPath();
			if (sdPath == null) {
				return null;
			}
			FirstLevelDirectoryType.SDCARD_TESTSO.setNameId(sdPath + File.separator + "benefm" + File.separator + "testso");
		}
		return type.getNameId();
	}

	private static synchronized String getPath(FirstLevelDirectoryType firstLevelDirectoryType, SecondLevelDirectoryType secondLevelDirectoryType, ThirdLevelDirectoryType thirdLevelDirectoryType, Context context) {
		StringBuffer sb = new StringBuffer();
		String str = getFirstLevelDirectory(context, firstLevelDirectoryType);
		// A root that cannot be resolved ends the build here and reaches callers as null.
		if (str == null) {
			LogUtil.e("FilePathConstants()", "getPath() str is null");
			return str;
		}
		sb.append(str);

		// A root-only path returns without checkPath, so no folder is created for it.
		if (secondLevelDirectoryType == null) {
			return sb.toString();
		}
		sb.append(File.separator).append(secondLevelDirectoryType.getNameId());

		// Example: files folder /x/files with PHOTO and HEADIMAGE gives /x/files/photos/headimage,
		// created if absent.
		if (thirdLevelDirectoryType == null) {
			return checkPath(sb.toString());
		}
		return checkPath(sb.append(File.separator).append(thirdLevelDirectoryType.getNameId()).toString());
	}

	/**
	 * Creates the folder and any parents when absent; a mkdirs failure is only logged and the
	 * absolute path is still returned.
	 */
	private static synchronized String checkPath(String str) {
		if (str == null) {
			return null;
		}
		File file = new File(str);
		if (!file.exists() && !file.mkdirs()) {
			LogUtil.e("FilePathConstants", "checkPath() path.mkdirs() fail");
		}

		String ret = file.getAbsolutePath();
		LogUtil.i("FilePathConstants", "checkPath() str : ", str, "   ret : ", ret);
		return ret;
	}

	public static String getHeadPhotosPath(Context context) {
		return FilePathConstants.getPath(FirstLevelDirectoryType.CURRENT_APPLICAITON, SecondLevelDirectoryType.PHOTO, ThirdLevelDirectoryType.HEADIMAGE, context);
	}

	public static String getOtherPhotosPath(Context context) {
		return FilePathConstants.getPath(FirstLevelDirectoryType.CURRENT_APPLICAITON, SecondLevelDirectoryType.PHOTO, ThirdLevelDirectoryType.OTHER, context);
	}

	/**
	 * SD-based getters take no Context because SDCARD_TESTSO is resolved from external storage
	 * alone.
	 */
	public static String getSdCardPhotosPath() {
		return FilePathConstants.getPath(FirstLevelDirectoryType.SDCARD_TESTSO, SecondLevelDirectoryType.PHOTO, null, null);
	}

	public static String getSoftwareDownloadPath() {
		return FilePathConstants.getPath(FirstLevelDirectoryType.SDCARD_TESTSO, SecondLevelDirectoryType.DOWNLOAD, null, null);
	}

	public static String getLogPath() {
		return FilePathConstants.getPath(FirstLevelDirectoryType.SDCARD_TESTSO, SecondLevelDirectoryType.LOG, null, null);
	}

	public enum Type {
		HEADIMAGE,
		OTHER_IMAGE,
		HEADIMAGE_SD,
		LOG,
		DOWNLOAD,
		ECG,
		OTHER;
	}

	/**
	 * A null Context gives null even for SD-based types; OTHER reaches the default branch and
	 * gives an empty string.
	 */
	public static String getDirectory(Context context, Type type) {
		if (context == null) {
			return null;
		}
		switch (type) {
			case HEADIMAGE:
				return FilePathConstants.getPath(FirstLevelDirectoryType.CURRENT_APPLICAITON, SecondLevelDirectoryType.PHOTO, ThirdLevelDirectoryType.HEADIMAGE, context);
			case OTHER_IMAGE:
				return FilePathConstants.getPath(FirstLevelDirectoryType.CURRENT_APPLICAITON, SecondLevelDirectoryType.PHOTO, ThirdLevelDirectoryType.OTHER, context);
			case HEADIMAGE_SD:
				// Resolves to the same folder as getSdCardPhotosPath.
				return FilePathConstants.getPath(FirstLevelDirectoryType.SDCARD_TESTSO, SecondLevelDirectoryType.PHOTO, null, context);
			case LOG:
				return FilePathConstants.getPath(FirstLevelDirectoryType.SDCARD_TESTSO, SecondLevelDirectoryType.LOG, null, context);
			case DOWNLOAD:
				return FilePathConstants.getPath(FirstLevelDirectoryType.SDCARD_TESTSO, SecondLevelDirectoryType.DOWNLOAD, null, context);
			case ECG:
				return FilePathConstants.getPath(FirstLevelDirectoryType.SDCARD_TESTSO, SecondLevelDirectoryType.DATA, ThirdLevelDirectoryType.ECG, context);
			default:
				return "";
		}
	}

	/**
	 * Example: directory /x/files/photos/headimage and name a.jpg give
	 * /x/files/photos/headimage/a.jpg.
	 */
	public static String constructFileFullPath(Context context, String fileName, Type type) {
		return FilePathConstants.getDirectory(context, type) + File.separator + fileName;
	}

	/**
	 * A string containing '/' is kept whole as the path and its last segment becomes the name; a
	 * string without '/' is taken as a bare name and placed under the directory for type.
	 */
	public static FilePathModel parseUri(Context context, String uri, Type type) {
		int index = -1;
		String name = null;
		String path = null;
		if (uri == null) {
			return null;
		}
		index = uri.lastIndexOf('/');
		if (index >= 0) {
			try {
				// Pre-increment skips the slash itself, so a trailing slash gives an empty name; a
				// name ending in '0' loses that character, e.g. img.png0 becomes img.png.
				name = uri.substring(++index);
				if (name.endsWith("0")) {
					name = name.substring(0, name.length() - 1);
				}
			} catch (Exception e) {
				LogUtil.e("FilePathConstants.parseUri", uri, e.getMessage());
				return null;
			}
			path = uri;
		} else {
			name = uri;
			path = FilePathConstants.constructFileFullPath(context, name, type);
		}
		return new FilePathModel(path, name, type);
	}

	public static boolean isWebUrl(String url) {
		// Any string starting with "http" matches, which includes https.
		return url != null && url.startsWith("http");
	}

}
