/*
 * Activity base that reads oximetry and temperature from a USB serial device. startSerial stores
 * the listener and posts runnableTenciometro, which opens port 0 of the first driver found, starts
 * a SerialInputOutputManager with this activity as its listener, and writes a newline to the
 * device. The manager delivers bytes to onNewData, which buffers them, parses both values and
 * hands them to the listener. onDestroy stops the manager and closes the port.
 */
package com.lanveto.telesalud.bmi.domain.view;

import android.content.Context;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.os.Handler;
import android.widget.Toast;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.driver.UsbSerialProber;
import com.hoho.android.usbserial.util.SerialInputOutputManager;

import java.io.IOException;
import java.util.List;

public abstract class AbstractActivitySerialInputLanveto extends AbstractActivityWeight implements SerialInputOutputManager.Listener {

    /**
     * Holds this activity for use inside the anonymous Runnable, where this would mean the
     * Runnable; startSerial sets it before posting.
     */
    protected AbstractActivitySerialInputLanveto activity;
    public SerialValueListener serialValueListener;
    private SerialInputOutputManager usbIoManager;
    private UsbSerialPort port;
    /**
     * These hold the last parsed values and stay "0" until the first successful parse.
     */
    private String temperatura = "0";
    private String oximetria = "0";
    /**
     * Buffers incoming chunks and is cleared only after a successful parse, so a reading split
     * across several chunks can still be parsed.
     */
    StringBuilder sData = new StringBuilder();
    private String palabra = "\n";
    private int baudrate = 115200;
    private int dataBit = 8;
    protected Handler handlerOffline = new Handler();

    protected void startSerial(SerialValueListener serial) {
        this.serialValueListener = serial;
        activity = this;
        handlerOffline.post(runnableTenciometro);
    }

    protected Runnable runnableTenciometro = new Runnable() {
        @Override
        public void run() {

            try {
                UsbManager manager = (UsbManager) getSystemService(Context.USB_SERVICE);
                List<UsbSerialDriver> drivers = UsbSerialProber.getDefaultProber().findAllDrivers(manager);

                // When no driver is found or openDevice returns null, the runnable ends without
                // opening anything or telling the user.
                if (drivers.isEmpty()) {
                    return;
                }

                for (int i = 0; i < drivers.size(); i++) {
                    UsbSerialDriver dr = drivers.get(i);
                    // Shows one toast per device found, with its index followed by its device
                    // name.
                    Toast.makeText(getBaseContext(), "=" + i + dr.getDevice().getDeviceName(), Toast.LENGTH_LONG).show();
                }

                // Open a connection to the first available driver.
                UsbSerialDriver driver = drivers.get(0);
                UsbDeviceConnection connection = manager.openDevice(driver.getDevice());
                if (connection == null) {
                    return;
                }

                port = driver.getPorts().get(0); // Most devices have just one port (port 0)
                port.open(connection);
                // The port is configured for 115200 baud, 8 data bits, 1 stop bit and no parity.
                port.setParameters(baudrate, dataBit, UsbSerialPort.STOPBITS_1, UsbSerialPort.PARITY_NONE);

                usbIoManager = new SerialInputOutputManager(port, activity);
                usbIoManager.start();
                // The newline is written after the reader has started, and the write waits up to
                // 5000 ms.
                port.write(palabra.getBytes(), 5000);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    /**
     * Stops the reader thread and releases the device, which stays claimed otherwise.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (usbIoManager != null) usbIoManager.stop();
            if (port != null) port.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onNewData(final byte[] data) {
        // The manager calls this on its own reader thread; runOnUiThread moves buffer handling and
        // the listener call to the UI thread, so sData is used from one thread only.
        runOnUiThread(() -> {
            String chunk = new String(data);
            sData.append(chunk);
            try {
                // The buffer is split on '-': oximetry is the first part from index 2, and
                // temperature is characters 1 to 4 of the trimmed second part. For a buffer
                // "XX98-T36.50", the listener gets "98" and "36.5".
                String[] dato = sData.toString().split("-");
                oximetria = dato[0].substring(2);
                temperatura = dato[1].trim().substring(1, 5);
                serialValueListener.onGetValue(oximetria, temperatura);
                sData = new StringBuilder();
            } catch (Exception e) {
                Toast.makeText(getBaseContext(), e.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onRunError(Exception e) {

    }

    /**
     * Receives each parsed pair of oximetry and temperature strings on the UI thread.
     */
    public interface SerialValueListener {
        void onGetValue(String oximetria, String temperatura);
    }

    public String getTemperatura() {
        return temperatura;
    }

    public String getOximetria() {
        return oximetria;
    }
}
