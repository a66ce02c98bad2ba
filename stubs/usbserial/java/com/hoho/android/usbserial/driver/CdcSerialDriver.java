// Stand-in for the USB serial library's CDC driver (the library is not served by any registry):
// the one driver UsbSerialProber hands out.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbDevice;

import java.util.Collections;
import java.util.List;

/** A device spoken to as a CDC serial device, with a single port. */
class CdcSerialDriver implements UsbSerialDriver {

    private final UsbDevice device;
    private final UsbSerialPort port;

    CdcSerialDriver(UsbDevice device) {
        this.device = device;
        this.port = new CdcSerialPort(device);
    }

    @Override
    public UsbDevice getDevice() {
        return device;
    }

    @Override
    public List<UsbSerialPort> getPorts() {
        return Collections.singletonList(port);
    }
}
