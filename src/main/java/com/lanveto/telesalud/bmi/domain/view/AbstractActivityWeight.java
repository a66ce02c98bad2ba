/*
 * Base activity with navigation and dialog helpers. Each navigation helper starts its target with
 * NEW_TASK and CLEAR_TASK, so the target replaces the whole back stack. runnableHome goes back to
 * HomeWeightActivity the same way and is removed from handlerHome in onPause. Other helpers build
 * a non-cancelable alert, map a flag to a view visibility, and read a hardware address from the
 * network interfaces.
 */
package com.lanveto.telesalud.bmi.domain.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lanveto.telesalud.bmi.weight.view.HomeWeightActivity;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public abstract class AbstractActivityWeight extends AppCompatActivity {


    protected static int TIME_OUT = 120000;
    protected Handler handlerHome = new Handler();

    protected void onClickBtnMenuGeneric(Class classnew) {
        Intent intend = new Intent(getBaseContext(), classnew);
        // CLEAR_TASK together with NEW_TASK drops every activity already in the task, so Back
        // cannot return to the caller.
        intend.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intend);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any pending return to home is cancelled when the activity leaves the foreground; it runs
        // again only if something posts it again.
        handlerHome.removeCallbacks(runnableHome);
    }

    protected Runnable runnableHome = new Runnable() {
        @Override
        public void run() {
            Intent intend = new Intent(getBaseContext(), HomeWeightActivity.class);
            intend.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intend);
        }
    };

    protected void onClickBtnMenuGeneric(Class classnew, Bundle  bundle) {
        Intent intend = new Intent(getBaseContext(), classnew);
        intend.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        intend.putExtras(bundle);
        startActivity(intend);
    }


    @Deprecated
    protected String getMacAddress() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            String mac = "";
            Iterator<NetworkInterface> iterator = all.iterator();
            // The first listed interface with a hardware address is read; loopback has none
            while (iterator.hasNext() && mac.isEmpty()) {
                NetworkInterface nif = iterator.next();
                if (nif.getHardwareAddress() == null) continue;
                for (int i = 0; i < nif.getHardwareAddress().length; i++) {
                    // The 0xFF mask turns signed bytes into 0 to 255, so byte -1 becomes "ff"
                    // rather than "ffffffff"; single digits are padded, so 0x0A gives "0A".
                    String macT = Integer.toHexString(nif.getHardwareAddress()[i] & 0xFF);
                    if (macT.length() == 1) {
                        macT = "0" + macT;
                    }
                    // Every byte adds a trailing colon, so the result ends with ":", as in
                    // "AA:BB:CC:DD:EE:FF:".
                    mac += macT.toUpperCase() + ":";
                }
            }

            return mac;
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return "0";
    }

    /**
     * The built dialog cannot be dismissed by Back or by an outside touch. Only when isCancel is
     * true does it get a "Cancelar" button that cancels it; a null isCancel throws on unboxing.
     * The caller adds other buttons and shows the dialog, and v is not used.
     */
    public AlertDialog.Builder getAlert(Context context, String title, String message, View v,Boolean isCancel){

        AlertDialog.Builder alertDialog =  new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(false);

        if(isCancel) {
            alertDialog.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
        }

        return alertDialog;
    }

    protected Integer selectEnable(Boolean isEnable){
        // INVISIBLE hides the view but keeps its layout space.
        return isEnable ? View.VISIBLE : View.INVISIBLE;
    }

    /**
     * Starts classDisabled when isEnable is true and classPrincipal when it is false, clearing the
     * task in both cases.
     */
    protected void viewOnModuleEnable(Boolean isEnable, Class classPrincipal, Class classDisabled){
        Intent intend = new Intent(getBaseContext(), classDisabled);
        if(!isEnable){
            intend = new Intent(getBaseContext(), classPrincipal);
        }
        intend.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intend);
    }


    /**
     * Navigates to classDisabled only when the module is disabled. The returned true lets the
     * caller stop its own work, since this activity's task has been replaced.
     */
    protected Boolean viewOnModuleDisable(Boolean isEnable, Class classDisabled){
        if(!isEnable){
            Intent intend =  new Intent(getBaseContext(), classDisabled);
            intend.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intend);
            return true;
        }else{
            return false;
        }

    }
}
