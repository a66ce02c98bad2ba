package com.lanveto.telesalud.bmi.generic.view;

import android.os.Bundle;
import android.view.View;

import com.lanveto.telesalud.bmi.R;
import com.lanveto.telesalud.bmi.domain.view.AbstractActivityWeight;
import com.lanveto.telesalud.bmi.weight.view.HomeWeightActivity;

/**
 * Shown when a person would have to register by phone while the REGISTRO module is off.
 */
public class NoRegisterActivity extends AbstractActivityWeight {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_register);
    }

    public void onclickRegresar(View v) {
        onClickBtnMenuGeneric(HomeWeightActivity.class);
    }
}
