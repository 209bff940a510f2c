/*
 * Renders text as a square QR code bitmap with the ZXing writer and can paint a centred logo over
 * it. The shorter overloads fill in black modules on white and no logo, then call the
 * five-argument form. That form encodes to a bit matrix, copies it into a row-major pixel array,
 * builds the bitmap and passes it to the logo step. Any exception along the way yields null.
 */
package com.lenovo.stv.payment.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

public class QRCodeEncoder {

    /**
     * Shared encode hints: UTF-8 text, the highest error correction level so a logo over the
     * centre can be tolerated, and zero margin so the modules reach the bitmap edges.
     */
    public static final Map<EncodeHintType, Object> HINTS = new EnumMap<>(EncodeHintType.class);

    static {
        HINTS.put(EncodeHintType.CHARACTER_SET, "utf-8");
        HINTS.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        HINTS.put(EncodeHintType.MARGIN, 0);
    }

    private QRCodeEncoder() {
    }

    public static Bitmap syncEncodeQRCode(String content, int size) {
        return syncEncodeQRCode(content, size, Color.BLACK, Color.WHITE, null);
    }

    public static Bitmap syncEncodeQRCode(String content, int size, int lineColor) {
        return syncEncodeQRCode(content, size, lineColor, Color.WHITE, null);
    }

    public static Bitmap syncEncodeQRCode(String content, int size, int lineColor, Bitmap logoBitmap) {
        return syncEncodeQRCode(content, size, lineColor, Color.WHITE, logoBitmap);
    }
    public static Bitmap syncEncodeQRCode(String content, int size, int lineColor, int maskColor, Bitmap logoBitmap) {
        try {
            MultiFormatWriter writer = new MultiFormatWriter();
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, size, size, HINTS);

            int[] pixels = new int[size * size];
            for (int i = 0; i < size; i++) {
                for (int j = 0; j < size; j++) {
                    // The matrix is read as (x, y), so j is the column and i the row, matching
                    // pixels[i * size + j] with a row stride of size.
                    if (matrix.get(j, i)) {
                        pixels[i * size + j] = lineColor;
                    } else {
                        pixels[i * size + j] = maskColor;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
            bitmap = addLogoToQRCode(bitmap, logoBitmap);
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    private static Bitmap addLogoToQRCode(Bitmap qrBitmap, Bitmap logoBitmap) {
        if (qrBitmap == null) {
            return qrBitmap;
        }
        if (logoBitmap == null) {
            return qrBitmap;
        }

        int qrBitmapWidth = qrBitmap.getWidth();
        int qrBitmapHeight = qrBitmap.getHeight();

        int logoBitmapWidth = logoBitmap.getWidth();
        int logoBitmapHeight = logoBitmap.getHeight();

        // scale the logo to a fifth of the QR code width
        float scaleSize = qrBitmapWidth * 1.0f / 5 / logoBitmapWidth;

        // createBitmap is static, so the qrBitmap receiver plays no part. A fresh blank bitmap
        // gets the code first and the logo on top.
        Bitmap scaleBitmap = qrBitmap.createBitmap(qrBitmapWidth, qrBitmapHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(scaleBitmap);
            canvas.drawBitmap(qrBitmap, 0, 0, null);
            // Example for a 500-pixel code and a 200-pixel logo: the scale is 500 / 5 / 200 = 0.5
            // and the logo is drawn at (150, 150). Scaling about the centre (250, 250) then
            // shrinks it to span 200 to 300, a fifth of the width.
            canvas.scale(scaleSize, scaleSize, qrBitmapWidth / 2, qrBitmapHeight / 2);
            canvas.drawBitmap(logoBitmap, (qrBitmapWidth - logoBitmapWidth) / 2, (qrBitmapHeight - logoBitmapHeight) / 2, null);

            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            scaleBitmap = null;
        }
        return scaleBitmap;
    }


}
