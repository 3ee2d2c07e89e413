/*
 * Carries on the bus whether the user has just logged in or out.
 */
package com.garsalio.patogh.bus;

/**
 * Posted when the user logs in (true) or out (false).
 */
public class LoginStatus {

    private final boolean status;

    public LoginStatus(boolean status) {
        this.status = status;
    }

    public boolean isStatus() {
        return status;
    }
}
