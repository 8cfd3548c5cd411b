/*
 * Asks for the family's phone number, prefilled from preferences. A non-blank entry is trimmed and
 * stored under "telefon", which the list screens read to build their requests. The screen then
 * opens the main menu and finishes. A blank entry only shows a warning dialog.
 */
package com.sylavik.ferreries;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class SMSTelefonActivity extends AppCompatActivity {
    EditText txtTelefon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_telefon);

        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        txtTelefon = findViewById(R.id.txtTelefon);
        // EDITABLE lets the user change the text in place; an unset phone leaves the field empty.
        txtTelefon.setText(sharedPref.getString("telefon", ""), TextView.BufferType.EDITABLE);

        findViewById(R.id.btnTelefon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed first, so spaces alone count as empty, and the phone is stored without
                // surrounding whitespace.
                String x_telefon = txtTelefon.getText().toString().trim();
                if (x_telefon.length() > 0) {
                    SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putString("telefon", x_telefon);
                    // commit writes synchronously, so the phone is saved before the menu opens.
                    editor.commit();

                    startActivity(new Intent(getApplicationContext(), MenuInici.class));
                    // Finishing takes this screen off the back stack, so Back from the menu does
                    // not return here.
                    finish();
                } else {
                    AlertDialog alertDialog = new AlertDialog.Builder(SMSTelefonActivity.this).create();
                    alertDialog.setTitle("Atenció");
                    alertDialog.setMessage(getString(R.string.entra_telefon));

                    alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    alertDialog.show();
                }
            }
        });
    }
}
