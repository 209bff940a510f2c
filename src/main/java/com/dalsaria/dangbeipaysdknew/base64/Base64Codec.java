/*
 * Converts between bytes and Base64 text using the standard 64-character alphabet with '='
 * padding. encode packs each three bytes into a 24-bit value and writes four characters, pads a
 * final one- or two-byte group, and inserts a space after every 15 groups. decode reads the text
 * four characters at a time, skipping whitespace and control characters between groups, and
 * collects the bytes in memory.
 */
package com.dalsaria.dangbeipaysdknew.base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Base64Codec {
    /**
     * A character's index in this array is its 6-bit value.
     */
    private static final char[] alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    /**
     * Maps a character to its 6-bit value; for example 'c' gives 26 + 2 = 28. '=' maps to 0 so a
     * padded group still adds up, and any other character throws a RuntimeException.
     */
    private static int decodeChar(char code) {
        if (code >= 'A' && code <= 'Z') {
            return code - 'A';
        } else if (code >= 'a' && code <= 'z') {
            return 26 + (code - 'a');
        } else if (code >= '0' && code <= '9') {
            return 26 + 26 + (code - '0');
        } else if (code == '+') {
            return 62;
        } else if (code == '/') {
            return 63;
        } else if (code == '=') {
            return 0;
        } else {
            throw new RuntimeException("unexpected code: " + code);
        }
    }

    /**
     * Encodes hex octets into Base64
     *
     * @param binaryData Array containing binaryData
     * @return Encoded Base64 string
     */
    public static String encode(byte[] binaryData) {
        // Example: 5 bytes give 40 bits, so 1 full triplet and 16 leftover bits, which encode as 4
        // + 3 characters plus "=".
        int lengthDataBits = binaryData.length * 8;
        int fewerThan24bits = lengthDataBits % 24;
        int numberTriplets = lengthDataBits / 24;
        // The capacity is only a starting size; the buffer grows as needed.
        StringBuffer encodedData = new StringBuffer(binaryData.length * 3 / 2);
        char sEncoderChar[] = alphabet;
        int dataIndex = 0;
        {
            // **** ENCODE REAL DATA **** */
            int row = 0;
            int i16Data = 0;
            int n = 15; // groups of four characters before a space is inserted
            for (int i = 0; i < numberTriplets; i++) {
                // The three bytes form a big-endian 24-bit value; masking with 0xff stops negative
                // bytes from sign-extending.
                i16Data = (binaryData[dataIndex] & 0xff) << 16 | (binaryData[dataIndex + 1] & 0xff) << 8
                        | (binaryData[dataIndex + 2] & 0xff);
                char buff[] = {sEncoderChar[(i16Data >> 18) & 0x3f],
                        sEncoderChar[(i16Data >> 12) & 0x3f], sEncoderChar[(i16Data >> 6) & 0x3f],
                        sEncoderChar[i16Data & 0x3f]};
                encodedData.append(buff);
                dataIndex += 3;
                // row reaches 14 on the 15th group, so a space follows every 60 characters,
                // including after the last group when the count is a multiple of 15.
                if (row++ >= n - 1) {
                    encodedData.append(" ");
                    row = 0;
                }
            }
        }
        {
            // **** ENCODE LEFTOVER BYTES **** */
            if (fewerThan24bits == 8) {
                // One leftover byte sits in bits 8 to 15; for 0x4D, 0x4D00 >> 10 gives 19 ('T')
                // and (0x4D00 >> 4) & 0x3f gives 16 ('Q'), so the output is "TQ==".
                int i16Data = ((binaryData[dataIndex] & 0xff) << 8);
                encodedData.append(sEncoderChar[(i16Data >> 10) & 0x3f]);
                encodedData.append(sEncoderChar[(i16Data >> 4) & 0x3f]);
                encodedData.append("==");
            } else if (fewerThan24bits == 16) {
                // Two leftover bytes are encoded as if a zero third byte followed, giving three
                // characters and one "=".
                int i16Data = ((binaryData[dataIndex] & 0xff) << 16)
                        | ((binaryData[dataIndex + 1] & 0xff) << 8);
                encodedData.append(sEncoderChar[(i16Data >> 18) & 0x3f]);
                encodedData.append(sEncoderChar[(i16Data >> 12) & 0x3f]);
                encodedData.append(sEncoderChar[(i16Data >> 6) & 0x3f]);
                encodedData.append("=");
            }
        }
        return encodedData.toString();
    }

    /**
     * After skipping leading whitespace, each pass reads exactly four characters. A space inside a
     * group makes decodeChar throw, and a length that is not a multiple of four runs past the end
     * of the string.
     */
    private static void decodeTo(String encoded, OutputStream decoded) throws java.io.IOException {
        int length = encoded.length();
        int i = 0;
        while (true) {
            // skip whitespace and control characters
            while (i < length) {
                // Every character up to and including the space character is skipped.
                if (encoded.charAt(i) > ' ' && encoded.charAt(i) >= 0) {
                    break;
                }
                i++;
            }
            if (i == length) {
                return;
            }
            int c1 = decodeChar(encoded.charAt(i++));
            int c2 = decodeChar(encoded.charAt(i++));
            int c3 = decodeChar(encoded.charAt(i++));
            int c4 = decodeChar(encoded.charAt(i++));
            // Example: "TQ==" gives 19 << 18 plus 16 << 12, which is 0x4D0000, so the first byte
            // written is 0x4D.
            int accum = (c1 << 18) + (c2 << 12) + (c3 << 6) + c4;
            decoded.write((accum >> 16) & 0xff);
            // '=' in the third position means the group held only one byte; decoding stops
            // completely, so any text after a padded group is ignored.
            if (encoded.charAt(i - 2) == '=') {
                return;
            }
            decoded.write((accum >> 8) & 0xff);
            if (encoded.charAt(i - 1) == '=') {
                return;
            }
            decoded.write(accum & 0xff);
        }
    }

    public static byte[] decode(String encoded) {
        ByteArrayOutputStream dBuf = new ByteArrayOutputStream();
        try {
            decodeTo(encoded, dBuf);
        } catch (IOException e) {
            // The checked exception is rethrown as an unchecked RuntimeException with no message.
            throw new RuntimeException();
        }
        byte dByte[] = dBuf.toByteArray();
        try {
            // Closing a ByteArrayOutputStream has no effect; any failure is only printed.
            dBuf.close();
        } catch (IOException e) {
            System.err.println("Error while decoding BASE64: " + e.toString());
        }
        return dByte;
    }
}
