/*
 * Abstract base for the DTV channel delegates. Its constructor creates one native channel storage
 * helper and installs it as the only entry of the inherited storageHelpers list. This runs before
 * subclass constructors set their storage names.
 */
package com.fenmevik.tv.dtv;

import com.fenmevik.tv.common.AbstractChannelDelegate;
import com.fenmevik.tv.common.IChannelInfoListStorageHelper;
import com.fenmevik.tv.common.NativeChannelInfoListStorageHelper;
import com.fenmevik.tv.common.SharedPrefConfigStorageHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class DtvChannelDelegate extends AbstractChannelDelegate<DtvChannelInfo> {
    private static final String logTag = "DtvChannelDelegate";

    private class FavoriteChannelListsManager {
    }

    private boolean initialized = false;
    private boolean scanning = false;
    /**
     * The last-channel, service and frequency fields start at Integer.MIN_VALUE, not 0.
     */
    private int lastChannelId = Integer.MIN_VALUE;
    private int lastServiceId = Integer.MIN_VALUE;
    private int lastFrequency = Integer.MIN_VALUE;
    private FavoriteChannelListsManager favoriteLists = null;
    private SharedPrefConfigStorageHelper configStorage = null;
    
    private NativeChannelInfoListStorageHelper channelStorage = null;
    private boolean userDataLoaded = false;

	protected DtvChannelDelegate() {
        super();

        // The same object sits in channelStorage and in storageHelpers, so changes made through
        // either reference are seen by both.
        this.channelStorage = new NativeChannelInfoListStorageHelper(512);
        List<IChannelInfoListStorageHelper> storageList = new ArrayList<IChannelInfoListStorageHelper>();
        storageList.add(this.channelStorage);
        storageHelpers = storageList;
    }
}
