// Stand-in for the USB serial library's driver type (the library is not served by any registry):
// only what AbstractActivitySerialInputLanveto calls.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.util.List;

/** One attached USB device and the serial ports it offers. */
public interface UsbSerialDriver {

    UsbDevice getDevice();

    List<UsbSerialPort> getPorts();
}
