/*
 * Singleton that loads a font from app assets and returns null instead of throwing when loading
 * fails.
 */
package com.dalsaria.dangbeipaysdknew.base64;

import android.content.res.AssetManager;
import android.graphics.Typeface;

public class TypefaceLoader {
    private static final String TAG = "e";

    public static TypefaceLoader getInstance() {
        return Holder.instance;
    }

    private TypefaceLoader() {
    }

    public Typeface createTypeface(AssetManager assetManager, String path) {
        try {
            return Typeface.createFromAsset(assetManager, path);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Class initialization of this holder creates the single instance when getInstance first
     * touches it.
     */
    public static class Holder {
        private static TypefaceLoader instance = new TypefaceLoader();
    }
}
