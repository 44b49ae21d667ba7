package cn.ixbetec.standin;

import java.io.IOException;

/**
 * One stand-in server for the whole test run: the app's and the SDK's clients keep the address
 * they were first built with, so every test class talks to the same server.
 */
public final class SharedStandIn {

    private static StandInServer server;

    private SharedStandIn() {
    }

    public static synchronized StandInServer get() throws IOException {
        if (server == null) server = StandInServer.start(0);
        // This is set on every call, not only the first, so it is back even if a test changed it.
        System.setProperty(StandInServer.PROPERTY, server.baseUrl());
        return server;
    }
}
