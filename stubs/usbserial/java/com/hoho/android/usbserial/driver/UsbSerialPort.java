// Stand-in for the USB serial library's port type (the library is not served by any registry):
// only what AbstractActivitySerialInputLanveto and SerialInputOutputManager call.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDeviceConnection;

import java.io.IOException;

/** One serial port of a USB device. */
public interface UsbSerialPort {

    int STOPBITS_1 = 1;

    int PARITY_NONE = 0;

    /** Claims the port's interface on an opened connection and finds its bulk endpoints. */
    void open(UsbDeviceConnection connection) throws IOException;

    /** Sets baud rate, data bits, stop bits and parity on the device. */
    void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException;

    /** Writes all of src, each transfer waiting up to timeoutMs. */
    void write(byte[] src, int timeoutMs) throws IOException;

    /** Reads into dest, waiting up to timeoutMs; returns the count read, 0 when nothing came. */
    int read(byte[] dest, int timeoutMs) throws IOException;

    /** Releases the port's interface and closes its connection. */
    void close() throws IOException;
}
