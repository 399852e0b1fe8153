package com.lorbevex.pos.model;

/**
 * 決済アカウントの情報 (stored as JSON in the preferences; the password is kept encrypted)
 */
public class IxdevoData {

    private String userName;

    private byte[] password;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public byte[] getPassword() {
        return password;
    }

    public void setPassword(byte[] password) {
        this.password = password;
    }
}
