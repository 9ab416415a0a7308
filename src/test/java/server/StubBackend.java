/*
 * start() and stop() are synchronized. The flag is set only after StubServer.main returns, so if
 * main throws, the flag stays unset and the next start() tries again. stop() clears the flag, so
 * the server can be brought up again later.
 */
package server;

/**
 * Starts stubs/server once per test JVM, through its main class. The flag is a system property
 * because Robolectric may load this class in more than one class loader.
 */
public final class StubBackend {

    private static final String STARTED = "stub.server.started";

    private StubBackend() {
    }

    public static synchronized void start() throws Exception {
        if (System.getProperty(STARTED) == null) {
            StubServer.main(new String[0]);
            System.setProperty(STARTED, "true");
        }
    }

    /**
     * Takes the backend down; the next start() brings it up again.
     */
    public static synchronized void stop() {
        StubServer.stop();
        System.clearProperty(STARTED);
    }
}
