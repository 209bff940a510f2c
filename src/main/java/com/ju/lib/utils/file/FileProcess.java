/*
 * Provides static file utilities for an Android app: existence checks, zipping, copying, recursive
 * deletion, size totals, directory listing and saving or loading objects. Objects are stored by
 * type: Strings as raw text, other Serializable objects as JSON through JsonUtil, and Parcelable
 * objects through ParcelablePersistence. getParentClassType chooses the path for both saving and
 * reading. Most methods are static synchronized, so they share the class lock and run one at a
 * time. Argument problems are reported as JuPlatException, using the ErrorCode values and the
 * messages in sExtraErrors.
 */
package com.ju.lib.utils.file;

import android.content.Context;
import android.os.Parcelable;

import com.ju.lib.utils.base.JuPlatException;
import com.ju.lib.utils.base.persistence.ParcelablePersistence;
import com.ju.lib.utils.jsonxml.JsonUtil;
import com.ju.lib.utils.jsonxml.GsonUtil;
import com.ju.lib.utils.log.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class FileProcess {
	private static final String TAG = "FileProcess";
	/**
	 * Size of the copy buffer in zipFileOrDirectory, which allocates a new one for each file it
	 * adds to the archive.
	 */
	private static final int BUFF_SIZE = 1024 * 1024; // 1M Byte
	/**
	 * Maps each ErrorCode value to the message passed with it in every JuPlatException this class
	 * builds from that code.
	 */
	private static Map<Integer, String> sExtraErrors = new HashMap<Integer, String>();

	/**
	 * Error codes for JuPlatException; the literal codes 0 and 1 used elsewhere fall outside this
	 * set.
	 */
	public static final class ErrorCode {
		public static final int PARAM_IS_INVALID = 133;
		public static final int FILE_NOT_EXIT = 134;
		public static final int NOT_FILE = 135;
		public static final int NOT_DIRECTORY = 136;
	}

	static {
		sExtraErrors.put(ErrorCode.PARAM_IS_INVALID, "param is invalid");
		sExtraErrors.put(ErrorCode.FILE_NOT_EXIT, "file not exit");
		sExtraErrors.put(ErrorCode.NOT_FILE, "it is not file");
		sExtraErrors.put(ErrorCode.NOT_DIRECTORY, "it is not directory");
	}

	/**
	 * Resolves subPath against the base directory returned for the given type, then checks whether
	 * that path exists.
	 */
	public static boolean isExists(Context context, String subPath, FilePathConstants.Type type) {
		String filePath = FilePathConstants.getDirectory(context, type);
		return isExists(new File(filePath, subPath).getPath());
	}

	public static boolean isExists(String filePath) {
		File curFile = new File(filePath);
		return curFile.exists();
	}

	/**
	 * Returns false for a missing path, so callers cannot tell "missing" apart from "is a
	 * directory".
	 */
	public static boolean isFile(String filePath) {
		File curFile = new File(filePath);
		if (!curFile.exists()) {
			return false;
		}
		return curFile.isFile();
	}

	/**
	 * Returns false for a missing path as well as for a regular file.
	 */
	public static boolean isDir(String filePath) {
		File curFile = new File(filePath);
		if (!curFile.exists()) {
			return false;
		}
		return curFile.isDirectory();
	}

	/**
	 * 将 srcPath (文件或文件夹下的内容) 压缩至 destPath
	 */
	@SuppressWarnings("unused")
	public static File zip(String srcPath, String destPath) {
		File destFile = new File(destPath);
		File srcFile = new File(srcPath);
		ZipOutputStream outputStream = null;
		try {
			outputStream = new ZipOutputStream(new FileOutputStream(destFile));
			LogUtil.i(TAG, "zip()  srcFile.isFile() =", srcFile.isFile());
			// A single source file is stored at the archive root. For a directory, only its
			// children are added, so the folder's own name is left out of the entry paths.
			if (srcFile.isFile()) {
				zipFileOrDirectory(outputStream, srcFile, "");
			} else {
				File[] file = srcFile.listFiles();
				// An empty or unreadable source directory produces an archive with no entries.
				if (file != null && file.length > 0) {
					LogUtil.i(TAG, "zip()  file.count =", file.length);
					for (int i = 0; i < file.length; i++) {
						zipFileOrDirectory(outputStream, file[i], "");
					}
				}
			}
		} catch (IOException ex) {
			LogUtil.e(TAG, "zip()1", ex.getMessage());
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					LogUtil.e(TAG, "zip()2", e.getMessage());
				}
			}
		}
		// destFile is returned even when writing failed, because IOExceptions are only logged
		// above.
		return destFile;
	}

	/**
	 * Adds fileSource to the archive under the prefix tempFName. Example: zipping folder logs that
	 * holds a.txt and sub/b.txt gives the entries "a.txt" and "sub/b.txt". Empty directories get
	 * no entry.
	 */
	private static void zipFileOrDirectory(ZipOutputStream outputStream,
			File fileSource, String tempFName) throws IOException {
		FileInputStream inputStream = null;
		try {
			if (!fileSource.isDirectory()) {
				byte[] buffer = new byte[BUFF_SIZE];
				int length = 0;
				inputStream = new FileInputStream(fileSource);
				outputStream.putNextEntry(new ZipEntry(tempFName
						+ fileSource.getName()));
				while ((length = inputStream.read(buffer)) != -1) {
					outputStream.write(buffer, 0, length);
				}
				outputStream.closeEntry();
			} else {
				File[] file = fileSource.listFiles();
				if (file != null && file.length > 0) {
					for (int i = 0; i < file.length; i++) {
						// Each level adds its directory name plus "/" to the prefix, so nested
						// entries keep their relative path.
						zipFileOrDirectory(outputStream, file[i], tempFName
								+ fileSource.getName() + "/");
					}
				}
			}
		} catch (IOException ex) {
			LogUtil.e(TAG, "zipFileOrDirectory(1)", ex.getMessage());
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					LogUtil.e(TAG, "zipFileOrDirectory(2)", e.getMessage());
				}
			}
		}
	}

	@SuppressWarnings("resource")
	public static boolean copyFile(String srcPath, String fitPath,
			boolean overWrite) throws IOException {
		File srcFile = new File(srcPath);
		File fitFile = new File(fitPath);
		if (!srcFile.exists()) {
			LogUtil.i(TAG, "copyFile() source file not exist.");
			return false;
		}
		if (!srcFile.isFile()) {
			LogUtil.i(TAG, "copyFile() source file not a file.");
			return false;
		}
		if (!srcFile.canRead()) {
			LogUtil.i(TAG, "copyFile() source file can't read.");
			return false;
		}

		if (fitFile.exists() && !overWrite) {
			LogUtil.i(TAG, "copyFile() target file exists, not overwrite.");
			return false;
		}
		if (fitFile.exists() && overWrite) {
			// A failed delete is only logged; the copy goes on, and FileOutputStream truncates the
			// existing target.
			if (!fitFile.delete()) {
				LogUtil.i(TAG, "copyFile() before copy File, delete fail");
			}
		}

		FileInputStream inputStream = null;
		FileOutputStream outputStream = null;
		try {
			inputStream = new FileInputStream(srcFile);
			outputStream = new FileOutputStream(fitFile);
			byte buffer[] = new byte[1024];
			int i;
			while ((i = inputStream.read(buffer)) != -1) {
				outputStream.write(buffer, 0, i);
			}
			outputStream.flush();
		} catch (IOException ex) {
			throw ex;
		} catch (Exception ex) {
			LogUtil.e(TAG, "copyFile(1)", ex.getMessage());
		} finally {
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (Exception ex) {
					LogUtil.e(TAG, "copyFile(2)", ex.getMessage());
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception ex) {
					LogUtil.e(TAG, "copyFile(3)", ex.getMessage());
				}
			}
		}
		return true;
	}

	/**
	 * 删除文件(只能是文件)
	 * 
	 * @param filePath
	 * @return
	 */
	public static boolean deleteFile(String filePath) {
		File file = new File(filePath);
		if (!file.exists()) {
			LogUtil.i(TAG, "deleteFile() source file not exist.");
			return false;
		}
		if (!file.isFile()) {
			LogUtil.i(TAG, "deleteFile() source file not a file.");
			return false;
		}
		return file.delete();
	}

	/**
	 * Categories used to choose how an object is written or read; see getParentClassType for how a
	 * class is placed.
	 */
	enum ParentClassType {
		Serializable, // 是 String 也算
		Parcelable, Other
	}

	/**
	 * 将serializable/String/Parcelable类对象保存至file文件
	 * 
	 * @param classOfT
	 *            : 提供各种支持 Serializable/String/Parcelable 类对象的到文件操作
	 * @throws JuPlatException
	 */
	public static synchronized void saveObjectToFile(Object classOfT,
			String filePath) throws JuPlatException {
		if (filePath == null || classOfT == null) {
			throw new JuPlatException(ErrorCode.PARAM_IS_INVALID,
					sExtraErrors.get(ErrorCode.PARAM_IS_INVALID));
		}
		File file = new File(filePath);
		// 删除文件
		if (file.exists()) {
			if (!file.delete()) {
				LogUtil.e(TAG, "saveObjectToFile(), delete exist file ",
						filePath, " fail");
				return;
			}
		}
		Class<?> cl = classOfT.getClass();
		ParentClassType classType = getParentClassType(cl);
		switch (classType) {
		case Serializable:
			saveSerializableToFile((Serializable) classOfT, filePath);
			break;
		case Parcelable:
			ParcelablePersistence parcelablePersistence = new ParcelablePersistence();
			parcelablePersistence.write(filePath, classOfT);
			break;
		// Reached for classes that implement neither Parcelable nor Serializable.
		case Other:
			throw new JuPlatException(
					0,
					"saveObjectToFile() classOfT must extend Serializable or Parcelable");
		}
	}

	/** 将Serializable类对象保存至file文件 */
	private static synchronized void saveSerializableToFile(
			Serializable classOfT, String filePath) throws JuPlatException {
		if (filePath == null || classOfT == null) {
			throw new JuPlatException(ErrorCode.PARAM_IS_INVALID,
					sExtraErrors.get(ErrorCode.PARAM_IS_INVALID));
		}

		long start = System.currentTimeMillis();
		String content;
		// Strings are written as-is. Every other Serializable is converted to JSON text first, so
		// the file holds text and not Java serialization.
		if (classOfT instanceof String) {
			content = (String) classOfT;
		} else {
			content = JsonUtil.serialize(classOfT);
		}
		FileOutputStream fFileOutputStream = null;
		try {
			// 创建文件
			File file = new File(filePath);
			// Creates any missing parent directories before creating the file, so the first save
			// into a new folder works.
			if (!file.exists()) {
				File dirFile = new File(file.getParent());
				dirFile.mkdirs();
				file.createNewFile();
			}
			// 输出内容至文件
			fFileOutputStream = new FileOutputStream(file);
			// getBytes uses the platform default charset. readFromFile decodes with
			// InputStreamReader's default as well, so the two match.
			fFileOutputStream.write(content.getBytes());
			fFileOutputStream.close();
		} catch (Exception exception) {
			exception.printStackTrace();
			LogUtil.w(TAG, "saveObjectToFile()  exception : ",
					exception.toString());
			// Any failure while creating or writing the file is rethrown with code 0 and the
			// exception text.
			throw new JuPlatException(0, exception.toString());
		} finally {
			if (fFileOutputStream != null) {
				try {
					fFileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		LogUtil.d(TAG, "saveObjectToFile()  path : ", filePath, ", duration : ",
				(System.currentTimeMillis() - start));
	}

	/**
	 * 读取 content 内容
	 * 
	 * @return : Content
	 * 
	 * */
	public static synchronized String readFromFile(String filePath)
			throws JuPlatException {
		if (filePath == null) {
			throw new JuPlatException(ErrorCode.PARAM_IS_INVALID,
					sExtraErrors.get(ErrorCode.PARAM_IS_INVALID));
		}
		long start = System.currentTimeMillis();
		String content = null;
		StringBuilder stringBuilder = new StringBuilder();
		// 读入内容
		FileInputStream fileInputStream = null;
		BufferedReader bufferedReader = null;
		try {
			fileInputStream = new FileInputStream(filePath);
			bufferedReader = new BufferedReader(new InputStreamReader(
					fileInputStream));
			String str = null;
			// readLine drops the line terminators, and nothing puts them back between appended
			// lines.
			while ((str = bufferedReader.readLine()) != null) {
				stringBuilder.append(str);
			}
			content = stringBuilder.toString();
		} catch (FileNotFoundException e) {
			LogUtil.w(TAG, "readFromFile()  FileNotFoundException path : ",
					filePath);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (bufferedReader != null) {
				try {
					bufferedReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		LogUtil.d(TAG, "readFromFile()  path : ", filePath, ", duration : ",
				(System.currentTimeMillis() - start));
		return content;
	}

	/**
	 * 从文件里读取一个对象。<br>
	 * 实体为Map<?,?>时调用。
	 * 
	 * @param filePath
	 *            文件路径
	 * */
	public static synchronized <T> T readObjectFromFile(String filePath,
			Type type) throws JuPlatException {
		if (filePath == null) {
			throw new JuPlatException(0, "readMapFromFilePath path param is null");
		}
		T object = null;
		// 读入内容
		FileReader fileReader = null;
		long start = System.currentTimeMillis();
		try {
			fileReader = new FileReader(filePath);
			object = GsonUtil.fromJson(fileReader, type);
		} catch (FileNotFoundException e) {
			LogUtil.w(TAG,
					"readMapFromFilePath()  FileNotFoundException path : ",
					filePath);
		} finally {
			if (fileReader != null) {
				try {
					fileReader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		LogUtil.d(TAG, "readMapFromFilePath()  path : ", filePath,
				", duration : ", (System.currentTimeMillis() - start));
		return object;
	}

	/**
	 * 从文件里读取一个对象，该对象需继承Serializable或Parcelable。<br>
	 * 不为Map时调用。
	 * 
	 * @param filePath
	 *            文件路径
	 * @param classOfT
	 *            该对象的Class 类型
	 */
	@SuppressWarnings("unchecked")
	public static synchronized <T> T readObjectFromFile(String filePath,
			Class<T> classOfT) throws JuPlatException {
		if (classOfT == null) {
			throw new JuPlatException(ErrorCode.PARAM_IS_INVALID,
					sExtraErrors.get(ErrorCode.PARAM_IS_INVALID));
		}

		T object = null;
		ParentClassType classType = getParentClassType(classOfT);
		switch (classType) {
		case Serializable:
			object = readSerializableFromFile(filePath, classOfT);
			break;
		case Parcelable:
			ParcelablePersistence parcelablePersistence = new ParcelablePersistence();
			// The unchecked cast relies on the file having been written from an object of
			// classOfT.
			object = (T) parcelablePersistence.read(filePath,
					classOfT.getClassLoader());
			break;
		case Other:
			throw new JuPlatException(
					0,
					"readObjectFromFile() classOfT must extend Serializable or Parcelable");
		}
		return object;
	}

	/**
	 * 从文件里读取一个Serializable类对象<br>
	 * 本方法不能实体为Map 时调用。
	 * 
	 * @param filePath
	 * 
	 * */
	private static synchronized <T> T readSerializableFromFile(
			String filePath, Class<T> classOfT) throws JuPlatException {
		if (classOfT == null) {
			throw new JuPlatException(ErrorCode.PARAM_IS_INVALID,
					sExtraErrors.get(ErrorCode.PARAM_IS_INVALID));
		}

		// 读入内容
		T object = null;
		FileInputStream fileInputStream = null;
		long start = System.currentTimeMillis();
		try {
			fileInputStream = new FileInputStream(filePath);
			object = JsonUtil.parse(fileInputStream, classOfT);
		} catch (FileNotFoundException e) {
			LogUtil.w(TAG,
					"readObjectFromFile(stream)  FileNotFoundException path : ",
					filePath);
		} finally {
			if (fileInputStream != null) {
				try {
					fileInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		LogUtil.i(TAG, "readObjectFromFile(stream)  duration : ",
				(System.currentTimeMillis() - start));
		return object;
	}

	/**
	 * Removes the app's cache directory itself, together with its contents, by passing it to
	 * deleteFileOrDirectory.
	 */
	public static void cleanInternalCache(Context context)
			throws JuPlatException {
		deleteFileOrDirectory(context.getCacheDir());
	}

	/**
	 * 文件夹(包括所有子文件夹)下的所有文件将被清除
	 * 
	 * @param file
	 * @throws JuPlatException
	 */
	public static synchronized void clearDirectory(File file)
			throws JuPlatException {
		checkFile(file);
		if (!file.isDirectory()) {
			throw new JuPlatException(ErrorCode.NOT_DIRECTORY,
					sExtraErrors.get(ErrorCode.NOT_DIRECTORY));
		}
		File[] childFile = file.listFiles();
		if (childFile != null) {
			final int COUNT = childFile.length;
			for (int i = 0; i < COUNT; i++) {
				deleteFileOrDirectory(childFile[i]);
			}
		} else {
			LogUtil.i(TAG, "clearDirectory() childFile is null");
		}
	}

	/**
	 * 删除指定 file(文件夹或文件，包括子文件夹和子文件将被清除)
	 * 
	 * @param file
	 * @throws JuPlatException
	 */
	public static synchronized void deleteFileOrDirectory(File file)
			throws JuPlatException {
		checkFile(file);
		// Delete results are only logged, so a file that cannot be removed does not stop the
		// method.
		if (file.isFile()) {
			LogUtil.i(TAG, "deleteFileOrDirectory() delete file : ",
					file.delete());
		} else if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files == null || files.length == 0) {
				LogUtil.i(TAG, "deleteFileOrDirectory() delete empty dir : ",
						file.delete());
				return;
			}
			File subFile = null;
			final int COUNT = files.length;
			for (int i = 0; i < COUNT; i++) {
				subFile = files[i];
				deleteFileOrDirectory(subFile);
			}
			LogUtil.i(TAG, "deleteFileOrDirectory() delete dir : ",
					file.delete());
		} else {
			LogUtil.i(TAG, "deleteFileOrDirectory(),",
					file.getAbsolutePath(), " is not file nor directory");
		}
	}

	/**
	 * Same depth-first delete as deleteFileOrDirectory, but a missing or null entry is logged and
	 * skipped instead of throwing, so the walk continues.
	 */
	public static synchronized void deleteFileOrDirectoryWithNotBreak(File file) {
		if (!isFileExit(file)) {
			LogUtil.w(TAG, "deleteFileOrDirectoryWithNotBreak() file not exit");
			return;
		}
		if (file.isFile()) {
			LogUtil.i(TAG, "deleteFileOrDirectoryWithNotBreak() delete file : ",
					file.delete());
		} else if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files == null || files.length == 0) {
				LogUtil.i(TAG,
						"deleteFileOrDirectoryWithNotBreak() delete empty dir : ",
						file.delete());
				return;
			}
			File subFile = null;
			final int COUNT = files.length;
			for (int i = 0; i < COUNT; i++) {
				subFile = files[i];
				deleteFileOrDirectoryWithNotBreak(subFile);
			}
			LogUtil.i(TAG, "deleteFileOrDirectoryWithNotBreak() delete dir : ",
					file.delete());
		} else {
			LogUtil.i(TAG, "deleteFileOrDirectoryWithNotBreak(),",
					file.getAbsolutePath(), " is not file nor directory");
		}
	}

	/**
	 * 计算给定概算前文件的尺寸
	 * 
	 * @param file
	 * @return long: not null
	 * @throws JuPlatException
	 */
	public static synchronized long getFileOccupiedSpace(File file)
			throws JuPlatException {
		checkFile(file);
		return file.length();
	}

	/**
	 * 计算给定概算前文件夹的尺寸
	 * 
	 * @param file
	 * @return long : not null
	 * @throws JuPlatException
	 */
	public static synchronized long getFolderOccupiedSpace(File file)
			throws JuPlatException {
		checkFile(file);
		File[] files = file.listFiles();
		if (files == null) {
			return 0L;
		}
		final int COUNT = files.length;
		long total = 0;
		for (int i = 0; i < COUNT; i++) {
			total += (files[i].isDirectory() ? getFolderOccupiedSpace(files[i])
					: files[i].length());
		}
		return total;
	}

	/**
	 * 遍历指定目录下的所有文件
	 * 
	 * @param folderPath
	 * @param fileList
	 *            : a container of file
	 * @param type
	 *            : 0: 遍历文件名; 1:遍历文件全名
	 * @throws JuPlatException
	 */
	public static synchronized void getFilesOfFolder(String folderPath,
			List<String> fileList, int type) throws JuPlatException {
		if (folderPath == null) {
			throw new JuPlatException(ErrorCode.PARAM_IS_INVALID,
					sExtraErrors.get(ErrorCode.PARAM_IS_INVALID));
		}
		getFilesOfFolder(new File(folderPath), fileList, type);
	}

	/**
	 * 递归遍历指定目录下的所有文件， 遍历文件名或遍历文件全名由type决定
	 * 
	 * @param folder
	 * @param fileList
	 *            : a container of file (File Name or The whole Path of a file)
	 * @param type
	 *            : 0: 文件名; 1:文件详细路径
	 * @throws JuPlatException
	 */
	public static synchronized void getFilesOfFolder(File folder,
			List<String> fileList, int type) throws JuPlatException {
		getFilesOfFolder(folder, fileList, type, true);
	}

	/**
	 * 遍历指定目录下的所有文件，并将返回结果加入fileList
	 * 
	 * @param folder
	 * @param fileList
	 *            : a container of file (File Name or The whole Path of a file)
	 * @param type
	 *            : 0: 遍历文件名; 1:遍历文件详细路径
	 * @param recursion
	 *            : 是否递归遍历
	 * @throws JuPlatException
	 */
	public static synchronized void getFilesOfFolder(File folder,
			List<String> fileList, int type, boolean recursion)
			throws JuPlatException {
		// type must be 0 (names only) or 1 (absolute paths), and fileList must not be null.
		// Results are appended to the caller's list, which is not cleared first.
		checkFile(folder);
		if (!(type == 0 || type == 1) || fileList == null) {
			throw new JuPlatException(ErrorCode.PARAM_IS_INVALID,
					sExtraErrors.get(ErrorCode.PARAM_IS_INVALID));
		}
		if (!folder.isDirectory()) {
			throw new JuPlatException(ErrorCode.NOT_DIRECTORY,
					sExtraErrors.get(ErrorCode.NOT_DIRECTORY));
		}

		File files[] = folder.listFiles();
		if (files == null) {
			// Code 1 here is not one of the ErrorCode constants.
			throw new JuPlatException(1, "fileList is null");
		}

		final int COUNT = files.length;
		for (int i = 0; i < COUNT; i++) {
			// The recursive call goes through the three-argument overload, which always passes
			// recursion=true. When recursion is false, subdirectories are listed as entries like
			// files.
			if (files[i].isDirectory() && recursion) {
				getFilesOfFolder(files[i], fileList, type);
			} else {
				if (type != 0) {
					fileList.add(files[i].getAbsolutePath());
				} else {
					fileList.add(files[i].getName());
				}
			}
		}
	}

	/**
	 * 创建 file 的上级目录
	 * 
	 * @param file
	 * @return
	 */
	public static synchronized boolean mkDir(File file) {
		if (file == null) {
			return false;
		}
		if (!file.exists()) {
			return file.getParentFile().mkdirs();
		}
		return true;
	}

	/**
	 * 文件是否存在
	 * 
	 * @param file
	 * @return
	 */
	private static synchronized boolean isFileExit(File file) {
		if (file == null || !file.exists()) {
			return false;
		}
		return true;
	}

	/**
	 * 检测文件合法性，文件是否存在
	 * 
	 * @param file
	 * @throws JuPlatException
	 */
	private static synchronized void checkFile(File file)
			throws JuPlatException {
		if (file == null) {
			throw new JuPlatException(ErrorCode.PARAM_IS_INVALID,
					sExtraErrors.get(ErrorCode.PARAM_IS_INVALID));
		}
		if (!file.exists()) {
			throw new JuPlatException(ErrorCode.FILE_NOT_EXIT,
					sExtraErrors.get(ErrorCode.FILE_NOT_EXIT));
		}
	}

	/** 通过classOfT 判断类的父类类型 */
	private static final ParentClassType getParentClassType(Class<?> classOfT) {
		ParentClassType parentClassType = ParentClassType.Other;
		if (Parcelable.class.isAssignableFrom(classOfT)) {
			parentClassType = ParentClassType.Parcelable;
		} else if (Serializable.class.isAssignableFrom(classOfT)) {
			parentClassType = ParentClassType.Serializable;
		}
		return parentClassType;
	}
}
