/*
 * Shows the terms-and-conditions layout and wires its cancel button to the menu navigation
 * inherited from AbstractActivityWeight, which opens RegisterDocumentActivity.
 */
package com.lanveto.telesalud.bmi.generic.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.lanveto.telesalud.bmi.R;
import com.lanveto.telesalud.bmi.domain.view.AbstractActivityWeight;
import com.lanveto.telesalud.bmi.weight.view.RegisterDocumentActivity;

public class TerminosCondicionesActivity extends AbstractActivityWeight implements View.OnClickListener{

    private Button btnTerCondCancel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminos_condiciones);


        btnTerCondCancel = this.findViewById(R.id.btnTerCondCancel);
        btnTerCondCancel.setOnClickListener(this);
    }


    /**
     * Only the cancel button registers this listener, so clicks from any other view id are
     * ignored. The inherited helper takes the target activity class, not an intent.
     */
    @Override
    public void onClick(View v) {
        if (v.getId()== R.id.btnTerCondCancel){
            this.onClickBtnMenuGeneric(RegisterDocumentActivity.class);
        }
    }
}
