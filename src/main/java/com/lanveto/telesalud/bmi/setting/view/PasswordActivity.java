/*
 * Checks the typed password against rows 1 and 2 of user_admin and opens SettingActivity on the
 * first match. A blank field or no match shows a toast and leaves the screen open. Cancel goes
 * home.
 */
package com.lanveto.telesalud.bmi.setting.view;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.lanveto.telesalud.bmi.R;
import com.lanveto.telesalud.bmi.domain.db.model.UsuerAdmin;
import com.lanveto.telesalud.bmi.domain.db.repository.UserAdminRepository;
import com.lanveto.telesalud.bmi.domain.view.AbstractActivityWeight;
import com.lanveto.telesalud.bmi.weight.view.HomeWeightActivity;

/**
 * Admin sign-in. The password of either user_admin row (1 ADMIN, 2 USER) opens the settings menu.
 */
public class PasswordActivity extends AbstractActivityWeight implements View.OnClickListener {

    private EditText ediPasswordAdmin;
    private Button btnPasswordIngresar, btnPasswordCancel;
    private UserAdminRepository userAdminRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);

        ediPasswordAdmin = findViewById(R.id.ediPasswordAdmin);

        btnPasswordIngresar = findViewById(R.id.btnPasswordIngresar);
        btnPasswordIngresar.setOnClickListener(this);

        btnPasswordCancel = findViewById(R.id.btnPasswordCancel);
        btnPasswordCancel.setOnClickListener(this);

        userAdminRepository = new UserAdminRepository(getBaseContext());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnPasswordIngresar:
                onClickIngresar();
                break;
            case R.id.btnPasswordCancel:
                onClickBtnMenuGeneric(HomeWeightActivity.class);
                break;
        }
    }

    private void onClickIngresar(){
        String password = ediPasswordAdmin.getText().toString();
        // Not trimmed: a password made only of spaces passes this check and is compared as typed.
        if(password.isEmpty()){
            Toast.makeText(getBaseContext(),"La contraseña es requerida",Toast.LENGTH_LONG).show();
            return;
        }
        // Row 1 is tried before row 2, and each findById opens and closes the database on its own.
        // A missing row comes back as an empty UsuerAdmin rather than null, so the loop needs no
        // null check on it.
        for(Long id : new Long[]{1L, 2L}){
            UsuerAdmin usuerAdmin = userAdminRepository.findById(id);
            // Called on the typed text, so a null stored password simply gives false rather than
            // throwing.
            if(password.equals(usuerAdmin.getPassword())){
                onClickBtnMenuGeneric(SettingActivity.class);
                return;
            }
        }
        Toast.makeText(getBaseContext(),"Contraseña incorrecta",Toast.LENGTH_LONG).show();
    }
}
