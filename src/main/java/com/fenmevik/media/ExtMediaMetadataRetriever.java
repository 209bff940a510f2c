/*
 * Extends the platform metadata retriever so that, on platforms whose MediaPlayer class exposes
 * setPlayerType(int), every data-source request carries an extra retriever player header before
 * the platform call runs.
 */
package com.fenmevik.media;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;

import java.util.HashMap;
import java.util.Map;

public class ExtMediaMetadataRetriever extends MediaMetadataRetriever {

    @Override
    public void setDataSource(String path, Map<String, String> headers) throws IllegalArgumentException
    {
        // A null map is replaced so the header can be added; a caller's own map is changed in
        // place.
        if (headers == null)
            headers = new HashMap<String, String>(1);
        try {
            // Only platforms whose MediaPlayer supports player types get the retriever header
            MediaPlayer.class.getMethod("setPlayerType", Integer.TYPE);
            headers.put("X-tv-Retriever-Player", "CMPB_PLAYER");
        }
        catch (Exception ex)
        {
        }

        super.setDataSource(path, headers);
    }

    @Override
    public void setDataSource(String path) throws IllegalArgumentException {
        // Routes the single-argument form through the header path.
        setDataSource(path, null);
    }
}
