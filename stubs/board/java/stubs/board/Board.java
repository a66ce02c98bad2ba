// Stand-in for the oximeter/thermometer board as a USB device: one interface with a bulk IN and a
// bulk OUT endpoint, attached to Robolectric's UsbManager. Its data comes from ShadowBoardConnection.
package stubs.board;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

/** Attaches the board to the host, with permission granted. */
public final class Board {

    private static final String DEVICE_NAME = "/dev/bus/usb/001/002";
    private static final int MAX_PACKET_SIZE = 64;

    private Board() {
    }

    public static UsbDevice attach(Context context) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);

        UsbEndpoint in = new UsbEndpoint(0x81 /* EP 1 IN */, UsbConstants.USB_ENDPOINT_XFER_BULK,
                MAX_PACKET_SIZE, 0);
        UsbEndpoint out = new UsbEndpoint(0x01 /* EP 1 OUT */, UsbConstants.USB_ENDPOINT_XFER_BULK,
                MAX_PACKET_SIZE, 0);
        UsbInterface serial = new UsbInterface(0, 0, "serial", UsbConstants.USB_CLASS_CDC_DATA, 0, 0);
        serial.setEndpoints(new Parcelable[] {in, out});
        UsbConfiguration configuration = new UsbConfiguration(1, "default", 0x80, 50);
        configuration.setInterfaces(new Parcelable[] {serial});

        UsbDevice device = new UsbDevice.Builder(DEVICE_NAME, 0x1234, 0x0001,
                UsbConstants.USB_CLASS_PER_INTERFACE, 0, 0, "Board", "Oximeter/thermometer",
                "1.0", new UsbConfiguration[] {configuration}, "0001",
                false, false, false, false, false)
                .build(new IUsbSerialReader.Default());

        shadowOf(usbManager).addOrUpdateUsbDevice(device, true);
        return device;
    }
}
