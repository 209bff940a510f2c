/*
 * Holds a user's id, nickname, access token and four avatar size strings, and makes them
 * Parcelable so they can travel in broadcast extras and Binder replies. writeToParcel and the
 * Parcel constructor handle the seven fields in one fixed order. CREATOR relies on that order to
 * rebuild an instance on the receiving side.
 */
package com.letv.tvos.intermodal.login.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 功能：定义用户信息Bean
 */
public class UserInfo implements Parcelable {
    /**
     * 用户id
     */
    private String uid;
    /**
     * 用户昵称
     */
    private String nickName;
    /**
     * token
     */
    private String accessToken;
    /**
     * 300px的头像
     */
    private String head300;
    /**
     * 200px的头像
     */
    private String head200;
    /**
     * 70px的头像
     */
    private String head70;
    /**
     * 50px的头像
     */
    private String head50;

    public UserInfo() {

    }

    /**
     * Reads the seven strings in exactly the order writeToParcel writes them: uid, nickName,
     * accessToken, head300, head200, head70, head50. Reordering only one side shifts every later
     * field; for example, the nickname would end up in uid.
     */
    protected UserInfo(Parcel in) {
        uid = in.readString();
        nickName = in.readString();
        accessToken = in.readString();
        head300 = in.readString();
        head200 = in.readString();
        head70 = in.readString();
        head50 = in.readString();
    }

    @Override
    public int describeContents() {
        // Returns 0 because every field is a plain string and none is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is not used here. A null field is written as a null string and comes back as null
        // through readString.
        dest.writeString(uid);
        dest.writeString(nickName);
        dest.writeString(accessToken);
        dest.writeString(head300);
        dest.writeString(head200);
        dest.writeString(head70);
        dest.writeString(head50);
    }

    /**
     * Parcel readers such as Intent.getParcelableExtra and Stub.Proxy.getUserInfo use this to
     * rebuild instances.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };

    public String getAccessToken() {
        return accessToken;
    }

    public String getHead200() {
        return head200;
    }

    public String getHead300() {
        return head300;
    }

    public String getHead50() {
        return head50;
    }

    public String getHead70() {
        return head70;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUid() {
        return uid;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setHead200(String head200) {
        this.head200 = head200;
    }

    public void setHead300(String head300) {
        this.head300 = head300;
    }

    public void setHead50(String head50) {
        this.head50 = head50;
    }

    public void setHead70(String head70) {
        this.head70 = head70;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "uid='" + uid + '\'' +
                ", nickName='" + nickName + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", head300='" + head300 + '\'' +
                ", head200='" + head200 + '\'' +
                ", head70='" + head70 + '\'' +
                ", head50='" + head50 + '\'' +
                '}';
    }
}
