/*
 * Draws a string as a black-and-white QR bitmap. zxing encodes it, padMatrix crops the code to its
 * dark cells and surrounds it with a margin sized from the output width, and the result is painted
 * pixel by pixel and scaled toward the requested width. Any failure returns null.
 */
package com.obrilor.sdk.internal.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public final class QrCodeUtil {
    /**
     * 根据zxing接口将目标字符串content生成二维码bitmap对象。
     * @param content The content of the QR code.
     * @param width The width of the bitmap pixel.
     * @param height The height of the bitmap pixel.
     * @return A bitmap object.
     */
    public static Bitmap createQrBitmap(String content, int width, int height) {
        try {
            // 判断URL合法性
            if (content == null || "".equals(content) || content.length() <= 0) {
                return null;
            }

            Hashtable<EncodeHintType, String> hst = new Hashtable<>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hst);
            // Bounds of the set cells as left, top, width and height, which leaves out the quiet
            // zone zxing adds.
            int[] rec = matrix.getEnclosingRectangle();
            int border = 20;
            // Keeps a 20-pixel border in proportion after scaling: width 400 with rec[3] of 330
            // gives 6600 / 360 = 18 cells. The division is integer, so width 40 divides by zero
            // and the catch returns null.
            int margin = (int) (border * (float) rec[3]) / (width - border * 2);
            Log.i("UriTo2D", "margin:" + margin + "," + "border:" + border + ",rec[3]:" + rec[3]);
            BitMatrix bitMatrix = padMatrix(matrix, margin);
            int resWidth = rec[3] + margin * 2;
            int resHeight = rec[2] + margin * 2;
            // One ARGB int per cell, row-major, at index y * resWidth + x.
            int[] pixels = new int[resWidth * resHeight];

            for (int y = 0; y < resHeight; y++) {
                for (int x = 0; x < resWidth; x++) {
                    boolean isBit = bitMatrix.get(x, y);
                    if (isBit) {
                        pixels[y * resWidth + x] = Color.BLACK;
                    } else {
                        pixels[y * resWidth + x] = Color.WHITE;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(resWidth, resHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, resWidth, 0, 0, resWidth, resHeight);

            // Both factors divide width, so the scaled bitmap comes out about width pixels on each
            // side.
            float scaleWidth = (float) width / (float) resWidth;
            float scaleHeight = (float) width / (float) resHeight;
            Log.i("UriTo2D", "scaleWidth:" + scaleWidth + ",scaleHeight:" + scaleHeight);
            Matrix scaleMatrix = new Matrix();
            scaleMatrix.postScale(scaleWidth, scaleHeight);
            Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, resWidth, resHeight, scaleMatrix,
                    true);
            if (bitmap != null) {
                // The unscaled bitmap is freed once the scaled copy exists.
                bitmap.recycle();
            }

            return bitmap2;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Copies only the enclosing rectangle of matrix into a new cleared matrix, offset by padding
     * on each side: cell (i, j) takes source (i - padding + left, j - padding + top), so with
     * padding 18 and left 35 cell x 18 reads source x 35.
     */
    private static BitMatrix padMatrix(BitMatrix matrix, int padding) {
        int margin = padding;
        int[] rec = matrix.getEnclosingRectangle();
        int resWidth = rec[2] + margin * 2;
        int resHeight = rec[3] + margin * 2;

        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight); // 容纳二维码的矩阵
        resMatrix.clear();

        for (int i = margin; i < resWidth - margin; i++) {
            for (int j = margin; j < resHeight - margin; j++) {
                if (matrix.get(i - margin + rec[0], j - margin + rec[1])) {
                    resMatrix.set(i, j);
                }
            }
        }

        return resMatrix;
    }
}
