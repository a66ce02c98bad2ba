/*
 * Asks for height, which is required, and an optional email, and puts both into the cached user
 * client. It then maps the whole client to a database record, merges that record, and opens the
 * weight start screen as a fresh task.
 */
package com.lanveto.telesalud.bmi.weight.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanveto.telesalud.bmi.R;
import com.lanveto.telesalud.bmi.domain.CacheWeight;
import com.lanveto.telesalud.bmi.domain.db.domain.DatabasesCentralHelp;
import com.lanveto.telesalud.bmi.domain.db.model.UserDb;
import com.lanveto.telesalud.bmi.domain.help.MapperUser;

public class UserProfileEmailAndWeightActivity extends AppCompatActivity {

    private TextView txtEmail;
    private TextView txtHeigth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile_email_and_weight);
        txtEmail=findViewById(R.id.txtEmail);
        txtHeigth=findViewById(R.id.txtHeight);
    }

    public void onContinue(View view) {
        String height = txtHeigth.getText().toString();
        String email = txtEmail.getText().toString();

        // Only height is required. Returning here leaves the cache and the database untouched.
        if((height.isEmpty())){
            Toast.makeText(getBaseContext(),"la altura son obligatorios",Toast.LENGTH_LONG).show();
            return;
        }
        if((email==null)||(email.isEmpty())){
            // A blank email is saved as "NA" rather than as an empty string.
            email = "NA";
        }
        CacheWeight.getInstance().getUserClient().setHeight(height);
        CacheWeight.getInstance().getUserClient().setEmail(email);
        // Maps the whole cached client, not just these two fields, so every value held there is
        // merged into the database.
        UserDb userDb = MapperUser.clientByUserDb(CacheWeight.getInstance().getUserClient());
        DatabasesCentralHelp.getInstance().mergeUser(getBaseContext(),userDb);
        Intent intend = new Intent(getBaseContext(), InitWeigthActivity.class);
        intend.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intend);
    }
}
