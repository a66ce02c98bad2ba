// Stand-in for the USB serial library's IO manager (the library is not served by any registry):
// only what AbstractActivitySerialInputLanveto calls.
package com.hoho.android.usbserial.util;

import com.hoho.android.usbserial.driver.UsbSerialPort;

import java.util.Arrays;

/**
 * Reads a port on its own thread and hands each chunk read to the listener; the first failure
 * goes to onRunError and ends the thread.
 */
public class SerialInputOutputManager {

    private static final int READ_TIMEOUT_MS = 200;
    private static final int BUFFER_SIZE = 4096;

    public interface Listener {
        /** A copy of the bytes of one read; called on the reader thread. */
        void onNewData(byte[] data);

        /** The failure that ended the reader thread. */
        void onRunError(Exception e);
    }

    private final UsbSerialPort port;
    private final Listener listener;
    private Thread thread;

    public SerialInputOutputManager(UsbSerialPort port, Listener listener) {
        this.port = port;
        this.listener = listener;
    }

    public synchronized void start() {
        if (thread != null) {
            throw new IllegalStateException("Already started");
        }
        thread = new Thread(this::run, "SerialInputOutputManager");
        thread.setDaemon(true);
        thread.start();
    }

    /** Ends the reader thread; the port stays open. */
    public synchronized void stop() {
        if (thread != null) {
            thread.interrupt();
        }
    }

    private void run() {
        byte[] buffer = new byte[BUFFER_SIZE];
        try {
            while (!Thread.currentThread().isInterrupted()) {
                int n = port.read(buffer, READ_TIMEOUT_MS);
                if (n > 0) {
                    listener.onNewData(Arrays.copyOf(buffer, n));
                }
            }
        } catch (Exception e) {
            listener.onRunError(e);
        }
    }
}
