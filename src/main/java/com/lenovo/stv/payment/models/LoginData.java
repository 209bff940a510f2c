package com.lenovo.stv.payment.models;

/**
 * The Lenovo ID cloud's answer to a login (password, register or QR scan).
 */
public class LoginData {
    public int code;
    public String status;
    public String message;
    public Data data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private String accountId;
        private String tgt;
        private String tgtTime;
        private String tgtTTL;
        private String st;
        private String stTime;
        private String stTTL;
        private UserInfo userInfo;

        public String getAccountId() {
            return accountId;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public String getTgt() {
            return tgt;
        }

        public void setTgt(String tgt) {
            this.tgt = tgt;
        }

        public String getTgtTime() {
            return tgtTime;
        }

        public void setTgtTime(String tgtTime) {
            this.tgtTime = tgtTime;
        }

        public String getTgtTTL() {
            return tgtTTL;
        }

        public void setTgtTTL(String tgtTTL) {
            this.tgtTTL = tgtTTL;
        }

        public String getSt() {
            return st;
        }

        public void setSt(String st) {
            this.st = st;
        }

        public String getStTime() {
            return stTime;
        }

        public void setStTime(String stTime) {
            this.stTime = stTime;
        }

        public String getStTTL() {
            return stTTL;
        }

        public void setStTTL(String stTTL) {
            this.stTTL = stTTL;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }
    }

    public static class UserInfo {
        private String accountID;
        private String userName;

        public String getAccountID() {
            return accountID;
        }

        public void setAccountID(String accountID) {
            this.accountID = accountID;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
