// Stand-in for the oximeter/thermometer board's side of the USB link: a Robolectric shadow of
// UsbDeviceConnection whose bulk IN reads deliver the frames handed to send(), and whose bulk OUT
// writes are recorded.
package stubs.board;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowUsbDeviceConnection;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

/** Use with {@code @Config(shadows = ShadowBoardConnection.class)}. */
@Implements(UsbDeviceConnection.class)
public class ShadowBoardConnection extends ShadowUsbDeviceConnection {

    private static final LinkedBlockingDeque<byte[]> frames = new LinkedBlockingDeque<>();
    private static final ByteArrayOutputStream written = new ByteArrayOutputStream();
    private static volatile int generation;

    /** Connections opened before the last reset are unplugged: their reads get nothing. */
    private final int openedIn = generation;

    /** Queues a frame, such as "ab97-x36.5\n", for the next bulk IN read. */
    public static void send(String frame) {
        frames.add(frame.getBytes(StandardCharsets.UTF_8));
    }

    /** Everything written to bulk OUT endpoints since the last reset. */
    public static String written() {
        synchronized (written) {
            return new String(written.toByteArray(), StandardCharsets.UTF_8);
        }
    }

    /**
     * Drops queued frames and what was written, and unplugs the connections opened so far, so
     * that a reader left running by an earlier test takes no frame meant for a later one. Tests
     * call it first (Robolectric does not reset a shadow given through @Config by itself).
     */
    public static void reset() {
        generation++;
        frames.clear();
        synchronized (written) {
            written.reset();
        }
    }

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int length, int timeout) {
        return bulkTransfer(endpoint, buffer, 0, length, timeout);
    }

    @Implementation
    @Override
    protected int bulkTransfer(UsbEndpoint endpoint, byte[] buffer, int offset, int length,
            int timeout) {
        if (openedIn != generation) {
            return unplugged(timeout);
        }
        if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
            return read(buffer, offset, length, timeout);
        }
        synchronized (written) {
            written.write(buffer, offset, length);
        }
        return length;
    }

    /** An unplugged device answers nothing: the transfer times out. */
    private static int unplugged(int timeout) {
        try {
            Thread.sleep(timeout > 0 ? timeout : 1000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return -1;
    }

    /**
     * Waits up to timeout ms (0: no limit, as on Android) for a frame and copies it in; a frame
     * longer than length is delivered over several reads. Returns -1 on timeout.
     */
    private int read(byte[] buffer, int offset, int length, int timeout) {
        byte[] frame;
        try {
            frame = timeout > 0 ? frames.poll(timeout, TimeUnit.MILLISECONDS) : frames.take();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return -1;
        }
        if (frame == null) {
            return -1;
        }
        if (openedIn != generation) {
            // Unplugged while waiting: the frame is for a later connection.
            frames.addFirst(frame);
            return -1;
        }
        int n = Math.min(frame.length, length);
        System.arraycopy(frame, 0, buffer, offset, n);
        if (n < frame.length) {
            frames.addFirst(Arrays.copyOfRange(frame, n, frame.length));
        }
        return n;
    }
}
