/*
 * Wraps java.io.File operations for deleting, renaming, sizing, creating and listing files and
 * directories. Each takes a path String or a File and reports failure through a false, 0 or null
 * return plus a LogHelper message instead of throwing. The String overloads reject input that
 * MyTextUtils.isEmpty reports empty, then delegate to the File overloads. Directory creation is
 * gated on SDCardUtil.isMounted, so it fails whenever external storage is not mounted, whatever
 * path is passed.
 */
package com.software.tsshipment.utils;

import java.io.File;
import java.io.IOException;

public class FileUtil {
	private static final String TAG = "FileUtil";

	public static boolean deleteDir(String path) {
		boolean result = true;
		if (MyTextUtils.isEmpty(path)) {
			LogHelper.w(TAG, "deleteDir, path is null.");
			result = false;
			return result;
		}
		File file = new File(path);

		result = deleteDir(file);

		return result;
	}

	/**
	 * Deletes depth-first, removing each child through a recursive call before the directory
	 * itself, since File.delete fails on a non-empty directory. The return value reflects only
	 * whether the starting file existed; the results of the individual delete calls are not
	 * checked.
	 */
	public static boolean deleteDir(File file) {
		boolean result = true;

		if (file == null || !file.exists()) {
			LogHelper.w(TAG,
					"deleteDir, path: " + (file == null ? null : file.getAbsolutePath()) + " not exits.");
			result = false;
			return result;
		}

		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			// A null listing, as on an I/O error, and an empty one are both treated as nothing to
			// recurse into.
			if (childFiles == null || childFiles.length == 0) {
				file.delete();
				return result;
			}

			for (int i = 0; i < childFiles.length; i++) {
				deleteDir(childFiles[i]);
			}

			file.delete();
		}
		return result;
	}

	/**
	 * Deletes only a regular file the process can both read and write; a directory, a missing
	 * path, or a path lacking either permission leaves the result false.
	 */
	public static boolean deleteFile(String filePath) {
		boolean isSuccess = false;
		if (MyTextUtils.isEmpty(filePath)) {
			return isSuccess;
		} else {
			File file = new File(filePath);
			if (!file.exists()) {
				LogHelper.w(TAG, "the file is not exist while delete the file");
			} else {
				if (file.canRead() && file.canWrite()) {
					if (file.isFile()) {
						isSuccess = file.delete();
					} else {
						LogHelper
								.w(TAG,
										"the file does not represents a file on the underlying file system");
					}
				} else {
					LogHelper
							.w(TAG,
									"has no permission to can or write while delete the file");
				}
			}
		}
		return isSuccess;
	}

	/**
	 * to judge the file is exists
	 */
	public static boolean isExist(String filePath) {
		if (MyTextUtils.isEmpty(filePath)) {
			return false;
		} else {
			File file = new File(filePath);
			if (file.exists()) {
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * 重命名文件
	 */
	public static boolean renameFile(String oldPath, String newPath) {
		boolean isSuccess = false;
		File oldFile = new File(oldPath);
		// The parent directory is checked before the file so the log says which level is missing;
		// either case returns false without calling renameTo.
		if (!oldFile.getParentFile().exists()) {
			LogHelper.w(TAG, "renameFile, directory: "
					+ oldFile.getParentFile().getAbsolutePath()
					+ " is not exists.");
		} else if (!oldFile.exists()) {
			LogHelper.w(TAG,
					"renameFile, file: " + oldFile.getAbsolutePath()
							+ " is not exists.");
		} else {
			isSuccess = oldFile.renameTo(new File(newPath));
			LogHelper.d(TAG, "renameFile, oldPath: " + oldPath + " ,newPath: "
					+ newPath + " ,result: " + isSuccess);
		}
		return isSuccess;
	}

	/**
	 * 获取一个文件的大小
	 */
	public static long getFileLength(String fileName) {
		// Returns 0 for an empty name, a missing path and a directory, so callers cannot tell
		// these apart from an empty file.
		long fileLength = 0;
		if (MyTextUtils.isEmpty(fileName)) {
			LogHelper.w(TAG, "getFileLength, fileName is null.");
		} else {
			File file = new File(fileName);
			if (!file.exists()) {
				LogHelper.w(TAG, "getFileLength, fileName: " + fileName
						+ " is not exists");
			} else if (file.isFile()) {
				fileLength = file.length();
			}
		}
		return fileLength;
	}

	/**
	 * 创建文件夹
	 * 
	 * @return true: 已存在或者创建成功 false: 创建失败
	 */
	public static boolean createDirectory(File file) {
		boolean result = false;
        if (!SDCardUtil.isMounted()) {
			LogHelper.w(TAG, "createDirectory, sdcard was unmounted.");
		} else if (file == null) {
			LogHelper.w(TAG, "createDirectory, file is null.");
		} else {
			// An existing path counts as success even if it is a regular file rather than a
			// directory.
			result = (!file.exists()) ? file.mkdirs() : true;
		}
		return result;
	}

	/**
	 * 创建文件夹
	 * 
	 * @return true: 已存在或者创建成功 false: 创建失败
	 */
	public static boolean createDirectory(String dirs) {
		boolean result = false;
		if (!SDCardUtil.isMounted()) {
			LogHelper.w(TAG, "createDirectory, sdcard was unmounted.");
		} else if (MyTextUtils.isEmpty(dirs)) {
			LogHelper.w(TAG, "createDirectory, dirs is null.");
		} else {
			File file = new File(dirs);
			result = createDirectory(file);
		}
		return result;
	}

	/**
	 * 创建文件
	 * 
	 * @param fileName
	 *            文件名
	 * @return true: 创建成功 false: 创建失败
	 */
	public static boolean createFile(String fileName) {
		boolean result = false;
		if (MyTextUtils.isEmpty(fileName)) {
			LogHelper.w(TAG, "createFile, fileName is null.");
		} else {

			File file = new File(fileName);
			// 创建父级文件夹
			boolean tempResult = false;
			// Missing parent directories are created first, because createNewFile fails when the
			// parent does not exist.
			if (!file.getParentFile().exists()) {
				tempResult = file.getParentFile().mkdirs();
			} else {
				tempResult = true;
			}
			// 创建文件夹失败
			if (!tempResult) {

				LogHelper.i(
						TAG,
						"createFile, mkdir: "
								+ file.getParentFile().getAbsolutePath()
								+ " --" + tempResult);
			}

			// 创建文件
			if (tempResult) {
				tempResult = false;
				if (!file.exists()) {
					try {
						tempResult = file.createNewFile();
					} catch (IOException e) {
						tempResult = false;
						e.printStackTrace();
					}
				} else {
					// An already existing file counts as success, the same rule createDirectory
					// applies.
					tempResult = true;
				}
				if (!tempResult) {
					LogHelper.w(TAG, "createFile, mkFile: "
							+ file.getAbsolutePath() + " --" + tempResult);
				}
				result = tempResult;
			}
		}
		return result;
	}

	/**
	 * 获取该目录下的文件列表
	 * 
	 * @return File[] null : 文件不存在 empty: 文件夹为空目录
	 */
	public static File[] listFiles(File fileDir) {
		// A missing directory yields null, while a path whose listing fails, such as a regular
		// file, yields an empty array, so null means only that the path does not exist.
		File[] files = null;
		if (null == fileDir || !fileDir.exists()) {
			LogHelper.w(TAG, "listFiles, fileDir not exits.");
		} else {
			files = fileDir.listFiles();
			if (files == null) {
				files = new File[0];
			}
		}
		return files;
	}

	/**
	 * 获取该目录下的文件列表
	 * 
	 * @return File[] null : 文件不存在 empty: 文件夹为空目录
	 */
	public static File[] listFiles(String dirPath) {
		File[] files = null;
		if (MyTextUtils.isEmpty(dirPath)) {
			LogHelper.w(TAG, "listFiles, dirPath is null.");
		} else {
			File file = new File(dirPath);
			files = listFiles(file);
		}
		return files;
	}
}
