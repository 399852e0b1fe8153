package com.lorbevex.pos.io.auth.dto;

/**
 * Tokens handed back in a callback URL (query parameters jwt and refresh).
 */
public class RefreshTokenResultData {

    private String accessToken;

    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }
}
