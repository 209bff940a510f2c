/*
 * Resets network state on a worker thread in three independent stages: unpairing bonded Bluetooth
 * devices, deleting saved Wi-Fi networks, and restoring Ethernet to its default configuration. A
 * missing adapter or manager skips only that stage. The manager field supplies the context, tag
 * and debug flag, and must be set before start.
 */
package com.fenmevik.tv.internal;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.net.ethernet.EthernetManager;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.util.List;
import java.util.Set;

class NetworkResetThread extends Thread {
    FactoryManager manager;

    @Override
    public void run() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            Log.w(manager.TAG, "Fail to get BluetoothAdapter");
        } else {
            Set<BluetoothDevice> pairedDevices = adapter.getBondedDevices();
            if (pairedDevices == null) {
                Log.w(manager.TAG, "Fail to get bonded BluetoothDevices");
            } else {
                for (BluetoothDevice device : pairedDevices) {
                    int state = device.getBondState();
                    Log.d(manager.TAG, "removing " + device.getName() + "  state = " + state);
                    // A device still pairing has its bonding cancelled first. Any state other than
                    // BOND_NONE then gets removeBond, and failures are logged without stopping the
                    // loop.
                    if (state == BluetoothDevice.BOND_BONDING) {
                        if (!device.cancelBondProcess()) {
                            Log.e(manager.TAG, "BluetoothDevice cancelBondProcess failed");
                        }
                    }

                    if (state != BluetoothDevice.BOND_NONE) {
                        if (!device.removeBond()) {
                            Log.e(manager.TAG, "BluetoothDevice removeBond failed");
                        }
                    }
                }
            }
        }


        WifiManager wm = (WifiManager) manager.context.getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            Log.d(manager.TAG, "Deleting WiFi configuration");

            // Wi-Fi is switched on and the thread waits 5000 ms before reading the saved networks.
            // An interrupt only ends the wait early and is swallowed.
            wm.setWifiEnabled(true);
            try {
                Thread.sleep(5000);
            } catch (InterruptedException ex) { }

            List<WifiConfiguration> list = wm.getConfiguredNetworks();
            if (list != null) {
                for (final WifiConfiguration wifi : list) {
                    if (manager.debug) {
                        Log.d(manager.TAG, "Deleting network " + wifi.BSSID + " id: " + wifi.networkId);
                    }
                    wm.removeNetwork(wifi.networkId);
                }
            }

            // Removals are saved before Wi-Fi is switched off, so the radio ends up off after the
            // reset whatever its earlier state.
            wm.saveConfiguration();
            wm.setWifiEnabled(false);
        }

        EthernetManager em = (EthernetManager) manager.context.getSystemService("ethernet");
        if (em != null) {
            Log.d(manager.TAG, "Deleting Ethernet configuration");
            // Ethernet is enabled and given 1000 ms before its default configuration is applied,
            // and it is left enabled.
            em.setEnabled(true);

            try {
                Thread.sleep(1000);
            } catch (InterruptedException ex) { }

            em.setDefaultConf();
        }
    }
}
