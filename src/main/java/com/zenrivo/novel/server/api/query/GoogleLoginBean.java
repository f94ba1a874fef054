package com.zenrivo.novel.server.api.query;

/**
 * Body of a Google login: the sign-in's ID token.
 */
public class GoogleLoginBean {
    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
