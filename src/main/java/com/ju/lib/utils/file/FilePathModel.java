/*
 * Serializable value holding a file's path, its name and the FilePathConstants.Type it belongs to,
 * as built by parseUri; only the type can change after construction.
 */
package com.ju.lib.utils.file;

import java.io.Serializable;

public class FilePathModel implements Serializable {

	private static final long serialVersionUID = -4738251103452577675L;

	/**
	 * Either the full string given to parseUri or a path built under the type's directory.
	 */
	private String mUrl;// file url
	private String mName;// file name
	private FilePathConstants.Type mPathType;

	public FilePathModel(String url, String name, FilePathConstants.Type pathType) {
		this.mUrl = url;
		this.mName = name;
		this.mPathType = pathType;
	}

	public String getmUrl() {
		return mUrl;
	}

	public String getmName() {
		return mName;
	}

	public FilePathConstants.Type getmPathType() {
		return mPathType;
	}

	public void setmPathType(FilePathConstants.Type mPathType) {
		this.mPathType = mPathType;
	}

	@Override
	public String toString() {
		return "FilePathModel [mUrl=" + mUrl + ", mName=" + mName + ", mPathType=" + mPathType + "]";
	}
}
