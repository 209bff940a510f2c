/*
 * Singleton channel delegate for analog channels. The private constructor configures the inherited
 * base with one native storage helper and two fixed name strings. The nested holder creates the
 * only instance when the holder class is first initialised.
 */
package com.fenmevik.tv.atv;

import com.fenmevik.tv.common.AbstractChannelDelegate;
import com.fenmevik.tv.common.IChannelInfoListStorageHelper;
import com.fenmevik.tv.common.NativeChannelInfoListStorageHelper;

import java.util.ArrayList;
import java.util.List;

/**<p>
 * Delegate responsible for channel management
 * operations for atv channels.
 * </p>
 */
public class AtvChannelDelegate extends AbstractChannelDelegate<AtvChannelInfo> {

    private static final String TAG = "AtvChannelDelegate";

    private AtvChannelDelegate() {
        super();
        // Sole entry of the helper list handed to the base class.
        NativeChannelInfoListStorageHelper nativeChannelListStorageHelper = new NativeChannelInfoListStorageHelper(256);
        List<IChannelInfoListStorageHelper<AtvChannelInfo>> storageHelpers = 
                new ArrayList<IChannelInfoListStorageHelper<AtvChannelInfo>>();
        storageHelpers.add(nativeChannelListStorageHelper);

        // The raw List cast skips the compile-time generic check for this assignment to the
        // inherited field.
        super.storageHelpers = (List) storageHelpers;
        super.channelName = "atv_channels_userdata";
        super.channelUrl = "atv_custom_channel_label_";        
    }
    
    /**
     * The JVM initialises this class on first access, so the instance is created lazily and once,
     * with no explicit locking.
     */
    static class SingletonHolder {
        static AtvChannelDelegate instance =
                new AtvChannelDelegate();
    }
}
