/*
 * Holds an embedded RSA public key, loaded lazily once, and a sign routine that
 * OrderUtil.buildSignedRequest runs over its sorted parameter text.
 */
package com.zalmevik.hitvgame.sdk.pay;

import android.util.Base64;

import java.security.Key;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaUtil {
	
	private static PublicKey publicKey;
	private static PrivateKey privateKey;

	private static PublicKey loadPublicKey() throws Exception 
	{
		// The Base64 text is parsed as an X.509 SubjectPublicKeyInfo encoding by the RSA
		// KeyFactory.
		byte[] decodedKey = Base64.decode(
				"MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAK26F0+yIWMxpW4WW7vsrwLl8kp8isCarBGv54xOK468ZD6FbOMZAOSj8JBr0IpUzv5w+hURR6W4oINsI4o5CEMCAwEAAQ==",
				Base64.DEFAULT);
		KeyFactory keyFactory = KeyFactory.getInstance("RSA");

		X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(decodedKey);

		return keyFactory.generatePublic(x509KeySpec);
	}
	
	public static PublicKey getPublicKey() {
		// Double-checked lazy loading under the class lock; if loading fails, null is returned and
		// the next call tries again.
		if(publicKey == null) {
			synchronized (RsaUtil.class) {
				if(publicKey == null) {
					try {
						publicKey = loadPublicKey();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return publicKey;
	}

	// Encrypts the MD5 digest of the content with the given key and returns it Base64-encoded without line wraps
	public static String sign(String content, Key key) throws Exception 
	{
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key);
		MessageDigest digest = MessageDigest.getInstance("MD5");
		digest.reset();
		// content.getBytes() uses the platform default charset, and PKCS#1 encryption padding is
		// random, so the same content gives a different result on each call.
		byte[] digestRes = cipher.doFinal(digest.digest(content.getBytes()));

		return Base64.encodeToString(digestRes, Base64.NO_WRAP);
	}
}
