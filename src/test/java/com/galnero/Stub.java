package com.galnero;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.net.Socket;
import java.util.function.BooleanSupplier;

/**
 * Starts the stubs/ backend once per test JVM, as its own process, and stops it when the JVM
 * exits; waits for the answers that Volley delivers on the main looper.
 */
public final class Stub {
    private static Process process;

    public static synchronized void start() throws Exception {
        if (process != null || listening()) {
            return;
        }
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/Backend.java")
                .redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        Thread pump = new Thread(() -> {
            try {
                process.getInputStream().transferTo(System.out);
            } catch (IOException ignored) {
            }
        });
        pump.setDaemon(true);
        pump.start();
        long end = System.currentTimeMillis() + 60_000;
        while (!listening()) {
            if (!process.isAlive() || System.currentTimeMillis() > end) {
                throw new IllegalStateException("the stubs/ backend did not start");
            }
            Thread.sleep(100);
        }
    }

    private static boolean listening() {
        for (int port : new int[]{80, 443}) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
            } catch (IOException e) {
                return false;
            }
        }
        return true;
    }

    /** Runs the main looper until done holds, failing after 20 seconds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
