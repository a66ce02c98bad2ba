/*
 * Edits one stored calibration offset for a sensor reading. The launching intent supplies the
 * title and the calibration id, and onResume loads that Calibracion and shows its value as the
 * variation. The plus and minus buttons shift the variation by 0.5 and recompute the final value
 * as variation plus measurement. The test button starts the inherited serial input with this
 * activity as listener. Each reading arrives in onGetValue, fills the measurement and recomputes
 * the final value through UtilsHelp. Saving writes the variation text back to the repository and
 * reruns ConfigEnv.configModules.
 */
package com.lanveto.telesalud.bmi.setting.calibracion;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lanveto.telesalud.bmi.R;
import com.lanveto.telesalud.bmi.domain.config.ConfigEnv;
import com.lanveto.telesalud.bmi.domain.db.model.Calibracion;
import com.lanveto.telesalud.bmi.domain.db.repository.CalibracionRepository;
import com.lanveto.telesalud.bmi.domain.help.UtilsHelp;
import com.lanveto.telesalud.bmi.domain.view.AbstractActivitySerialInputLanveto;

public class ConfiCalibracionActivity extends AbstractActivitySerialInputLanveto implements View.OnClickListener, AbstractActivitySerialInputLanveto.SerialValueListener {

    /**
     * Title text from the "calibration" extra. It stays null when the intent has no extras.
     */
    private String selectmodule;
    private TextView txtTitleCalibracion;
    private Button btnCalibracionSum;
    private Button btnCalibracionRes;
    private Button btnCalibrarGuardar;
    private Button btnCalibracionCancel;
    private Button btnCalibracionTest;
    private TextView ediCalibracionVariacion;
    private TextView ediCalibracionMedicion;
    private TextView ediCalibracionValorFinal;
    /**
     * Comes from the "idCalibracion" extra. onResume depends on it being set, so the activity must
     * be started with extras.
     */
    private Integer idCalibration;
    private CalibracionRepository calibracionRepository;
    private Calibracion calibracion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_confi_calibracion);
        Bundle b = getIntent().getExtras();
        if (b != null){
            selectmodule = b.getString("calibration");
            idCalibration = b.getInt("idCalibracion");
        }
        calibracionRepository = new CalibracionRepository(getBaseContext());
        txtTitleCalibracion = this.findViewById(R.id.txtTitleCalibracion);
        txtTitleCalibracion.setText(selectmodule);
        btnCalibracionSum        = this.findViewById(R.id.btnCalibracionSum);
        btnCalibracionSum.setOnClickListener(this);
        btnCalibracionCancel = this.findViewById(R.id.btnCalibrarCancel);
        btnCalibracionCancel.setOnClickListener(this);
        btnCalibracionRes = this.findViewById(R.id.btnCalibracionRes);
        btnCalibracionRes.setOnClickListener(this);
        btnCalibrarGuardar = this.findViewById(R.id.btnCalibrarGuardar);
        btnCalibrarGuardar.setOnClickListener(this);
        btnCalibracionTest = this.findViewById(R.id.btnCalibracionTest);
        btnCalibracionTest.setOnClickListener(this);
        ediCalibracionVariacion = this.findViewById(R.id.ediCalibracionVariacion);
        // All three fields start at "0" so the plus and minus handlers can parse them before any
        // reading arrives. onResume then replaces the variation with the stored value.
        ediCalibracionVariacion.setText("0");
        ediCalibracionMedicion = this.findViewById(R.id.ediCalibracionMedicion);
        ediCalibracionMedicion.setText("0");
        ediCalibracionValorFinal = this.findViewById(R.id.ediCalibracionValorFinal);
        ediCalibracionValorFinal.setText("0");
    }

    @Override
    protected void onResume() {
        super.onResume();
        calibracion = calibracionRepository.findById(idCalibration.longValue());
        ediCalibracionVariacion.setText(calibracion.getValue().toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCalibracionRes:
                this.onClickRes();
                break;
            case R.id.btnCalibracionSum:
                this.onClickSum();
                break;
            case R.id.btnCalibracionTest:
                this.calibracionTest();
                break;
            case R.id.btnCalibrarCancel:
                onClickBtnMenuGeneric(PanelCalibracionActivity.class);
                break;
            case R.id.btnCalibrarGuardar:
                this.onClickGuardarCalibracion();
                break;
            default:
                break;
        }
    }

    /**
     * The measurement shows "1" until the first serial reading replaces it through onGetValue.
     */
    private void calibracionTest() {
        ediCalibracionMedicion.setText("1");
        this.startSerial(this);
    }

    /**
     * Example: variation 1.0 and measurement 36.0 give a variation of 0.5 and a final value of
     * 36.5. Both fields are parsed as doubles, so they must hold numeric text.
     */
    private void onClickRes() {
        Double doubleVariacion  = Double.parseDouble(ediCalibracionVariacion.getText().toString());
        Double doubleMedicion   = Double.parseDouble(ediCalibracionMedicion.getText().toString());
        doubleVariacion = doubleVariacion - 0.5;
        Double doubleValorFinal = doubleVariacion + doubleMedicion;
        String numValorfinal =  String.valueOf(doubleValorFinal);
        String numVariacion  = String.valueOf(doubleVariacion);
        ediCalibracionValorFinal.setText(numValorfinal);
        ediCalibracionVariacion.setText(numVariacion);
    }

    /**
     * Same as onClickRes but adds 0.5: variation 1.0 and measurement 36.0 give 1.5 and 37.5.
     * Unlike refreshValorFinal, no UtilsHelp check is applied here.
     */
    private void onClickSum() {
        Double doubleVariacion  = Double.parseDouble(ediCalibracionVariacion.getText().toString());
        Double doubleMedicion   = Double.parseDouble(ediCalibracionMedicion.getText().toString());
        doubleVariacion = doubleVariacion + 0.5;
        Double doubleValorFinal = doubleVariacion + doubleMedicion;
        String numValorfinal =  String.valueOf(doubleValorFinal);
        String numVariacion  = String.valueOf(doubleVariacion);
        ediCalibracionValorFinal.setText(numValorfinal);
        ediCalibracionVariacion.setText(numVariacion);
    }

    /**
     * A calibration keyed TEMPERATURA passes 30 to the UtilsHelp temperature check. Every other
     * key goes to the general check with 90. calibracion must already have been loaded by
     * onResume.
     */
    private void refreshValorFinal() {
        Double doubleVariacion  = Double.parseDouble(ediCalibracionVariacion.getText().toString());
        Double doubleMedicion   = Double.parseDouble(ediCalibracionMedicion.getText().toString());
        Double valorFinal       = 0D;
        if (calibracion.getKey().equals("TEMPERATURA")){
            valorFinal = UtilsHelp.validationValueFinalTemperatura(doubleMedicion, doubleVariacion, 30D);
        }else{
            valorFinal = UtilsHelp.validationValueFinal(doubleMedicion, doubleVariacion, 90D);
        }

        ediCalibracionValorFinal.setText(valorFinal.toString());
    }

    private void onClickGuardarCalibracion(){
        // Only the variation is saved, as text. The measurement and final value are display-only.
        this.calibracion.setValue(ediCalibracionVariacion.getText().toString());
        this.calibracionRepository.update(this.calibracion, this.calibracion.getId().longValue());
        ConfigEnv.configModules();
        Toast.makeText(getBaseContext(), "Se Guarda con exito", Toast.LENGTH_LONG).show();
    }


    /**
     * Callback from the serial input started in calibracionTest. Only the key OXIMETRIA selects
     * the oximetry reading. Any other key, TEMPERATURA included, shows the temperature reading.
     */
    @Override
    public void onGetValue(String oximetria, String temperatura) {
        if (calibracion.getKey().equals("OXIMETRIA")){
            ediCalibracionMedicion.setText(oximetria);
        }else {
            ediCalibracionMedicion.setText(temperatura);
        }
        refreshValorFinal();
    }



}
