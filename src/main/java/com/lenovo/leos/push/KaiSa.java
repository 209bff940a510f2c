/*
 * Builds two 256-entry byte substitution tables from a key, with DECRYPT_TABLE kept as the exact
 * inverse of ENCRYPT_TABLE. The tables start as a shift by a key-derived offset and are then
 * shuffled by swaps driven by the key's first 16 bytes. The stream classes build one instance per
 * key and apply it byte by byte.
 */
package com.lenovo.leos.push;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class KaiSa {

	/**
	 * Default encryption secret key.
	 */
	private static final String DEFAULT_KAISA_ID = "DEFAULT_KEY_HERE";
	/**
	 * Substitution offset.
	 */
	private static int KAISA_OFFSET = 9;
	/**
	 * Byte mask.
	 */
	private static final int KAISA_MASK = 0xFF;
	/**
	 * Size of the substitution tables.
	 */
	private static final int KAISA_LENGTH = 256;

	private static final String TAG = "KaiSa";

	private final int[] ENCRYPT_TABLE = new int[KAISA_LENGTH];
	private final int[] DECRYPT_TABLE = new int[KAISA_LENGTH];

	public KaiSa(String kaisaId) {

		if ((null == kaisaId) || (kaisaId.length() == 0)) {
			kaisaId = DEFAULT_KAISA_ID;
		}

		byte[] table = new byte[16];
		long secret = 0;
		int i = 0;

		int len = kaisaId.getBytes().length;
		if (len > 16) {
			len = 16;
		}
		while (i < len) {
			secret += (long) kaisaId.getBytes()[i];
			table[i] = kaisaId.getBytes()[i];
			++i;
		}
		// The offset is the sum of the used signed bytes, masked to 0-255. Key "AB" gives 65 + 66
		// = 131, so ENCRYPT_TABLE[0] starts at 131. The result is also stored in the static field.
		KAISA_OFFSET = (int) (secret & 0xFF);

		for (i = 0; i < KAISA_LENGTH; ++i) {
			ENCRYPT_TABLE[i] = ((i + KAISA_OFFSET) & KAISA_MASK);
			DECRYPT_TABLE[i] = ((i - KAISA_OFFSET) & KAISA_MASK);
		}

		DataInputStream dis;
		try {
			dis = new DataInputStream(new ByteArrayInputStream(table));
			long key1 = dis.readLong();
			long key2 = dis.readLong();
			dis.close();

			for (i = 0; i < 16; ++i) {
				byte tem1 = (byte) ((key1 >>> i) & 0xFF);
				byte tem2 = (byte) ((key2 >>> i) & 0xFF);

				for (int j = 0; j < 16; ++j) {
					int pos = ((tem1 ^ tem2) & 0xFF);

					int temp = ENCRYPT_TABLE[(i * 16) + j];
					ENCRYPT_TABLE[(i * 16) + j] = ENCRYPT_TABLE[pos];
					ENCRYPT_TABLE[pos] = temp;

					// Swapping the decrypt entries at the two new encrypt values keeps
					// DECRYPT_TABLE[ENCRYPT_TABLE[x]] == x for every x.
					temp = DECRYPT_TABLE[ENCRYPT_TABLE[pos]];
					DECRYPT_TABLE[ENCRYPT_TABLE[pos]] = DECRYPT_TABLE[ENCRYPT_TABLE[(i * 16)
							+ j]];
					DECRYPT_TABLE[ENCRYPT_TABLE[(i * 16) + j]] = temp;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public int encrypt(int src) {
		// The mask lets callers pass signed bytes, so -1 reads entry 255.
		return ENCRYPT_TABLE[src & (KAISA_LENGTH - 1)];
	}

	public int decrypt(int src) {
		return DECRYPT_TABLE[src & (KAISA_LENGTH - 1)];
	}

}
