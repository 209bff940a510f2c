/*
 * A FileInputStream whose three-argument read decrypts with a KaiSa built from the key. It also
 * has static helpers that turn a hex string back into text and decrypt a whole file into another.
 * The hex form matches what KaiSaOutputStream.encrypt(String, String) produces, given the same
 * key.
 */
package com.lenovo.leos.push;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class KaiSaInputStream extends FileInputStream {

	private static final int BUFFER_SIZE = 8192;
	private KaiSa mKaiSa = null;

	public KaiSaInputStream(File file, String kaisaId)
			throws FileNotFoundException {
		super(file);

		mKaiSa = new KaiSa(kaisaId);
	}

	public KaiSaInputStream(String fileName, String kaisaId)
			throws FileNotFoundException {
		super(fileName);

		mKaiSa = new KaiSa(kaisaId);
	}

	@Override
	public int read(byte[] buffer, int offset, int length) throws IOException {
		int result = -1;
		result = super.read(buffer, offset, length);
		// At end of stream, -1 is returned and buffer is left untouched; otherwise only the bytes
		// actually read are decrypted in place.
		if (-1 == result) {
			return result;
		}
		for (int i = offset; i < offset + result; ++i) {
			buffer[i] = (byte) mKaiSa.decrypt(buffer[i]);
		}
		return result;
	}

	/**
	 * Each hex pair becomes one byte, so "0aff" gives 0x0a and 0xff; these are decrypted and
	 * decoded with the platform charset. A null src or key gives null, and odd-length or non-hex
	 * input returns null through the catch.
	 */
	public static String decrypt(String src, String kaisaId) {
		if ((null == src) || (null == kaisaId)) {
			return null;
		}

		try {

			KaiSa kaisaObject = new KaiSa(kaisaId);

			byte[] data = null;
			data = new byte[src.length() >> 1];
			for (int i = 0; i < src.length(); i = i + 2) {
				data[i >> 1] = (byte) Integer.parseInt(
						src.substring(i, i + 2), 16);
			}
			for (int i = 0; i < data.length; ++i) {
				data[i] = (byte) kaisaObject.decrypt(data[i]);
			}
			return new String(data);
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Reads in chunks of at most BUFFER_SIZE, the last sized to what remains, so a 20000-byte file
	 * goes as 8192, 8192 and 3616. Returns false if the source is missing or I/O fails.
	 */
	public static boolean decrypt(String srcFileName, String desFileName,
			String kaisaId) {
		try {
			File srcFile = new File(srcFileName);
			if (!srcFile.exists()) {
				return false;
			}

			KaiSaInputStream kis = new KaiSaInputStream(srcFile, kaisaId);
			OutputStream fos = new FileOutputStream(desFileName);

			long length = srcFile.length();

			do {
				byte[] buffer = null;
				if (BUFFER_SIZE <= length) {
					buffer = new byte[BUFFER_SIZE];
				} else {
					buffer = new byte[(int) length];
				}
				length -= kis.read(buffer);
				fos.write(buffer);
			} while (0 < length);

			fos.flush();
			fos.close();

			kis.close();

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
