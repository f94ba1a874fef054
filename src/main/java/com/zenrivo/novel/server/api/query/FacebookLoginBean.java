package com.zenrivo.novel.server.api.query;

/**
 * Body of a Facebook login: the user id and access token.
 */
public class FacebookLoginBean {
    private String userId;
    private String accessToken;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
