/*
 * Supplies a content descriptor's bytes and a sample size based on the requested width and height
 * to the two-pass image decode in ThumbnailBuilder.
 */
package com.fenmevik.data;

import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

final class FileDescriptorDecodeFactory extends ThumbnailBuilder.ImageDecodeFactory
{
    ParcelFileDescriptor descriptor;
    private final int width;
    private final int height;
    
    FileDescriptorDecodeFactory(final ParcelFileDescriptor descriptor, final int width, final int height) {
        this.descriptor = descriptor;
        this.width = width;
        this.height = height;
    }
    
    @Override
    public InputStream openStream() throws IOException {
        // Rewind first, because the decoder opens the stream twice and the bounds pass moves the
        // shared file offset past the start.
        this.descriptor.seekTo(0L);
        return new FileInputStream(this.descriptor.getFileDescriptor());
    }
    
    @Override
    public int computeSampleSize(final int imageWidth, final int imageHeight) {
        // The smaller quotient keeps both sides at or above the target, e.g. 4000x3000 into
        // 400x200 gives min(10, 15) = 10.
        return Math.min(imageWidth / this.width, imageHeight / this.height);
    }
}
