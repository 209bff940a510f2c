/*
 * Fetches the address table from a remote service and keeps a copy in a JSON file under the given
 * directory. getAddressFromRemote builds a signed query, parses the XML reply and writes
 * successful results to the file through AddressResponse.parseToString. getAddressLocal reads that
 * file back through parseJsonToObject.
 */
package com.ju.lib.datacommunication.network.http.address;

import com.ju.lib.datacommunication.network.http.HttpManager;
import com.ju.lib.datacommunication.network.http.core.HiResponse;
import com.ju.lib.datacommunication.network.http.core.signature.HiCloudKey;
import com.ju.lib.datacommunication.network.http.core.signature.XmlSignature;
import com.ju.lib.datacommunication.network.http.utils.HttpLog;

import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

public class DynamicAddressManager {
    private static final String TAG = "DynamicAddressManager";

    private String mFilePath;

    private String mAppVersion;

    private String mDeviceId;

    private static final String FILE_NAME = "ADDRESS.json";

    public static final String DYNAMICHOST = "http://address-api.example";

    public DynamicAddressManager(String filePath, String appVersion, String deviceId) {
        // Every read and write goes to this one file inside the given directory.
        this.mFilePath = filePath + "/" + FILE_NAME;
        this.mAppVersion = appVersion;
        this.mDeviceId = deviceId;
    }

    public AddressResponse getAddressFromRemote(String domainVersion) throws Exception {
        // The sign parameter is computed from this map after the common parameters are added, so
        // it covers every other query parameter.
        Map<String, String> map = new HashMap<String, String>();
        map.put("domainVersion", domainVersion);
        setCommonParam(map);

        HiResponse response =
                HttpManager.getHttpApi().get().url(DYNAMICHOST + "/pds/getAppPlatformDomainList")
                        .addQueryParams(map)
                        .addQueryParams("sign", HiCloudKey.encyptMapRSA(map, HiCloudKey.getPublicKey()))
                        .signature(new XmlSignature()).execute();
        AddressResponse address = null;
        // Returns null when the call fails or has no body. A reply with a non-zero resultCode is
        // still returned, but it is not saved.
        if (response != null && response.isSuccessful() && response.getBody() != null) {
            address = AddressResponse.parseXmlToObject(response.getBody().string());
            if (address != null) {
                try {
                    if (address.resultCode == 0) {
                        HttpLog.i(TAG, "filepath:" + mFilePath);
                        saveAddressList(address);
                    }
                } catch (Exception e) {
                    HttpLog.i(TAG, "save file fail:" + e.toString());
                }
            }
        }
        return address;
    }

    private void saveAddressList(AddressResponse addressResponse) throws Exception {
        String filestr = AddressResponse.parseToString(addressResponse);
        DynamicAddressTools.saveFile(filestr, mFilePath);
        HttpLog.i(TAG, "save file success");
    }

    /**
     * Throws FileNotFoundException when there is no cache file. Returns null when the file is
     * empty or parseJsonToObject rejects its contents.
     */
    public AddressResponse getAddressLocal() throws Exception {
        AddressResponse responseResult = null;
        String addressStr;
        boolean isExists = DynamicAddressTools.isExists(mFilePath);
        if (isExists) {
            addressStr = DynamicAddressTools.readFile(mFilePath);
            if (addressStr != null && !"".equals(addressStr)) {
                responseResult = AddressResponse.parseJsonToObject(addressStr);
            }
            HttpLog.i(TAG, "read from file success");
            return responseResult;
        } else {
            throw new FileNotFoundException("file not found");
        }
    }

    private void setCommonParam(Map<String, String> param) {
        // Concatenation turns a null app version into the text "null", while deviceId below is
        // stored as given.
        param.put("appVersion", "" + mAppVersion);
        param.put("refAppKey", "REF_APP_KEY_PLACEHOLDER");
        param.put("version", "7.4");
        // Seconds since the epoch, unlike the millisecond timestamps used for scheduling.
        param.put("timeStamp", "" + (System.currentTimeMillis() / 1000));
        param.put("format", "0");
        param.put("languageId", "0");
        param.put("sourceType", "1");
        param.put("deviceId", mDeviceId);
    }

}
