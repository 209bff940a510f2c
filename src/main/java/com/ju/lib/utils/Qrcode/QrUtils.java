/*
 * Builds QR code bitmaps with the ZXing library: each public builder fills encoding hints, encodes
 * the text into a BitMatrix, paints it through bitMatrix2Bitmap or an inline pixel loop, and can
 * overlay a centred logo through addLogo. The thin builders use the nested QRUtilCodeWriter, which
 * scales modules by a whole factor and chooses its own output size; the others use ZXing's stock
 * writers. Encoding failures are printed and returned as null.
 */
package com.ju.lib.utils.Qrcode;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.encoder.ByteMatrix;
import com.google.zxing.qrcode.encoder.Encoder;
import com.google.zxing.qrcode.encoder.QRCode;

import java.util.Hashtable;
import java.util.Map;

@SuppressWarnings("all")
public class QrUtils {

	//生成二维码
	//alpha 生成的图片是否带透明度
	public static Bitmap createQRCodeWithNormal(String url, int qrcodeWidth, boolean alpha) {
		return createQRCodeWithNormal(url,qrcodeWidth, alpha,null);
	}
	
	//生成二维码
	//alpha 生成的图片是否带透明度
    //logoBitmap  logo图片的bitmap
	public static Bitmap createQRCodeWithNormal(String url, int qrcodeWidth, boolean alpha,Bitmap logoBitmap){
		// Only the charset hint is set, so ZXing's default quiet zone and error-correction level
		// apply; any exception yields null.
		try {
			Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 图像数据转换，使用了矩阵转换
			BitMatrix bitMatrix = new MultiFormatWriter().encode(url,
					BarcodeFormat.QR_CODE, qrcodeWidth, qrcodeWidth, hints);
			// The logo, if given, is scaled to a quarter of the code width.
			Bitmap bitmap = bitMatrix2Bitmap(bitMatrix, Color.BLACK,
					Color.WHITE, logoBitmap, alpha);
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	
	
	//创建多边距的二维码
	//margin 多边距
	//@return 裁剪之后的Bitmap
	public static Bitmap createQRCodeWithPadding(String content, int native_width,
			int native_height, int margin, boolean alpha) {
		return createQRCodeWithPadding(content, native_width, native_height, margin, alpha, null);
	}

	/**
	 * Encodes at level H, paints black on white, adds the logo at one sixth of the width, then
	 * trims the quiet zone to margin pixels per side. E.g. a 200x200 code whose first dark pixel
	 * is at (16,16), with margin 4, gives a gap of 12 and a 176x176 crop from (12,12).
	 */
	public static Bitmap createQRCodeWithPadding(String content,
			int native_width, int native_height, int margin, boolean alpha, Bitmap logoBitmap) {
		try {
			if (content == null || "".equals(content) || content.length() < 1) {
				return null;
			}
			Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			QRCodeWriter writer = new QRCodeWriter();
			BitMatrix matrix = writer.encode(content,BarcodeFormat.QR_CODE, native_width, native_height, hints);
			int width = matrix.getWidth();
			int height = matrix.getHeight();
			int[] pixels = new int[width * height];
			int left = 0;// 左边距
			int top = 0;// 上边距
			// left/top record the first dark pixel in row-major order, the top-left corner of the
			// top-left finder pattern, which is where the quiet zone ends.
			boolean isGetPos = false;
			for (int y = 0; y < native_height; y++) {
				for (int x = 0; x < native_width; x++) {
					if (matrix.get(x, y) == true) {
						if (isGetPos == false) {
							// 获取到第一个有像素点的纵坐标
							top = y;
							left = x;
							isGetPos = true;
						}
						pixels[y * native_width + x] = 0xff000000;
					} else {
						pixels[y * native_width + x] = 0xffffffff;
					}
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(width, height,
					alpha?Config.ARGB_8888:Config.RGB_565);

			bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
			if(null!=logoBitmap){
				// The logo goes on before cropping, so its size follows the uncropped width.
				bitmap = addLogo(bitmap,logoBitmap,6);
			}
			// Crops only when the quiet zone is wider than margin; otherwise the full border
			// stays.
			if (left > margin) {
				// 获取文本主体部分离边框的空隙距离
				int border_gap_x = left - margin;
				int border_gap_y = top - margin;
				// 裁剪Bitmap
				if (border_gap_x >= 0 && border_gap_y >= 0) {
					// The crop is symmetric about the requested size, keeping margin pixels on
					// each side.
					return Bitmap.createBitmap(bitmap, border_gap_x, border_gap_y,
							native_width - border_gap_x * 2, native_height - border_gap_y * 2);
				}
			}
			return bitmap;
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	//创建不带边框的二维码
	public static Bitmap createQRCodeWithThin(String url, int qrcodeWidth){
		return createQRCodeWithThin(url, qrcodeWidth, qrcodeWidth, Color.BLACK, Color.WHITE, null);
	}
	
	//创建不带边框的二维码
		public static Bitmap createQRCodeWithThin(String url, int qrcodeWidth,int qrcodeHeight,Bitmap logoBitmap){
			return createQRCodeWithThin(url, qrcodeWidth, qrcodeHeight, Color.BLACK, Color.WHITE, logoBitmap);
		}
	
	
	/**
	 * 不带边框的二维码
	 * @param url //二维码地址
	 * @param qrcodeWidth //生成二维码图片的宽
	 * @param qrcodeHeight //生成二维码图片的高
	 * @param foreColor //二维码条码的颜色
	 * @param backColor //二维码背景颜色
	 * @param logoBitmap //二维码中心图片
	 * @return //二维码bitmap
	 */
	public static Bitmap createQRCodeWithThin(String url, int qrcodeWidth,int qrcodeHeight,
			int foreColor, int backColor,Bitmap logoBitmap) {
		// Fixed one-module quiet zone and level L, the lowest error correction.
		try {
			Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 图像数据转换，使用了矩阵转换
			hints.put(EncodeHintType.MARGIN, 1);
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);

			// QRUtilCodeWriter picks the output size itself, so the bitmap may differ from the
			// requested size; alpha is fixed off below, giving RGB_565.
			BitMatrix bitMatrix1 = new QRUtilCodeWriter().encode(url, BarcodeFormat.QR_CODE,
					qrcodeWidth, qrcodeHeight, hints);

			Bitmap bitmap  = bitMatrix2Bitmap(bitMatrix1, foreColor, backColor,logoBitmap,false);
			Log.i("utils", "bitmap="+bitmap);
			return bitmap;
			
		} catch (Exception e) {
			Log.i("utils", "e="+e);
			e.printStackTrace();
		}
		return null;
	}
	
	
	
	
	/**
	 * 创建二维码
	 * @param url 二维码地址
	 * @param qrcodeWidth 生成二维码图片的宽
	 * @param qrcodeHeight 生成二维码图片的高
	 * @param foreColor 二维码条码的颜色
	 * @param backColor 二维码背景颜色
	 * @param logoBitmap 要生成的二维码中心图片
	 * @param margin 留白宽度
	 * @return 生成的二维码bitmap
	 */
	public static Bitmap createQRCode(String url, int qrcodeWidth,int qrcodeHeight,
			int foreColor, int backColor,Bitmap logoBitmap,int margin,boolean alpha) {
		try {
			
			if (url == null || "".equals(url) || url.length() < 1) {
				return null;
			}

			Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 图像数据转换，使用了矩阵转换
			// With margin zero or less the hint is left out and ZXing's default quiet zone
			// applies, not a zero one.
			if(margin>0){
				hints.put(EncodeHintType.MARGIN, margin);
			}
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

			// Stock QRCodeWriter pads the code to the requested size, or to the code's minimum
			// size if that is larger.
			BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE,
					qrcodeWidth, qrcodeHeight, hints);

			Bitmap bitmap  = bitMatrix2Bitmap(bitMatrix,foreColor, backColor,logoBitmap,alpha);
			
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	
	/*
	 * 根据二维码的信息生成 二维码bitmap
	 */
	private static Bitmap bitMatrix2Bitmap(BitMatrix matrix, int foreColor,
			int backColor,Bitmap logoBitmap,boolean alpha) {
		// rawData is row-major with i as x and j as y, matching setPixels with stride w.
		int w = matrix.getWidth();
		int h = matrix.getHeight();
		int[] rawData = new int[w * h];
		for (int i = 0; i < w; i++) {
			for (int j = 0; j < h; j++) {
				int color;
				if (matrix.get(i, j)) {
					color = foreColor;
				} else {
					color = backColor;
				}
				rawData[i + (j * w)] = color;
			}
		}

		// ARGB_8888 生成的图片带透明度，RGB_565 生成的图片不带透明度
		Bitmap bitmap = Bitmap
				.createBitmap(w, h, alpha? Config.ARGB_8888:Config.RGB_565);
		bitmap.setPixels(rawData, 0, w, 0, 0, w, h);	
		
		if(null!=logoBitmap){
			bitmap = addLogo(bitmap,logoBitmap,4);
		}
		return bitmap;
	}
	
	/**
	 * 在二维码图片中心加上logo
	 * @param source 原二维码图片
	 * @param logo 要修改到二维码中的图片
	 * @param scale 二维码宽度与logo绘制宽度之比，为0时按4处理
	 * @return 加上logo后的图片
	 */
	public static Bitmap addLogo(Bitmap source, Bitmap logo, int scale) {

		if (source == null) {
			return null;
		}

		if (logo == null) {
			return source;
		}

		// A scale of 0 would make the ratio below infinite, so it falls back to 4.
		if(scale == 0){
			scale = 4;
		}
		int sWidth = source.getWidth();
		int sHeight = source.getHeight();
		int lWidth = logo.getWidth();
		int lHeight = logo.getHeight();

		// A zero-sized source yields null; a zero-sized logo returns the source untouched.
		if (sWidth == 0 || sHeight == 0) {
			return null;
		}

		if (lWidth == 0 || lHeight == 0) {
			return source;
		}

		// Factor that makes the logo's drawn width sWidth/scale, with height following in
		// proportion; e.g. source 400, scale 4, logo 200 gives 0.5.
		float widthRatio = sWidth * 1.0f / scale / lWidth;
		Bitmap bitmap = Bitmap.createBitmap(sWidth, sHeight,
				Bitmap.Config.ARGB_8888);
		try {
			Canvas canvas = new Canvas(bitmap);
			canvas.drawBitmap(source, 0, 0, null);
			// Scaling about the centre and drawing the logo centred in unscaled coordinates keeps
			// it in the middle: in the example it spans 100..300 before scaling and 150..250
			// after.
			canvas.scale(widthRatio, widthRatio, sWidth / 2, sHeight / 2);
			canvas.drawBitmap(logo, (sWidth - lWidth) / 2, (sHeight - lHeight)/2, null);
			canvas.save();
			canvas.restore();
		} catch (Exception e) {
			// A drawing failure returns null rather than the source.
			bitmap = null;
			e.getStackTrace();
		}
		return bitmap;
	}
	

	/**
	 * 可指定留白宽度、并按目标尺寸调整输出大小的二维码Writer
	 */
	static class QRUtilCodeWriter implements Writer {

	  /**
	   * Quiet zone in modules when no MARGIN hint is given.
	   */
	  private static final int QUIET_ZONE_SIZE = 4;

	  @Override
	  public BitMatrix encode(String contents, BarcodeFormat format,
	      int width, int height) throws WriterException, IllegalArgumentException, IllegalStateException {
	    return encode(contents, format, width, height, null);
	  }

	  @Override
	  public BitMatrix encode(String contents, BarcodeFormat format,
	      int width, int height, Map<EncodeHintType,?> hints) throws WriterException, IllegalArgumentException, IllegalStateException {

	    // Empty contents, a format other than QR_CODE and negative sizes are rejected; a zero size
	    // is allowed and renders at the code's own size.
	    if (contents.isEmpty()) {
	      throw new IllegalArgumentException("Found empty contents");
	    }

	    if (format != BarcodeFormat.QR_CODE) {
	      throw new IllegalArgumentException("Can only encode QR_CODE, but got " + format);
	    }

	    if (width < 0 || height < 0) {
	      throw new IllegalArgumentException("Requested dimensions are too small: " + width + 'x' +
	          height);
	    }

	    ErrorCorrectionLevel errorCorrectionLevel = ErrorCorrectionLevel.L;
	    int quietZone = QUIET_ZONE_SIZE;
	    if (hints != null) {
	      // The level is read by name through toString, so an ErrorCorrectionLevel or its name as
	      // a string both work.
	      if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
	        // 传入的ErrorCorrectionLevel按字符串解析
	        errorCorrectionLevel = ErrorCorrectionLevel.valueOf(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
	      }
	      // A MARGIN that is not an integer is printed and the default 4 is kept.
	      if (hints.containsKey(EncodeHintType.MARGIN)) {
	        try {
	        	quietZone =   Integer.parseInt(hints.get(EncodeHintType.MARGIN).toString());
	        } catch (NumberFormatException nfe) {
				nfe.printStackTrace();
	        }
	        
	      }
	    }

	    QRCode code = Encoder.encode(contents, errorCorrectionLevel, hints);
	    return renderResult(code, width, height, quietZone);
	  }
	  
	  /**
	   * Centres the module matrix on a pixel grid, each module a multiple x multiple square, with
	   * quiet zone and padding left unset.
	   */
	  private BitMatrix renderResult(QRCode code,int width,int height,int margin) {
		  
			ByteMatrix matrix = code.getMatrix();
			if (matrix == null) {
				throw new IllegalStateException();
			}
			int srcWidth = matrix.getWidth();
			int srcHeight = matrix.getHeight();
			int srcWithBorderWidth  = srcWidth+margin*2;
			int srcWithBorderHeight = srcHeight+margin*2;
			
			int minwh = Math.min(width, height);
			
			// Whole module size at which the bordered code fits the smaller requested side, or 0
			// if it does not fit even once.
			int scale = calculateScale( srcWithBorderWidth, minwh);
			if(scale > 0){
				// 目标尺寸能放下整数倍的条码图时，按留白宽度把剩余空间的一部分计入输出尺寸
				int scaledWidth = srcWithBorderWidth * scale;
				// E.g. 21 modules, margin 1, 200x200: border 23, scale 8, scaledWidth 184,
				// additionWith 184 + (200-184)/4*1 = 188.
				int additionWith = scaledWidth + (minwh - scaledWidth) / 4 * margin;
				// The smaller side becomes additionWith and the larger keeps its proportion; e.g.
				// 300x200 with additionWith 188 becomes 282x188.
				if(width == height){
					width = additionWith;
					height = width;
				}else if(width > height){
					width = width*additionWith/height;
					height = additionWith;
				}else{
					height = height*additionWith/width;
					width  = additionWith;
				}
			}
				
			// At least one pixel per module plus border, so tiny or zero sizes still render.
			int outputWidth =  Math.max(width,  srcWithBorderWidth);
			int outputHeight = Math.max(height, srcWithBorderHeight);
			// In the 188x188 example multiple is 188/23 = 8 and each padding is (188 - 21*8)/2 =
			// 10.
			int multiple = Math.min(outputWidth / srcWithBorderWidth,
					outputHeight / srcWithBorderHeight);
			int leftPadding = (outputWidth  - (srcWidth  * multiple)) / 2;
			int topPadding =  (outputHeight - (srcHeight * multiple)) / 2;


			BitMatrix output = new BitMatrix(outputWidth, outputHeight);
			for (int inputY = 0, outputY = topPadding; inputY < srcHeight; inputY++, outputY += multiple) {
				// Write the contents of this row of the bytematrix
				for (int inputX = 0, outputX = leftPadding; inputX < srcWidth; inputX++, outputX += multiple) {
					if (matrix.get(inputX, inputY) == 1) {
						output.setRegion(outputX, outputY, multiple, multiple);
					}
				}
			}
			return output;
	  	}
	  
	
	/**
	 * Integer quotient targetSize / sourceSize, or 0 when the source is at least as large.
	 */
	private int calculateScale(int sourceSize, int targetSize) {
		int scale = 0;
		if (sourceSize >= targetSize) {
			scale = 0;
		} else {
			scale = targetSize / sourceSize;
		}
		return scale;
	}

	  
	}

}
