package com.app.gqoutes.network;

/**
 * Implemented by a context that wants to hear when the ad-configuration request times out.
 */
public interface OnConnectionTimeoutListener {
    void onConnectionTimeout();
}
