package com.ju.lib.datacommunication.network.http.core.signature;

/**
 * The server's signature of a response: "signatureServer" = MD5 of the response part's text
 * followed by the sign key. A response that fails the check is refused.
 */
public abstract class HiSignature {

    /** The text of the response part, and the signature sent with it; null when absent. */
    protected abstract String[] split(String body);

    public boolean verify(String body) {
        String[] parts = body == null ? null : split(body);
        return parts != null && parts[0] != null && parts[1] != null
                && parts[1].equals(HiCloudKey.md5(parts[0] + HiCloudKey.SIGN_KEY));
    }
}
