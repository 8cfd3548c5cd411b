/*
 * Collects a name before moving on to SMSTelefonActivity. Without a network connection it shows
 * only a retry dialog. Online, it prefills the name field from the "nom" preference and requires
 * the legal-notice checkbox. It then saves a non-blank name under "nom" and hands over to the next
 * screen.
 */
package com.sylavik.ferreries;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Locale;

public class RegisterActivity extends AppCompatActivity {
    Button btnRegister;
    EditText txtNom;
    /**
     * Holds the name loaded in onCreate; the click handler declares its own local x_nom, so the
     * typed name never updates this field.
     */
    public static String x_nom;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        // Offline, the form views are not set up. OK calls recreate(), which reruns onCreate and
        // this check, so the dialog returns until a network is available.
        if(!isOnline()) {
            AlertDialog alertDialog = new AlertDialog.Builder(this).create();
            alertDialog.setTitle(getString(R.string.error_internet));
            alertDialog.setMessage(getString(R.string.activa_internet));

            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    recreate();
                }
            });

            alertDialog.show();
        } else {

            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
            x_nom = sharedPref.getString("nom", "");

            txtNom = findViewById(R.id.txtNom);
            txtNom.setText(x_nom, TextView.BufferType.EDITABLE);

            btnRegister = findViewById(R.id.btnRegister);
            btnRegister.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The untrimmed text is what gets saved; trim is only the emptiness test, so "
                    // x " passes and is stored with its spaces.
                    final String x_nom = txtNom.getText().toString();
                    CheckBox checkbox = findViewById(R.id.chk_avis);
                    // An unchecked box shows the legal-notice text and stops there; the dialog's
                    // OK only closes it.
                    if (!checkbox.isChecked()) {
                        AlertDialog alertDialog = new AlertDialog.Builder(RegisterActivity.this).create();
                        alertDialog.setTitle("Atenció");
                        alertDialog.setMessage(RegisterActivity.this.getString(R.string.avis_legal));

                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                        alertDialog.show();

                    } else {
                        if (x_nom.trim().length() > 0) {


                            Intent i = new Intent(getApplicationContext(), SMSTelefonActivity.class);

                            SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(RegisterActivity.this.getApplicationContext());
                            SharedPreferences.Editor editor = sharedPref.edit();

                            editor.putString("nom", x_nom);
                            // commit writes synchronously, so the name is stored before the next
                            // screen starts; finish keeps back from returning here.
                            editor.commit();

                            startActivity(i);
                            finish();
                        } else if (x_nom.trim().length() == 0) {

                            // Reached only when the trimmed name is empty.
                            AlertDialog alertDialog = new AlertDialog.Builder(RegisterActivity.this).create();
                            alertDialog.setTitle("Atenció");
                            alertDialog.setMessage(RegisterActivity.this.getString(R.string.entra_nom));

                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                            alertDialog.show();

                        }
                    }
                }
            });
        }
    }
    // mostra avis legal
    public void MostraAvisLegal(View view) {
        // Maps the device language to the lan code: "ca" gives 1, "en" gives 3, and any other
        // language, for example "es", stays 2.
        String currentLanguage = Locale.getDefault().getLanguage();
        String x_lang = "2";
        if (currentLanguage.equals("ca")) {
            x_lang = "1";
        }
        if (currentLanguage.equals("en")) {
            x_lang = "3";
        }

        Intent intent = new Intent(this, WebViewDialogActivity.class);
        intent.putExtra("URL", "http://www.school-portal.example/app_school/avis_legal.php?lan=" +x_lang);
        startActivity(intent);
    }
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active; isConnectedOrConnecting
        // also treats a connection still being set up as online.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }
}
