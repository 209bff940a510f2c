/*
 * The write-side counterpart of KaiSaInputStream: a FileOutputStream that passes written bytes
 * through KaiSa.encrypt. Its static helpers turn a string into lowercase hex and copy a file into
 * an encrypted file.
 */
package com.lenovo.leos.push;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class KaiSaOutputStream extends FileOutputStream {

	private static final int BUFFER_SIZE = 8192;

	private KaiSa mKaiSa = null;

	public KaiSaOutputStream(String fileName, String kaisaId)
			throws FileNotFoundException {
		super(fileName);

		mKaiSa = new KaiSa(kaisaId);
	}

	public KaiSaOutputStream(File file, String kaisaId)
			throws FileNotFoundException {
		super(file);

		mKaiSa = new KaiSa(kaisaId);
	}

	@Override
	public void write(byte[] buffer, int offset, int count) throws IOException {
		for (int i = offset; i < offset + count; ++i) {
			buffer[i] = (byte) mKaiSa.encrypt(buffer[i]);
		}
		super.write(buffer, offset, count);
	}

	@Override
	public void write(int oneByte) throws IOException {
		super.write(mKaiSa.encrypt(oneByte));
	}

	/**
	 * Each byte is encrypted and appended as two lowercase hex digits, printed unsigned so 0xFF
	 * gives "ff". A null input gives null, and an exception returns the hex built so far.
	 */
	public static String encrypt(String src, String kaisaId) {
		String encryptDate = "";
		if ((null == src) || (null == kaisaId)) {
			return null;
		}

		try {
			KaiSa kaisaObject = new KaiSa(kaisaId);

			byte[] data = new byte[src.getBytes().length];
			System.arraycopy(src.getBytes(), 0, data, 0, src.getBytes().length);
			for (int i = 0; i < data.length; ++i) {
				data[i] = (byte) kaisaObject.encrypt(data[i]);
				encryptDate += String.format("%02x", data[i]);
			}

			return encryptDate;
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encryptDate;
	}

	/**
	 * Uses the same chunk sizing as the decrypt file helper; returns false if the source is
	 * missing or I/O fails.
	 */
	public static boolean encrypt(String srcFileName, String desFileName,
			String kaisaId) {
		try {
			File srcFile = new File(srcFileName);
			if (!srcFile.exists()) {
				return false;
			}

			InputStream fis = new FileInputStream(srcFile);
			KaiSaOutputStream kos = new KaiSaOutputStream(desFileName, kaisaId);

			long length = srcFile.length();

			do {
				byte[] buffer = null;
				if (BUFFER_SIZE <= length) {
					buffer = new byte[BUFFER_SIZE];
				} else {
					buffer = new byte[(int) length];
				}
				length -= fis.read(buffer);
				kos.write(buffer);
			} while (0 < length);

			kos.flush();
			kos.close();

			fis.close();

			return true;
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

}
