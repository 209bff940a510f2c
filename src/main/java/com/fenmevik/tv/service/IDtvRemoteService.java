/*
 * Carries calls on a remote service across Android's Binder IPC, using one interface that is
 * implemented on both ends of the connection. On the calling side, Stub.asInterface returns either
 * the local service object or a Proxy. Each Proxy method packs its arguments into a Parcel, sends
 * them under a fixed transaction code and unpacks the reply. On the service side, Stub.onTransact
 * matches that code, checks the interface token, reads the same arguments in the same order, calls
 * the concrete implementation and writes the result back. Proxy and Stub share no state, so they
 * stay compatible only while the codes, the argument order and the null flags agree exactly on
 * both sides.
 */
package com.fenmevik.tv.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.fenmevik.tv.common.ChannelFilter;
import com.fenmevik.tv.dtv.DtvAudioInfo;
import com.fenmevik.tv.dtv.DtvChannelInfo;
import com.fenmevik.tv.dtv.DtvChannelsStats;
import com.fenmevik.tv.dtv.DtvScanParameters;
import com.fenmevik.tv.dtv.DtvSubtitleInfo;
import com.fenmevik.tv.dtv.EpgEventInfo;
import com.fenmevik.tv.dtv.FrequencyRange;

import java.util.List;

/**
 * Each method is dispatched remotely under its own transaction code, so any of them can throw
 * RemoteException if the service process or the connection dies. Stub implements the service side
 * and Proxy the client side. Across processes, Parcelable arguments and results are marshalled
 * into new objects. When asInterface returns a same-process Stub, calls go straight to the
 * implementation and the caller's own objects are used.
 */
public interface IDtvRemoteService extends IInterface {

    /**
     * Transaction 1: the parameter is sent behind a 1/0 presence flag, so a null parameter reaches
     * the implementation as null. The int reply is returned unchanged.
     */
    int startScan(DtvScanParameters parameter) throws RemoteException;

    /**
     * Transaction 2: takes no arguments, and the reply is a single int.
     */
    int getState() throws RemoteException;

    /**
     * Transaction 3: the boolean travels as an int, and any non-zero value decodes as true.
     */
    boolean isReady() throws RemoteException;

    /**
     * Transaction 4: only channelName is sent, so the service never sees what outRange already
     * holds. The service fills a fresh FrequencyRange, and the Proxy reads it back into outRange
     * with readFromParcel, so outRange must not be null when called through a Proxy.
     */
    int fetchFrequencyRange(String channelName, FrequencyRange outRange) throws RemoteException;

    /**
     * Transaction 5, an in-out call: the object is sent, the implementation may change it, and the
     * Proxy refills the caller's object from the returned copy when a non-null object was passed.
     */
    int setAudioInfo(DtvAudioInfo dtvAudioInfo) throws RemoteException;

    /**
     * Transaction 6: mode is sent as one int, and the int reply is returned.
     */
    int queryMode(int mode) throws RemoteException;

    /**
     * Transaction 7: takes no arguments and returns an int.
     */
    int getCount() throws RemoteException;

    /**
     * Transaction 8: index is sent unchanged, and any range rule for it is left to the
     * implementation.
     */
    int getIndexValue(int index) throws RemoteException;

    /**
     * Transaction 9: takes no arguments and returns an int.
     */
    int getVersion() throws RemoteException;

    /**
     * Transaction 10: takes no arguments and returns an int.
     */
    int getMode() throws RemoteException;

    /**
     * Transaction 11: the filter is sent behind a presence flag, and the boolean result comes back
     * as 1 or 0.
     */
    boolean applyChannelFilter(ChannelFilter parameter) throws RemoteException;

    /**
     * Transaction 12: has the same wire layout as applyChannelFilter, so only the transaction code
     * tells the two apart. Swapping their codes would silently call the other method.
     */
    boolean deleteChannels(ChannelFilter parameter) throws RemoteException;

    /**
     * Transaction 13: catId is sent as one int.
     */
    int getChannelIndex(int catId) throws RemoteException;

    /**
     * Transaction 14: takes no arguments and returns an int.
     */
    int getSignalStrength() throws RemoteException;

    /**
     * Transaction 15: takes no arguments and returns an int.
     */
    int getStatusCode() throws RemoteException;

    /**
     * Transaction 16: a flagged filter goes out and an int comes back. A null filter is allowed
     * and arrives as null.
     */
    int countChannels(ChannelFilter parameter) throws RemoteException;

    /**
     * Transaction 17: first is written before second and the service reads them in that order. For
     * example, (3, 7) arrives as first=3, second=7.
     */
    int setPairValue(int first, int second) throws RemoteException;

    /**
     * Transaction 18: key is sent, then defaultVal. A null defaultVal arrives as null, and the
     * reply is whatever string the implementation returns, null included.
     */
    String getStringProperty(int key, String defaultVal) throws RemoteException;

    /**
     * Transaction 19: flag is sent, then shouldEnable encoded as 1 or 0.
     */
    int applyFlag(int flag, boolean shouldEnable) throws RemoteException;

    /**
     * Transaction 20: channelId is sent as one int.
     */
    int getChannelNumber(int channelId) throws RemoteException;

    /**
     * Transaction 21: a null result is sent back as a 0 flag and returned as null, so callers must
     * handle null.
     */
    DtvChannelInfo getChannelInfo(int channelId) throws RemoteException;

    /**
     * Transaction 22: through a Proxy, the result is a new ArrayList built from the reply, so
     * changes to it stay local. A null list from the service arrives as null.
     */
    List<DtvChannelInfo> findChannels(ChannelFilter parameter) throws RemoteException;

    /**
     * Transaction 23: groupId is sent, and the returned list is rebuilt from the reply as in
     * findChannels.
     */
    List<DtvChannelInfo> getChannelList(int groupId) throws RemoteException;

    /**
     * Transaction 24: takes one int and returns one int.
     */
    int getOptionValue(int dtvOption) throws RemoteException;

    /**
     * Transaction 25: ch is sent as one int.
     */
    int getBandwidth(int ch) throws RemoteException;

    /**
     * Transaction 26: startIndex is written before endIndex. Any ordering rule between them is
     * left to the implementation.
     */
    int setIndexRange(int startIndex, int endIndex) throws RemoteException;

    /**
     * Transaction 27: has the same wire layout as setPairValue under a different code.
     */
    int applyPairValue(int first, int second) throws RemoteException;

    /**
     * Transaction 28: takes no arguments and returns an int.
     */
    int getErrorCode() throws RemoteException;

    /**
     * Transaction 29: id is sent, and the boolean result comes back as 1 or 0.
     */
    boolean isEnabled(int id) throws RemoteException;

    /**
     * Transaction 30: the only method whose reply is a long. It is written with writeLong and read
     * with readLong so all 64 bits survive.
     */
    long getTimestamp() throws RemoteException;

    /**
     * Transaction 31: takes no arguments, and the boolean comes back as an int.
     */
    boolean isActive() throws RemoteException;

    /**
     * Transaction 32: takes no arguments, and the boolean comes back as an int.
     */
    boolean isPlaying() throws RemoteException;

    /**
     * Transaction 33: the channel object is sent behind a presence flag but, unlike setAudioInfo,
     * is not written back. Through a Proxy, service-side changes to it never reach the caller's
     * object.
     */
    boolean selectChannel(DtvChannelInfo dtvChannelInfo) throws RemoteException;

    /**
     * Transaction 34: trackType is sent as one int, and an int comes back.
     */
    int getTrackIndex(int trackType) throws RemoteException;

    /**
     * Transaction 35: takes no arguments and returns an int.
     */
    int getCurrentChannel()throws RemoteException;

    /**
     * Transaction 36, an in-out call like setAudioInfo: the stats object is refilled from the
     * service's copy after the call.
     */
    int updateChannelStats(DtvChannelsStats stats) throws RemoteException;

    /**
     * Transaction 37, an in-out call: the subtitle object goes out and is refilled from the reply
     * when it was non-null.
     */
    int setSubtitleInfo(DtvSubtitleInfo subtitleInfo) throws RemoteException;

    /**
     * Transaction 38: streamType is sent as one int, and an int comes back.
     */
    int getCodecType(int streamType) throws RemoteException;

    /**
     * Transaction 39: takes no arguments and returns an int.
     */
    int getTotalChannels()throws RemoteException;

    /**
     * Transaction 40: sourceName is sent as a string, and null is allowed. The reply is an int,
     * not a string.
     */
    int setSourceName(String sourceName)throws RemoteException;

    /**
     * Transaction 41: channelNumber is sent as one int, and an int comes back.
     */
    int getSlot(int channelNumber)throws RemoteException;

    /**
     * Transaction 42: pidType is sent as one int, and an int comes back.
     */
    int getPid(int pidType)throws RemoteException;

    /**
     * Transaction 43: the observer crosses as its binder, so the service receives an
     * IDtvServiceObserver it can call back across processes. A null observer is sent and received
     * as null.
     */
    void registerObserver(IDtvServiceObserver observer) throws RemoteException;

    /**
     * Transaction 44: has the same wire layout as registerObserver, and the observer again travels
     * as its binder.
     */
    void unregisterObserver(IDtvServiceObserver observer) throws RemoteException;

    /**
     * Transaction 45: channelId is sent as one int, and an int comes back.
     */
    int getServiceId(int channelId)throws RemoteException;

    /**
     * Transaction 46: the list is written element by element. A null list arrives at the service
     * as null and an empty list as empty.
     */
    int updateChannelList(List<DtvChannelInfo> dtvChannelInfo) throws RemoteException;

    /**
     * Transaction 47: channelId, timestamp and limit are written as int, long and int in that
     * order, and the Stub reads them back in the same order.
     */
    List<EpgEventInfo> getEpgEvents(int channelId, long timestamp, int limit) throws RemoteException;

    /**
     * Transaction 48: one int goes out, and the list comes back rebuilt with EpgEventInfo.CREATOR.
     */
    List<EpgEventInfo> getEpgEventsByChannel(int channelId) throws RemoteException;

    /**
     * Transaction 49: has the same wire layout as getEpgEvents, so only the transaction code
     * separates them.
     */
    List<EpgEventInfo> getEpgSchedule(int channelId, long timestamp, int limit) throws RemoteException;

    /**
     * Transaction 50: tableId is sent, then the array with its length. A null array arrives as
     * null and an empty one as empty.
     */
    int applyTable(int tableId, int[] data) throws RemoteException;


    /**
     * Binder base for the service side: a concrete subclass supplies the interface methods, and
     * this class turns each incoming transaction into a call on them. It also gives clients
     * asInterface for turning a binder into this interface.
     */
    abstract class Stub extends Binder implements IDtvRemoteService {
        /**
         * Attaching the descriptor makes queryLocalInterface return this object for callers in the
         * same process. That lets asInterface skip the Proxy and the Parcel round trip.
         */
        public Stub() {
            this.attachInterface(this, "com.fenmevik.tv.service.IDtvRemoteService");
        }

        /**
         * Converts a raw binder, such as one from a service connection, into this interface. A
         * null binder yields null. A binder owned by this process yields the Stub itself, so calls
         * run directly on the caller's thread with no marshalling. Any other binder is wrapped in
         * a new Proxy that marshals every call.
         */
        public static IDtvRemoteService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                // The descriptor must equal the one passed to attachInterface in the constructor.
                // Otherwise a same-process binder would fall through to a Proxy.
                IInterface iin = obj.queryLocalInterface("com.fenmevik.tv.service.IDtvRemoteService");
                return (iin != null && iin instanceof IDtvRemoteService) ? (IDtvRemoteService) iin : new Proxy(obj);
            }
        }

        /**
         * Runs on the service side for each incoming remote call. Each case reads arguments in
         * exactly the order the matching Proxy method wrote them, calls the implementation, writes
         * the no-exception header and then the result. Returning true tells Binder the code was
         * handled.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Reused by the cases whose reply is a plain int or a boolean.
            int result;
            boolean success;
            // The case numbers are the transaction codes that Proxy sends. Renumbering one side
            // without the other routes calls to the wrong method or misreads their arguments.
            switch (code) {
                case 1:
                    // Checks that the caller wrote this interface's token first. A mismatch throws
                    // SecurityException before any argument is read.
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    DtvScanParameters scanParameters;
                    // A zero presence flag means the caller passed null, so no object data follows
                    // for this argument.
                    if (data.readInt() != 0) {
                        scanParameters = DtvScanParameters.CREATOR.createFromParcel(data);
                    } else {
                        scanParameters = null;
                    }

                    result = this.startScan(scanParameters);
                    // writeNoException must come before the result because the Proxy calls
                    // readException first and expects this status at the start of the reply.
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case 2:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    result = this.getState();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case 3:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    success = this.isReady();
                    reply.writeNoException();
                    reply.writeInt(success ? 1 : 0);
                    return true;
                case 4:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    String channelName = data.readString();
                    // A new, empty FrequencyRange serves as the out-parameter. The implementation
                    // fills it, and nothing from the client's object is read here.
                    FrequencyRange range = new FrequencyRange();
                    result = this.fetchFrequencyRange(channelName, range);
                    reply.writeNoException();
                    reply.writeInt(result);
                    // The presence flag is always 1 here because range is never null, so the Proxy
                    // always reads the range back.
                    reply.writeInt(1);
                    // PARCELABLE_WRITE_RETURN_VALUE tells the object it is being written as a
                    // result rather than as an argument.
                    range.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    return true;
                case 5:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    // In-out argument: it is read here, passed to the implementation, then written
                    // back after the call so the client sees any change.
                    DtvAudioInfo audioInfo = null;
                    if (data.readInt() != 0) {
                        audioInfo = DtvAudioInfo.CREATOR.createFromParcel(data);
                    }

                    result = this.setAudioInfo(audioInfo);
                    reply.writeNoException();
                    reply.writeInt(result);
                    // Writing 0 for a null argument tells the Proxy not to call readFromParcel,
                    // which it does only when this flag is non-zero.
                    if (audioInfo != null) {
                        reply.writeInt(1);
                        audioInfo.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case 6:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    int mode = data.readInt();
                    result = this.queryMode(mode);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case 7:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    result = this.getCount();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case 8:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    result = this.getIndexValue(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case 9:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    result = this.getVersion();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case 10:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    result = this.getMode();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case 11:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    ChannelFilter parameter;
                    if (data.readInt() != 0) {
                        parameter  = ChannelFilter.CREATOR.createFromParcel(data);
                    } else {
                        parameter  = null;
                    }

                    success = this.applyChannelFilter(parameter);
                    reply.writeNoException();
                    reply.writeInt(success ? 1 : 0);
                    return true;
                case 12:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    ChannelFilter deleteFilter;
                    if (data.readInt() != 0) {
                        deleteFilter = ChannelFilter.CREATOR.createFromParcel(data);
                    } else {
                        deleteFilter = null;
                    }

                    success = this.deleteChannels(deleteFilter);
                    reply.writeNoException();
                    reply.writeInt(success ? 1 : 0);
                    return true;
                case 13:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    result = this.getChannelIndex(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case 14:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    result = this.getSignalStrength();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case 15:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    result = this.getStatusCode();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case 16:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    ChannelFilter countFilter;
                    if (data.readInt() != 0) {
                        countFilter = ChannelFilter.CREATOR.createFromParcel(data);
                    } else {
                        countFilter = null;
                    }

                    result = this.countChannels(countFilter);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case 17:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    // Java evaluates call arguments left to right, so the first readInt yields
                    // first and the second yields second, matching the Proxy's write order. For
                    // example, setPairValue(3, 7) arrives as (3, 7), not (7, 3).
                    result = this.setPairValue(data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case 18:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    // The int key is read before the string, mirroring the Proxy. Reading them in
                    // the other order would misparse the parcel.
                    String property = this.getStringProperty(data.readInt(), data.readString());
                    reply.writeNoException();
                    // writeString accepts null, so a null property reaches the client as null.
                    reply.writeString(property);
                    return true;
                case 19:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    int flag = data.readInt();
                    boolean shouldEnable = false;
                    // Any non-zero int counts as true, although the Proxy only ever sends 1 or 0.
                    if (data.readInt() != 0) {
                        shouldEnable = true;
                    }

                    result = this.applyFlag(flag, shouldEnable);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case 20:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    result = this.getChannelNumber(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case 21:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    DtvChannelInfo channelInfo = this.getChannelInfo(data.readInt());
                    reply.writeNoException();
                    // A 0 flag signals a null result, and the Proxy then returns null without
                    // reading a channel object.
                    if (channelInfo != null) {
                        reply.writeInt(1);
                        channelInfo.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case 22:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    ChannelFilter findFilter;
                    if (data.readInt() != 0) {
                        findFilter = ChannelFilter.CREATOR.createFromParcel(data);
                    } else {
                        findFilter = null;
                    }

                    // The raw List goes to writeTypedList, which writes the size and each
                    // Parcelable element. A null list is written with a marker so the client
                    // receives null.
                    List channels = this.findChannels(findFilter);
                    reply.writeNoException();
                    reply.writeTypedList(channels);
                    return true;
                case 23:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    List channelList = this.getChannelList(data.readInt());
                    reply.writeNoException();
                    reply.writeTypedList(channelList);
                    return true;
                case 24:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    result = this.getOptionValue(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case 25:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    result = this.getBandwidth(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case 26:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    result = this.setIndexRange(data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case 27:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    result = this.applyPairValue(data.readInt(), data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case 28:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    result = this.getErrorCode();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case 29:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    boolean isEnabled = this.isEnabled(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(isEnabled ? 1 : 0);
                    return true;
                case 30:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    long timestamp = this.getTimestamp();
                    reply.writeNoException();
                    // writeLong matches the Proxy's readLong. Writing an int here would leave the
                    // client reading past the end of the value.
                    reply.writeLong(timestamp);
                    return true;
                case 31:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    success = this.isActive();
                    reply.writeNoException();
                    reply.writeInt(success ? 1 : 0);
                    return true;
                case 32:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    success = this.isPlaying();
                    reply.writeNoException();
                    reply.writeInt(success ? 1 : 0);
                    return true;
                case 33:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    DtvChannelInfo selectedChannel;
                    // Unlike the in-out cases, this object is not written back after
                    // selectChannel, so the reply holds only the boolean.
                    if (data.readInt() != 0) {
                        selectedChannel  = DtvChannelInfo.CREATOR.createFromParcel(data);
                    } else {
                        selectedChannel  = null;
                    }

                    success = this.selectChannel(selectedChannel);
                    reply.writeNoException();
                    reply.writeInt(success ? 1 : 0);
                    return true;
                case 34:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    int trackIndex = this.getTrackIndex(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(trackIndex);
                    return true;
                case 35:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    int channel = this.getCurrentChannel();
                    reply.writeNoException();
                    reply.writeInt(channel);
                    return true;
                case 36:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    DtvChannelsStats stats = null;
                    if (data.readInt() != 0) {
                        stats = DtvChannelsStats.CREATOR.createFromParcel(data);
                    }

                    result = this.updateChannelStats(stats);
                    reply.writeNoException();
                    reply.writeInt(result);
                    // The stats object is echoed back after the call, carrying whatever the
                    // implementation changed, and a 0 flag is sent when it was null.
                    if (stats != null) {
                        reply.writeInt(1);
                        stats.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case 37:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    // Follows the same in-out pattern as case 36, for the subtitle object.
                    DtvSubtitleInfo subtitleInfo = null;
                    if (data.readInt() != 0) {
                        subtitleInfo = DtvSubtitleInfo.CREATOR.createFromParcel(data);
                    }

                    result = this.setSubtitleInfo(subtitleInfo);
                    reply.writeNoException();
                    reply.writeInt(result);
                    if (subtitleInfo != null) {
                        reply.writeInt(1);
                        subtitleInfo.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case 38:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    result = this.getCodecType(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case 39:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    int size = this.getTotalChannels();
                    reply.writeNoException();
                    reply.writeInt(size);
                    return true;
                case 40:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    // The local sourceName holds the int result of setSourceName, and that int is
                    // the whole reply.
                    int sourceName = this.setSourceName(data.readString());
                    reply.writeNoException();
                    reply.writeInt(sourceName);
                    return true;
                case 41:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    int slot = this.getSlot(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(slot);
                    return true;
                case 42:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    int pid = this.getPid(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(pid);
                    return true;
                case 43:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");

                    IDtvServiceObserver addedObserver;
                    // readStrongBinder yields the binder the caller sent, or null, and asInterface
                    // wraps it so the implementation can call the observer back.
                    addedObserver = IDtvServiceObserver.Stub.asInterface(data.readStrongBinder());
                    this.registerObserver(addedObserver);
                    reply.writeNoException();
                    return true;
                case 44:

                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");

                    IDtvServiceObserver removedObserver;
                    // Unregistration receives the observer the same way as case 43, through its
                    // binder.
                    removedObserver = IDtvServiceObserver.Stub.asInterface(data.readStrongBinder());
                    this.unregisterObserver(removedObserver);
                    reply.writeNoException();
                    return true;
                case 45:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    int serviceId = this.getServiceId(data.readInt());
                    reply.writeNoException();
                    reply.writeInt(serviceId);
                    return true;
                case 46:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    // createTypedArrayList builds a new list from the parcel and returns null when
                    // the client sent a null list.
                    result = this.updateChannelList(data.createTypedArrayList(DtvChannelInfo.CREATOR));
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case 47:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    // Left-to-right evaluation reads channelId, timestamp and limit in the int,
                    // long, int order the Proxy wrote.
                    List events = this.getEpgEvents(data.readInt(), data.readLong(), data.readInt());
                    reply.writeNoException();
                    reply.writeTypedList(events);
                    return true;
                case 48:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    List channelEvents = this.getEpgEventsByChannel(data.readInt());
                    reply.writeNoException();
                    reply.writeTypedList(channelEvents);
                    return true;
                case 49:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    // Uses the same argument layout as case 47 under code 49.
                    List schedule = this.getEpgSchedule(data.readInt(), data.readLong(), data.readInt());
                    reply.writeNoException();
                    reply.writeTypedList(schedule);
                    return true;
                case 50:
                    data.enforceInterface("com.fenmevik.tv.service.IDtvRemoteService");
                    // tableId is read before the array, and createIntArray returns null when the
                    // client sent a null array.
                    result = this.applyTable(data.readInt(), data.createIntArray());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                // Lets Binder callers ask for the descriptor without sending a token, so no
                // enforceInterface runs here.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.fenmevik.tv.service.IDtvRemoteService");
                    return true;
                // Codes not listed above go to Binder's own handling, which returns false for
                // codes it does not recognise.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side implementation used when the service lives in another process. Every method
         * follows one pattern: take two pooled Parcels, write the interface token and the
         * arguments, transact synchronously, rethrow any service exception, read the result, and
         * recycle both parcels in a finally block.
         */
        private static class Proxy implements IDtvRemoteService {
            /**
             * Binder handle to the service; every call goes through it, and asBinder returns it.
             */
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            /**
             * Returns the remote handle, so code that needs the binder itself, for example to
             * register a death notification, also works on proxies.
             */
            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public int startScan(DtvScanParameters parameter) throws RemoteException {
                // Parcels come from a shared pool and must be returned with recycle. The finally
                // block does that even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int result;
                try {
                    // Written first on every call, because the Stub's enforceInterface rejects a
                    // call without it.
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    // The 1/0 flag before the object lets the Stub tell a null argument from a
                    // present one.
                    if (parameter != null) {
                        _data.writeInt(1);
                        parameter.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // Flag 0 makes this a blocking two-way call: the thread waits until the Stub
                    // has finished and filled _reply.
                    this.remote.transact(1, _data, _reply, 0);
                    // Rethrows an exception reported by the service side. It must run before the
                    // result is read, since the reply starts with that status.
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public int getState() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public boolean isReady() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    this.remote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    // Any non-zero int decodes as true, and the Stub writes 1 or 0.
                    result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public int fetchFrequencyRange(String channelName, FrequencyRange outRange) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    // Only the name is sent, so outRange's current contents stay on this side.
                    _data.writeString(channelName);
                    this.remote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                    // The Stub always writes 1 here, so outRange is always refilled and must be
                    // non-null.
                    if (_reply.readInt() != 0) {
                        outRange.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            @Override
            public int setAudioInfo(DtvAudioInfo dtvAudioInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    if (dtvAudioInfo != null) {
                        _data.writeInt(1);
                        dtvAudioInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    this.remote.transact(5, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                    // The Stub writes a non-zero flag only when it received a non-null object,
                    // which happens only when dtvAudioInfo was non-null here, so readFromParcel is
                    // never reached with null.
                    if (_reply.readInt() != 0) {
                        // Refills the caller's own object from the service's copy; this is how
                        // changes made by the implementation come back.
                        dtvAudioInfo.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public int queryMode(int mode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    _data.writeInt(mode);
                    this.remote.transact(6, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public int getCount() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    this.remote.transact(7, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public int getIndexValue(int index) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    _data.writeInt(index);
                    this.remote.transact(8, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public int getVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    this.remote.transact(9, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public int getMode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    this.remote.transact(10, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public boolean applyChannelFilter(ChannelFilter parameter) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    if (parameter != null) {
                        _data.writeInt(1);
                        parameter.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    this.remote.transact(11, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public boolean deleteChannels(ChannelFilter parameter) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    if (parameter != null) {
                        _data.writeInt(1);
                        parameter.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    this.remote.transact(12, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public int getChannelIndex(int catId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    _data.writeInt(catId);
                    this.remote.transact(13, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public int getSignalStrength() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    this.remote.transact(14, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public int getStatusCode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    this.remote.transact(15, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public int countChannels(ChannelFilter parameter) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    if (parameter != null) {
                        _data.writeInt(1);
                        parameter.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    this.remote.transact(16, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public int setPairValue(int first, int second) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    // Order matters because the Stub reads first before second.
                    _data.writeInt(first);
                    _data.writeInt(second);
                    this.remote.transact(17, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public String getStringProperty(int key, String defaultVal) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    _data.writeInt(key);
                    _data.writeString(defaultVal);
                    this.remote.transact(18, _data, _reply, 0);
                    _reply.readException();
                    // readString returns null when the service returned null.
                    result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            public int applyFlag(int flag, boolean shouldEnable) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    _data.writeInt(flag);
                    // The boolean travels as 1 or 0 after the flag.
                    _data.writeInt(shouldEnable ? 1 : 0);
                    this.remote.transact(19, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public int getChannelNumber(int channelId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    _data.writeInt(channelId);
                    this.remote.transact(20, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public DtvChannelInfo getChannelInfo(int channelId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                DtvChannelInfo result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    _data.writeInt(channelId);
                    this.remote.transact(21, _data, _reply, 0);
                    _reply.readException();
                    // A zero flag means the service returned null, and null is returned without
                    // reading further.
                    if (_reply.readInt() != 0) {
                        result = DtvChannelInfo.CREATOR.createFromParcel(_reply);
                    } else {
                        result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public List<DtvChannelInfo> findChannels(ChannelFilter parameter) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                List result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    if (parameter != null) {
                        _data.writeInt(1);
                        parameter.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    this.remote.transact(22, _data, _reply, 0);
                    _reply.readException();
                    // Builds a new ArrayList of DtvChannelInfo from the reply, or null when the
                    // service sent null. It matches the format the Stub wrote with writeTypedList.
                    result = _reply.createTypedArrayList(DtvChannelInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public List<DtvChannelInfo> getChannelList(int groupId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                List result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    _data.writeInt(groupId);
                    this.remote.transact(23, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.createTypedArrayList(DtvChannelInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public int getOptionValue(int dtvOption) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    _data.writeInt(dtvOption);
                    this.remote.transact(24, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public int getBandwidth(int ch) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    _data.writeInt(ch);
                    this.remote.transact(25, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public int setIndexRange(int startIndex, int endIndex) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    _data.writeInt(startIndex);
                    _data.writeInt(endIndex);
                    this.remote.transact(26, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public int applyPairValue(int first, int second) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    _data.writeInt(first);
                    _data.writeInt(second);
                    this.remote.transact(27, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public int getErrorCode() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    this.remote.transact(28, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public boolean isEnabled(int id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    _data.writeInt(id);
                    this.remote.transact(29, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public long getTimestamp() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                long result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    this.remote.transact(30, _data, _reply, 0);
                    _reply.readException();
                    // readLong pairs with the Stub's writeLong, so this value is 8 bytes wide
                    // rather than 4.
                    result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public boolean isActive() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    this.remote.transact(31, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public boolean isPlaying() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    this.remote.transact(32, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public boolean selectChannel(DtvChannelInfo channelInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    if (channelInfo != null) {
                        _data.writeInt(1);
                        channelInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    this.remote.transact(33, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public int getTrackIndex(int trackType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    _data.writeInt(trackType);
                    this.remote.transact(34, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public int getCurrentChannel() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    this.remote.transact(35, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public int updateChannelStats(DtvChannelsStats stats) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    if (stats != null) {
                        _data.writeInt(1);
                        stats.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    this.remote.transact(36, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                    // Uses the same read-back as setAudioInfo: the Stub writes 1 only if it
                    // received a non-null stats object, which happens only when stats here was
                    // non-null.
                    if (_reply.readInt() != 0) {
                        stats.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public int setSubtitleInfo(DtvSubtitleInfo subtitleInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    if (subtitleInfo != null) {
                        _data.writeInt(1);
                        subtitleInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    this.remote.transact(37, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                    // Refills subtitleInfo from the service's copy. The flag is non-zero only when
                    // a non-null object was sent.
                    if (_reply.readInt() != 0) {
                        subtitleInfo.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public int getCodecType(int streamType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    _data.writeInt(streamType);
                    this.remote.transact(38, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public int getTotalChannels() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    this.remote.transact(39, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            @Override
            public int setSourceName(String sourceName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    _data.writeString(sourceName);
                    this.remote.transact(40, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public int getSlot(int channelNumber) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    _data.writeInt(channelNumber);
                    this.remote.transact(41, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            public int getPid(int pidType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    _data.writeInt(pidType);
                    this.remote.transact(42, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            @Override
            public void registerObserver(IDtvServiceObserver observer) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    // Sends the observer's binder rather than the object itself, and the service
                    // wraps it again on arrival. A null observer is sent as a null binder.
                    _data.writeStrongBinder(observer != null ? observer.asBinder() : null);
                    this.remote.transact(43, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterObserver(IDtvServiceObserver observer) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    // The service receives the observer the same way as in registerObserver,
                    // through its binder.
                    _data.writeStrongBinder(observer != null ? observer.asBinder() : null);
                    this.remote.transact(44, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getServiceId(int channelId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    _data.writeInt(channelId);
                    this.remote.transact(45, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            @Override
            public int updateChannelList(List<DtvChannelInfo> dtvChannelInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    // writeTypedList sends the size and then each element, or a null marker for a
                    // null list, which the Stub's createTypedArrayList reads back.
                    _data.writeTypedList(dtvChannelInfo);
                    this.remote.transact(46, _data, _reply, 0);
                    _reply.readException();
                    // Returning from inside try still runs the finally block, so both parcels are
                    // recycled after the int has been read.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<EpgEventInfo> getEpgEvents(int channelId, long timestamp, int limit) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                List result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    // The order int, long, int must match the Stub's reads exactly. Inserting or
                    // reordering a write would shift every later field.
                    _data.writeInt(channelId);
                    _data.writeLong(timestamp);
                    _data.writeInt(limit);
                    this.remote.transact(47, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.createTypedArrayList(EpgEventInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            @Override
            public List<EpgEventInfo> getEpgEventsByChannel(int channelId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                List result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    _data.writeInt(channelId);
                    this.remote.transact(48, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.createTypedArrayList(EpgEventInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            @Override
            public List<EpgEventInfo> getEpgSchedule(int channelId, long timestamp, int limit) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                List result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    _data.writeInt(channelId);
                    _data.writeLong(timestamp);
                    _data.writeInt(limit);
                    // Uses the same layout as getEpgEvents; only code 49 differs.
                    this.remote.transact(49, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.createTypedArrayList(EpgEventInfo.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }

            @Override
            public int applyTable(int tableId, int[] data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int result;
                try {
                    _data.writeInterfaceToken("com.fenmevik.tv.service.IDtvRemoteService");
                    _data.writeInt(tableId);
                    // writeIntArray sends the length and then the values. A null array is marked
                    // so that the Stub's createIntArray returns null.
                    _data.writeIntArray(data);
                    this.remote.transact(50, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return result;
            }
        }
    }
}
