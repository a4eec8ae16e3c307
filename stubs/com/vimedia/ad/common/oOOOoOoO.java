// Stands in for the ad SDK's error: a message.
package com.vimedia.ad.common;

public final class oOOOoOoO {

    private final String message;

    public oOOOoOoO(String message) {
        this.message = message;
    }

    /** The error's message. */
    public String oOOOoOoO() {
        return message;
    }
}
