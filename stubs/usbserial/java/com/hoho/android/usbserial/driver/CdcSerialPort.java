// Stand-in for the USB serial library's CDC port (the library is not served by any registry):
// interface 0 of the device, its bulk IN/OUT endpoints, line coding by CDC SET_LINE_CODING.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.IOException;

/** The serial port of a CDC device, on the device's interface 0. */
class CdcSerialPort implements UsbSerialPort {

    private static final int SET_LINE_CODING_REQUEST_TYPE = 0x21; // host to device, class, interface
    private static final int SET_LINE_CODING = 0x20;
    private static final int CONTROL_TIMEOUT_MS = 5000;

    private final UsbDevice device;
    private UsbDeviceConnection connection;
    private UsbInterface dataInterface;
    private UsbEndpoint in;
    private UsbEndpoint out;

    CdcSerialPort(UsbDevice device) {
        this.device = device;
    }

    @Override
    public void open(UsbDeviceConnection connection) throws IOException {
        if (this.connection != null) {
            throw new IOException("Port already open");
        }
        if (device.getInterfaceCount() == 0) {
            throw new IOException("Device has no interface");
        }
        // This port takes interface 0 for both the bulk endpoints and the SET_LINE_CODING target,
        // while the library's CDC port looks for a separate communication interface and data
        // interface.
        UsbInterface iface = device.getInterface(0);
        if (!connection.claimInterface(iface, true)) {
            throw new IOException("Could not claim interface 0");
        }
        UsbEndpoint bulkIn = null;
        UsbEndpoint bulkOut = null;
        for (int i = 0; i < iface.getEndpointCount(); i++) {
            UsbEndpoint ep = iface.getEndpoint(i);
            if (ep.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) {
                continue;
            }
            if (ep.getDirection() == UsbConstants.USB_DIR_IN && bulkIn == null) {
                bulkIn = ep;
            } else if (ep.getDirection() == UsbConstants.USB_DIR_OUT && bulkOut == null) {
                bulkOut = ep;
            }
        }
        if (bulkIn == null || bulkOut == null) {
            connection.releaseInterface(iface);
            throw new IOException("Interface 0 has no bulk IN and OUT endpoints");
        }
        this.connection = connection;
        this.dataInterface = iface;
        this.in = bulkIn;
        this.out = bulkOut;
    }

    @Override
    public void setParameters(int baudRate, int dataBits, int stopBits, int parity)
            throws IOException {
        checkOpen();
        // Only one stop bit and no parity are accepted here, and any other value throws
        // IllegalArgumentException; the library's CDC port also encodes 1.5 and 2 stop bits and
        // odd, even, mark and space parity.
        byte cdcStopBits;
        if (stopBits == STOPBITS_1) {
            cdcStopBits = 0;
        } else {
            throw new IllegalArgumentException("Unsupported stop bits: " + stopBits);
        }
        byte cdcParity;
        if (parity == PARITY_NONE) {
            cdcParity = 0;
        } else {
            throw new IllegalArgumentException("Unsupported parity: " + parity);
        }
        byte[] lineCoding = {
                (byte) baudRate,
                (byte) (baudRate >>> 8),
                (byte) (baudRate >>> 16),
                (byte) (baudRate >>> 24),
                cdcStopBits,
                cdcParity,
                (byte) dataBits,
        };
        int result = connection.controlTransfer(SET_LINE_CODING_REQUEST_TYPE, SET_LINE_CODING, 0,
                dataInterface.getId(), lineCoding, lineCoding.length, CONTROL_TIMEOUT_MS);
        if (result < 0) {
            throw new IOException("SET_LINE_CODING failed: " + result);
        }
    }

    @Override
    public void write(byte[] src, int timeoutMs) throws IOException {
        checkOpen();
        int offset = 0;
        while (offset < src.length) {
            int n = connection.bulkTransfer(out, src, offset, src.length - offset, timeoutMs);
            if (n <= 0) {
                throw new IOException("Write failed after " + offset + " of " + src.length
                        + " bytes: " + n);
            }
            offset += n;
        }
    }

    @Override
    public int read(byte[] dest, int timeoutMs) throws IOException {
        checkOpen();
        int n = connection.bulkTransfer(in, dest, dest.length, timeoutMs);
        return Math.max(n, 0);
    }

    @Override
    public void close() throws IOException {
        checkOpen();
        connection.releaseInterface(dataInterface);
        connection.close();
        connection = null;
    }

    private void checkOpen() throws IOException {
        if (connection == null) {
            throw new IOException("Port not open");
        }
    }
}
