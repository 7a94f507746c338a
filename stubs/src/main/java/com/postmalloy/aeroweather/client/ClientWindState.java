// Stand-in for Aeroweather's ClientWindState: the wind the client last received.
package com.postmalloy.aeroweather.client;

public final class ClientWindState {
    public static volatile float received;

    private ClientWindState() {
    }

    public static float strength() {
        return received;
    }
}
