/*
 * Four states; ordinal() gives wait 0, checking 1, pass 2 and fail 3.
 */
package com.beltatia.business.Bean;

public enum AccountStatus {
    wait,
    checking,
    pass,
    fail;
}
