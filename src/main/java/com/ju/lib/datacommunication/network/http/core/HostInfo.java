/*
 * Holds the addresses known for one host name: direct IPs and proxy IPs as ordered strings, plus a
 * TTL and a client timestamp that are stored but not interpreted here. Builder gathers the IPs in
 * LinkedHashSets, so duplicates are dropped and first-insertion order is kept, and build copies
 * them into lists. builder() goes the other way, seeding a new Builder from an existing instance,
 * so a modified copy can be built without changing the original. The two address methods turn the
 * IP strings into InetAddress objects labelled with the host name.
 */
package com.ju.lib.datacommunication.network.http.core;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class HostInfo {
        private String mHostname;
        private List<String> mIps;
        private List<String> mProxyIps;
        /**
         * The TTL and timestamp are copied as given; no unit or expiry check is applied in this
         * class.
         */
        private long mTtl;
        private long mClientTimeStamp;

        private HostInfo(Builder builder) {
            this.mHostname = builder.mHostname;
            // The sets are copied into new lists, so later edits to the builder do not show in
            // this instance.
            this.mIps = new ArrayList(builder.mIps);
            this.mProxyIps = new ArrayList(builder.mProxyIps);
            this.mTtl = builder.mTtl;
            this.mClientTimeStamp = builder.mClientTimeStamp;
        }

        public String getHostName() {
            return this.mHostname;
        }

        public long getTtl() {
            return this.mTtl;
        }

        public List<String> getIps() {
            // Read-only views, so callers cannot alter the stored IPs.
            return Collections.unmodifiableList(this.mIps);
        }

        public List<String> getProxyIps() {
            return Collections.unmodifiableList(this.mProxyIps);
        }

        /**
         * getByName parses each string, and does a name lookup for anything that is not an IP
         * literal. getByAddress then wraps the same bytes with the host name, so each address
         * reports this host without a reverse lookup. Entries that raise UnknownHostException are
         * dropped, so the result can be shorter than ipSize().
         */
        public List<InetAddress> getInetAddress() {
            ArrayList temp = new ArrayList();
            Iterator i = this.mIps.iterator();

            while (i.hasNext()) {
                String ipclient = (String) i.next();

                try {
                    InetAddress e = InetAddress.getByName(ipclient);
                    temp.add(InetAddress.getByAddress(this.getHostName(), e.getAddress()));
                } catch (UnknownHostException ignored) {
                }
            }

            return temp;
        }

        /**
         * Same conversion as getInetAddress, applied to the proxy IP list.
         */
        public List<InetAddress> getProxyInetAddress() {
            ArrayList temp = new ArrayList();
            Iterator i = this.mProxyIps.iterator();

            while (i.hasNext()) {
                String ipclient = (String) i.next();

                try {
                    InetAddress e = InetAddress.getByName(ipclient);
                    temp.add(InetAddress.getByAddress(this.getHostName(), e.getAddress()));
                } catch (UnknownHostException ignored) {
                }
            }

            return temp;
        }

        public int ipSize() {
            return this.mIps.size();
        }

        public int proxyIpsSize() {
            return this.mProxyIps.size();
        }

        public long getTimeStamp() {
            return this.mClientTimeStamp;
        }

        /**
         * An instance method, not a factory: it returns a Builder preloaded with this object's
         * values, and changes to it affect only the next build.
         */
        public HostInfo.Builder builder() {
            return new HostInfo.Builder(this);
        }

        public String toString() {
            String str = "HostInfo: " + this.mHostname + ", " + this.mTtl + ", " + this.mIps + ", " + this.mProxyIps;
            return str;
        }

    public static final class Builder {
        private String mHostname;
        private Set<String> mIps;
        private Set<String> mProxyIps;
        private long mTtl;
        private long mClientTimeStamp;

        public Builder() {
            this.mIps = new LinkedHashSet();
            this.mProxyIps = new LinkedHashSet();
        }

        private Builder(HostInfo other) {
            this.mHostname = other.mHostname;
            // Copies the other instance's lists into fresh sets, so edits here never touch that
            // instance.
            this.mIps = new LinkedHashSet(other.getIps());
            this.mProxyIps = new LinkedHashSet(other.getProxyIps());
            this.mTtl = other.mTtl;
            this.mClientTimeStamp = other.mClientTimeStamp;
        }

        public HostInfo.Builder setHostName(String name) {
            this.mHostname = name;
            return this;
        }

        public HostInfo.Builder setTtl(long ttl) {
            this.mTtl = ttl;
            return this;
        }

        public HostInfo.Builder addIp(String ip) {
            this.mIps.add(ip);
            return this;
        }

        public HostInfo.Builder addIps(Collection<String> adds) {
            // Strings already present, from earlier adds or from a seeding instance, are ignored
            // and keep their first position.
            this.mIps.addAll(adds);
            return this;
        }

        public HostInfo.Builder addProxyIp(String ip) {
            this.mProxyIps.add(ip);
            return this;
        }

        public HostInfo.Builder addProxyIps(Collection<String> adds) {
            this.mProxyIps.addAll(adds);
            return this;
        }

        public HostInfo.Builder setClientTimeStamp(long timeStamp) {
            this.mClientTimeStamp = timeStamp;
            return this;
        }

        public HostInfo build() {
            return new HostInfo(this);
        }
    }
}
