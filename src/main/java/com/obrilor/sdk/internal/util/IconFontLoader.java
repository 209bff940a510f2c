/*
 * Loads the icon font typeface from iconfont.ttf in the app's files directory and caches it in a
 * static field; the copy helper runs on every call, but the file is read only the first time.
 */
package com.obrilor.sdk.internal.util;

import android.content.Context;
import android.graphics.Typeface;

import java.io.File;

public final class IconFontLoader {
    public static Typeface iconTypeface;

    public static Typeface load(Context context) {
        Utils.copyFontFile(context);
        if (iconTypeface == null) {
            File file = new File(context.getFilesDir(), "iconfont.ttf");
            iconTypeface = Typeface.createFromFile(file);
        }
        return iconTypeface;
    }
}
