/*
 * Shows a fixed screen whose button handler sends the user back to the weight home screen.
 */
package com.lanveto.telesalud.bmi.generic.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.lanveto.telesalud.bmi.R;
import com.lanveto.telesalud.bmi.weight.view.HomeWeightActivity;

public class NotRedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_not_red);
    }

    /**
     * The layout binds this handler by name. NEW_TASK plus CLEAR_TASK throws away the current back
     * stack, so Back cannot return to this screen.
     */
    public void onclickRegresar(View v) {
        Intent intend  = new Intent(getBaseContext(), HomeWeightActivity.class);
        intend.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intend);
    }


}
