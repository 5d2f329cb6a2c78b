/*
 * Holds the token string from a login reply, which is null if the key is absent.
 */
package com.beltatia.business.Bean;

/**
 * 登录回复(POST /tokens)。
 */
public class UserToken {
    private String token;

    public String getToken() {
        return token;
    }
}
