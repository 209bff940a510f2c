/*
 * Holds a user's nickname, picture URL and result code, with getAvatarUrl returning
 * customerPicUrl.
 */
package com.zalmevik.hitvganme.sdk.net.entrustbean;

public class UserInfo {
    public String nickName;
    public int resultCode;
    public String customerPicUrl;

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return customerPicUrl;
    }

    @Override
    public String toString() {
        // Quotes both strings, so a null nickname prints as nickName='null'.
        final StringBuffer sb = new StringBuffer("UserInfo{");
        sb.append("resultCode=").append(resultCode);
        sb.append(", nickName='").append(nickName).append('\'');
        sb.append(", customerPicUrl='").append(customerPicUrl).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
