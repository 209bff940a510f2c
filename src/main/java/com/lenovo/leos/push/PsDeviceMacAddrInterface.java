/*
 * Supplies an Ethernet MAC address that PsDeviceInfo uses when Wi-Fi reports none.
 */
package com.lenovo.leos.push;

public interface PsDeviceMacAddrInterface {
    String getEthernetMacAddress();
}
