package com.ju.lib.datacommunication.network.http.address;

import java.util.List;

/** The dynamic list of the addresses that serve each host type. */
public interface DynamicAddressUseCase {
    void start();

    List<String> getHost(String hostType);

    String getRandomHost(String hostType);

    void destroy();
}
