package com.ju.lib.utils.base.persistence;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import com.ju.lib.utils.base.JuPlatException;

import java.io.IOException;
import java.nio.file.Files;

/** Keeps a Parcelable in a file, as its marshalled Parcel. */
public class ParcelablePersistence {

    public void write(String path, Object parcelable) throws JuPlatException {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable((Parcelable) parcelable, 0);
            Files.write(new File(path).toPath(), parcel.marshall());
        } catch (IOException e) {
            throw new JuPlatException(0, "write " + path + ": " + e);
        } finally {
            parcel.recycle();
        }
    }

    public Object read(String path, ClassLoader loader) throws JuPlatException {
        byte[] data;
        try {
            data = Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            throw new JuPlatException(0, "read " + path + ": " + e);
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(data, 0, data.length);
            parcel.setDataPosition(0);
            return parcel.readParcelable(loader);
        } finally {
            parcel.recycle();
        }
    }
}
