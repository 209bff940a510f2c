/*
 * Serializes a set of optional subtitle attributes into a parcel, writing only those whose bit is
 * set in a presence mask. writeToParcel emits the mask first, then each selected attribute in a
 * fixed bit order, so a reader must test the same bits in the same order to stay aligned. The
 * nested value classes write their fields as consecutive ints, plus one string for the font name.
 */
package com.fenmevik.media;

import android.os.Parcel;
import android.os.Parcelable;

public class SubtitleAttr
implements Parcelable {
    private SubtitleDisplayMode displayMode;
    private SubtitleHiltStyle hiltStyle;
    private SubtitleTimeOffset timeOffset;
    private SubtitleFontEnc fontEncoding;
    private boolean enabled;
    private SubtitleFontInfo fontInfo;
    private SubtitleColor textColor;
    private SubtitleColor backgroundColor;
    private int rollType;
    private int borderType;
    private int opacity;
    private SubtitleDisplayRect displayRect;
    /**
     * Presence mask: bits 2 through 4096 select fields, and bit 1 is not tested. With the default
     * of 0, only the mask itself is written.
     */
    private int presentFlags = 0;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Example: a mask of 34 (2 | 32) writes 34, then the display mode's two ints, then enabled
        // as 1 or 0, and nothing else.
        parcel.writeInt(this.presentFlags);
        // A set bit requires its object field to be non-null, because that field's writeToParcel
        // is called without a check.
        if ((this.presentFlags & 2) != 0) {
            this.displayMode.writeToParcel(parcel, flags);
        }
        if ((this.presentFlags & 4) != 0) {
            this.hiltStyle.writeToParcel(parcel, flags);
        }
        if ((this.presentFlags & 8) != 0) {
            this.timeOffset.writeToParcel(parcel, flags);
        }
        if ((this.presentFlags & 16) != 0) {
            this.fontEncoding.writeToParcel(parcel, flags);
        }
        if ((this.presentFlags & 32) != 0) {
            // The boolean travels as an int: 1 for true, 0 for false.
            parcel.writeInt(this.enabled ? 1 : 0);
        }
        if ((this.presentFlags & 64) != 0) {
            this.fontInfo.writeToParcel(parcel, flags);
        }
        if ((this.presentFlags & 128) != 0) {
            this.textColor.writeToParcel(parcel, flags);
        }
        if ((this.presentFlags & 256) != 0) {
            this.backgroundColor.writeToParcel(parcel, flags);
        }
        if ((this.presentFlags & 512) != 0) {
            parcel.writeInt(this.rollType);
        }
        if ((this.presentFlags & 1024) != 0) {
            parcel.writeInt(this.borderType);
        }
        if ((this.presentFlags & 2048) != 0) {
            parcel.writeInt(this.opacity);
        }
        if ((this.presentFlags & 4096) != 0) {
            this.displayRect.writeToParcel(parcel, flags);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the four edges in left, top, right, bottom order.
     */
    public static class SubtitleDisplayRect
    implements Parcelable {
        private int left;
        private int top;
        private int right;
        private int bottom;

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(this.left);
            parcel.writeInt(this.top);
            parcel.writeInt(this.right);
            parcel.writeInt(this.bottom);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    public static class SubtitleRollType {
    }

    public static class SubtitleBorderType {
    }

    public static class SubtitleColor
    implements Parcelable {
        private byte red;
        private byte green;
        private byte blue;
        private byte alpha;

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // Each byte component is widened to an int with sign extension, so a stored component
            // of 0xFF arrives as -1, not 255.
            parcel.writeInt(this.red);
            parcel.writeInt(this.green);
            parcel.writeInt(this.blue);
            parcel.writeInt(this.alpha);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    public static class SubtitleFontInfo
    implements Parcelable {
        private short charset;
        private int fontSize;
        private int fontStyle;
        private int fontWeight;
        private byte fontFlags;
        private String fontName;

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // Written in a different order from the field declarations: size, style, weight, name,
            // then charset and flags. A reader has to follow this order.
            parcel.writeInt(this.fontSize);
            parcel.writeInt(this.fontStyle);
            parcel.writeInt(this.fontWeight);
            parcel.writeString(this.fontName);
            // The short charset and the byte flags are widened to ints, keeping their sign.
            parcel.writeInt(this.charset);
            parcel.writeInt(this.fontFlags);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    public static class SubtitleFontEnc
    implements Parcelable {
        private int encodingType;
        private short encodingCode;

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(this.encodingType);
            // The short code takes a full int slot, with its sign preserved.
            parcel.writeInt(this.encodingCode);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    public static class SubtitleTimeOffset
    implements Parcelable {
        private int startOffset;
        private int endOffset;

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(this.startOffset);
            parcel.writeInt(this.endOffset);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    public static class SubtitleHiltStyle
    implements Parcelable {
        private int styleId;
        private short styleFlags;

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            // Identifier first, then the short flags widened to an int.
            parcel.writeInt(this.styleId);
            parcel.writeInt(this.styleFlags);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    public static class SubtitleDisplayMode
    implements Parcelable {
        private int modeId;
        private short modeFlags;

        @Override
        public void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(this.modeId);
            parcel.writeInt(this.modeFlags);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
