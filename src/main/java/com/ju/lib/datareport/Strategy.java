/*
 * Holds the upload policy for one app key. It has a TypeStrategy for each of the exception, debug,
 * business and cycle categories, plus encrypt and compress flags, a policy sequence, a network
 * type, event tags and extra string parameters. Fields start unset and are filled through setters,
 * and every getter returns the stored reference as is, so a category nobody set is null.
 * ReportService uses the exception category's URL to choose where crash rows go, while Reporter
 * reads the tags and the extra map.
 */
package com.ju.lib.datareport;

import android.text.TextUtils;

import java.util.Map;
import java.util.Set;

class Strategy {

    /**
     * Holder whose INSTANCE is a TypeStrategy that is off, with an empty URL and zero duration and
     * file size; it is created on first access to the holder and is one object shared by every
     * user.
     */
    static class CloseTypeStrategy {
        static final TypeStrategy INSTANCE = new TypeStrategy(false, "", 0, 0);
    }

    /**
     * One category's policy. Both constructors turn the status off when the URL is null or empty,
     * so status true with URL "" yields isStatus false.
     */
    static final class TypeStrategy {
        private boolean mStatus;

        private String mUrl;

        private long mDuration;

        private int mFileSize;

        /**
         * True unless the five-argument constructor or the setter sets it otherwise; toString
         * leaves it out.
         */
        private boolean mIsUseEncrypt = true;

        TypeStrategy(boolean status, String url, long duration, int fileSize) {
            mStatus = status && !TextUtils.isEmpty(url);
            mUrl = url;
            mDuration = duration;
            mFileSize = fileSize;
        }

        TypeStrategy(boolean status, String url, long duration, int fileSize, boolean isUseEncrypt) {
            mStatus = status && !TextUtils.isEmpty(url);
            mUrl = url;
            mDuration = duration;
            mFileSize = fileSize;
            mIsUseEncrypt = isUseEncrypt;
        }

        public boolean isStatus() {
            return mStatus;
        }

        /**
         * Unlike the constructors, stores the value without looking at the URL.
         */
        public void setStatus(boolean status) {
            mStatus = status;
        }

        public String getUrl() {
            return mUrl;
        }

        public void setUrl(String url) {
            mUrl = url;
        }

        public long getDuration() {
            return mDuration;
        }

        public void setDuration(long duration) {
            mDuration = duration;
        }

        public int getFileSize() {
            return mFileSize;
        }

        public void setFileSize(int fileSize) {
            mFileSize = fileSize;
        }

        public boolean getIsUseEncrypt() {
            return mIsUseEncrypt;
        }

        public void setIsUseEncrypt(boolean isUseEncrypt) {
            mIsUseEncrypt = isUseEncrypt;
        }

        @Override
        public String toString() {
            return "TypeStrategy: Status = " + mStatus + ", Url = " + mUrl + ", Duration = " + mDuration
                    + ", FileSize = " + mFileSize;
        }
    }

    /**
     * Stays Integer.MIN_VALUE until setResultCode is called.
     */
    private int mResultCode = Integer.MIN_VALUE;

    private TypeStrategy mException;

    private TypeStrategy mDebug;

    private TypeStrategy mBusiness;

    private boolean mEncrypt;

    private boolean mCompress;

    private long mPolicySeq;

    // 运行日志配置
    private TypeStrategy mCycleStrategy;

    private int mNetType;

    /**
     * Read by Reporter.checkEventCode, which treats a null or empty set as matching no event code.
     */
    private Set<String> mTags;

    /**
     * Read by Reporter to look up named extra parameters and to list their keys.
     */
    private Map<String, String> mExt;

    public int getResultCode() {
        return mResultCode;
    }

    public void setResultCode(int resultCode) {
        this.mResultCode = resultCode;
    }

    public TypeStrategy getExceptionStrategy() {
        return mException;
    }

    public void setExceptionStrategy(TypeStrategy strategy) {
        mException = strategy;
    }

    public TypeStrategy getDebugStrategy() {
        return mDebug;
    }

    public void setDebugStrategy(TypeStrategy strategy) {
        mDebug = strategy;
    }

    public TypeStrategy getBusinessStrategy() {
        return mBusiness;
    }

    public void setBusinessStrategy(TypeStrategy strategy) {
        mBusiness = strategy;
    }

    public TypeStrategy getCycleStrategy() {
        return mCycleStrategy;
    }

    public void setCycleStrategy(TypeStrategy cycleStrategy) {
        this.mCycleStrategy = cycleStrategy;
    }

    public boolean isEncrypt() {
        return mEncrypt;
    }

    public void setEncrypt(boolean encrypt) {
        mEncrypt = encrypt;
    }

    public boolean isCompress() {
        return mCompress;
    }

    public void setCompress(boolean compress) {
        mCompress = compress;
    }

    public long getPolicySeq() {
        return mPolicySeq;
    }

    public void setPolicySeq(long policySeq) {
        mPolicySeq = policySeq;
    }

    public int getNetType() {
        return mNetType;
    }

    public void setNetType(int netType) {
        mNetType = netType;
    }

    public Set<String> getTags() {
        return mTags;
    }

    public void setTags(Set<String> tags) {
        mTags = tags;
    }

    public Map<String, String> getExt() {
        return mExt;
    }

    public void setExt(Map<String, String> ext) {
        mExt = ext;
    }

    @Override
    public String toString() {
        // Each category is followed by a newline, so the text spans several lines in a log.
        StringBuffer sb = new StringBuffer("Strategy{"); //$NON-NLS-1$
        sb.append("mResultCode=") //$NON-NLS-1$
                .append(mResultCode).append(", mException=") //$NON-NLS-1$
                .append(mException).append("\n") //$NON-NLS-1$
                .append(", mDebug=") //$NON-NLS-1$
                .append(mDebug).append("\n") //$NON-NLS-1$
                .append(", mBusiness=") //$NON-NLS-1$
                .append(mBusiness).append("\n") //$NON-NLS-1$
                .append(", mCycleStrategy=") //$NON-NLS-1$
                .append(mCycleStrategy).append("\n") //$NON-NLS-1$
                .append(", mEncrypt=") //$NON-NLS-1$
                .append(mEncrypt).append(", mCompress=") //$NON-NLS-1$
                .append(mCompress).append(", mPolicySeq=") //$NON-NLS-1$
                .append(mPolicySeq).append(", mNetType=") //$NON-NLS-1$
                .append(mNetType).append(", mTags=") //$NON-NLS-1$
                .append(mTags).append(", mExt=") //$NON-NLS-1$
                .append(mExt).append('}');
        return sb.toString();
    }
}
