package com.lenovo.leos.push;

import java.security.MessageDigest;

/**
 * Utility class that encodes using the MD5 encoding algorithm, returning a hex-formatted hash.
 * <p>
 * Can be used as an {@link #instance() (singleton) instance} or it can be constructed normally
 * with another algorithm.
 */
public final class MD5PasswordEncoder {

    private static MD5PasswordEncoder instance;

    /**
     * Uppercase digits, so a byte comes out like "AB".
     */
    private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D',
            'E', 'F' };

    private final String encodingAlgorithm;

    /**
     * Creates the default MD5 encoder used by the singleton
     */
    private MD5PasswordEncoder() {
        encodingAlgorithm = "MD5";
    }

    /**
     * @return static instance
     */
    public static MD5PasswordEncoder instance() {
        if (instance == null) {
            instance = new MD5PasswordEncoder();
        }

        return instance;
    }

    /**
     * Creates the password encoder for the given encoding algorithm
     */
    public MD5PasswordEncoder(String encodingAlgorithm) {
        this.encodingAlgorithm = encodingAlgorithm;
    }

    /**
     * Null input gives null, and an unknown algorithm name gives "" instead of throwing. The text
     * is hashed in the platform default charset.
     */
    public String encode(String rawPassword) {
        if(rawPassword==null)
            return null;

        MessageDigest messageDigest;

        try {
            messageDigest = MessageDigest.getInstance(encodingAlgorithm);
            messageDigest.update(rawPassword.getBytes());
            byte[] rawHash = messageDigest.digest();

            return getFormattedText(rawHash);
        }catch(Exception e) {
        	e.printStackTrace();
        }
        
        return "";
    }

    private String getFormattedText(byte[] rawHash) {
        StringBuilder stringBuilder = new StringBuilder(2 * rawHash.length); // 2 characters per byte
        int leftHex;
        int rightHex;

        for (int i = 0; i < rawHash.length; i++) {
            // The shift sign-extends negative bytes, so the mask is needed: 0xAB (-85) >> 4 is -6,
            // and & 0x0F makes it 10, giving "A".
            leftHex = (rawHash[i] >> 4) & 0x0F;
            rightHex = rawHash[i] & 0x0F;

            stringBuilder.append(HEX_DIGITS[leftHex]);
            stringBuilder.append(HEX_DIGITS[rightHex]);
        }

        return stringBuilder.toString();
    }
}
