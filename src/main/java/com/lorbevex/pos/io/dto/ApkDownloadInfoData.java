/*
 * Mutable record of one download: its key, download ID, local file name, bytes downloaded, total
 * bytes and an int state. The no-argument constructor leaves the numbers at 0 and the strings
 * null, and the six-argument one sets them all in one step. No check ties downloadLength to
 * totalLength, and state is stored as given.
 */
package com.lorbevex.pos.io.dto;

/**
 * ダウンロード中のAPKの情報を提供するデータクラス。
 */
public class ApkDownloadInfoData {

    /** キー */
    private String key;

    /** ダウンロードID */
    private long downloadId;

    /** ローカルファイル名 */
    private String localFileName;

    /** ダウンロード済み長さ */
    private long downloadLength;

    /** 総バイト数 */
    private long totalLength;

    /** 状態 */
    private int state;

    /**
     * Every field keeps its default, so the numbers are 0 and the strings null until their setters
     * run.
     */
    public ApkDownloadInfoData() {
    }

    /**
     * The arguments are assigned in the order key, downloadId, localFileName, downloadLength,
     * totalLength, state, so two swapped long arguments compile without complaint.
     */
    public ApkDownloadInfoData(String key, long downloadId, String localFileName, long downloadLength, long totalLength, int state) {
        this.key = key;
        this.downloadId = downloadId;
        this.localFileName = localFileName;
        this.downloadLength = downloadLength;
        this.totalLength = totalLength;
        this.state = state;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setDownloadId(long downloadId) {
        this.downloadId = downloadId;
    }

    public void setLocalFileName(String localFileName) {
        this.localFileName = localFileName;
    }

    public void setDownloadLength(long downloadLength) {
        // Stored as given, with no check against totalLength, which is still 0 after the
        // no-argument constructor.
        this.downloadLength = downloadLength;
    }

    public void setTotalLength(long totalLength) {
        this.totalLength = totalLength;
    }

    public void setState(int state) {
        // Any int is accepted, since nothing here limits the range.
        this.state = state;
    }

    public String getKey() {
        return key;
    }

    public long getDownloadId() {
        return downloadId;
    }

    public String getLocalFileName() {
        return localFileName;
    }

    public long getDownloadLength() {
        return downloadLength;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public int getState() {
        return state;
    }
}
