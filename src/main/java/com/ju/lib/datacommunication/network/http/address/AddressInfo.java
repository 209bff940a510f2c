package com.ju.lib.datacommunication.network.http.address;

import java.util.List;

/** The addresses that serve one host type. */
public class AddressInfo {
    public String addresstype;
    public List<String> addressList;

    @Override
    public String toString() {
        return addresstype + "=" + addressList;
    }
}
