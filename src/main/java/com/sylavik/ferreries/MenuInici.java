/*
 * Main menu screen whose public handlers each take a View and open one destination. A destination
 * is either the in-app web view, given a fixed address under the extra key URL, or an address
 * handed to whatever app handles ACTION_VIEW, or one of the list screens. Several handlers read
 * the phone number saved under "telefon" in the default shared preferences and add it to the
 * address, either as is or Base64-encoded, so they rely on it having been stored earlier. Back
 * presses use the exit flag and a main-thread timer so that leaving needs two presses close
 * together.
 */
package com.sylavik.ferreries;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class MenuInici extends AppCompatActivity {

    /**
     * Set by a first back press and cleared three seconds later; a second press while it is true
     * finishes the activity.
     */
    private Boolean exit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu);

    }

    /**
     * None of the handlers read the View argument; the screen shown depends only on the fixed
     * address placed under URL.
     */
    public void MostraEOIBD(View view) {
        Intent intent = new Intent(this, WebViewDialogActivity.class);
        intent.putExtra("URL", "http://www.school-portal.example/app_school/infocaps_android.php?id=11874");
        startActivity(intent);
    }

    public void MostraMesEOI(View view) {
        Intent intent = new Intent(this, WebViewDialogActivity.class);
        intent.putExtra("URL", "http://www.school-portal.example/app_school/infocaps_android.php?id=11881");
        startActivity(intent);
    }

    public void MostraHoraris(View view) {
    }

    public void MostraComunicats(View view) {
        // Opens a native list screen instead of a web page, with no extras passed.
        Intent myIntent = new Intent(this, AndroidXMLParsingActivity.class);
        startActivity(myIntent);
    }

    public void MostraCalendari(View view) {
        Intent intent = new Intent(this, WebViewDialogActivity.class);
        intent.putExtra("URL","http://www.school-portal.example/app_school/infocaps_android.php?id=11875");
        startActivity(intent);
    }

    public void MostraElsVespres(View view) {
        Intent intent = new Intent(this, WebViewDialogActivity.class);
        intent.putExtra("URL", "http://www.school-portal.example/app_school/infocaps_android.php?id=11882");
        startActivity(intent);
    }

    public void MostraAgenda(View view) {
        Intent myIntent = new Intent(this, AndroidXMLParsingActivityAgenda.class);
        startActivity(myIntent);
    }

    public void MostraTutor(View view) {
        Intent myIntent = new Intent(this, AndroidXMLParsingActivityMessages.class);
        startActivity(myIntent);
    }

    public void MostraWeb(View view) {
        Intent intent = new Intent(this, WebViewDialogActivity.class);
        intent.putExtra("URL", "http://www.school-portal.example/app_school/infocaps_android.php?id=11891");
        startActivity(intent);
    }

    public void MostraAMPA(View view) {
        Intent intent = new Intent(this, WebViewDialogActivity.class);
        intent.putExtra("URL", "http://www.school-portal.example/app_school/infocaps_android.php?id=11860");
        startActivity(intent);
    }

    public void MostraContacta(View view) {
        Intent intent = new Intent(this, WebViewDialogActivity.class);
        intent.putExtra("URL", "http://www.school-portal.example/app_school/contacta.php");
        startActivity(intent);
    }

    public void MostraAlumnes(View view) {

        // Reads the stored phone number; the null default means nothing has been saved yet.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        String tel = sharedPref.getString("telefon", null );

        Intent intent = new Intent(this, WebViewDialogActivity.class);
        // The number goes into the query unencoded, unlike the Base64 handlers below; if none was
        // stored, string concatenation appends the text null.
        intent.putExtra("URL", "https://www.school-portal.example/app_school/alumnes.php?tel="+tel);
        startActivity(intent);
    }

    public void MostraSeguiment(View view) {
        // ACTION_VIEW hands the address to an installed browser or matching app, leaving this app
        // instead of using the in-app web view.
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://seguiment.school-tracking.example/usuaris/login/"));
        startActivity(webIntent);
    }

    public void MostraInfo(View view) {
        Intent intent = new Intent(this, WebViewDialogActivity.class);
        intent.putExtra("URL", "http://www.school-portal.example/app_school/infocaps_android.php?id=11893");
        startActivity(intent);
    }
    public void MostraMenjador(View view) {
        Intent intent = new Intent(this, WebViewDialogActivity.class);
        intent.putExtra("URL", "http://www.school-portal.example/app_school/infocaps_android.php?id=11859");
        startActivity(intent);
    }

    public void MostraDocuments(View view) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        String tel = sharedPref.getString("telefon", null );

        // Expects "telefon" to be stored already, since getBytes is called on it directly.
        // Base64.DEFAULT uses the standard alphabet and ends with a line terminator: for example
        // "600" gives bytes 0x36 0x30 0x30, which encode to NjAw followed by a newline, and that
        // text is appended to the query as produced.
        String s = Base64.encodeToString(tel.getBytes(), Base64.DEFAULT);

        Intent intent = new Intent(this, WebViewDialogActivity.class);
        intent.putExtra("URL", "https://www.school-portal.example/app_school/documents.php?tel=" + s);
        startActivity(intent);
    }
    public void MostraProfessorat(View view) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        String tel = sharedPref.getString("telefon", null );


        // Same encoding as in MostraDocuments, but sent under the parameter s instead of tel.
        String s = Base64.encodeToString(tel.getBytes(), Base64.DEFAULT);

        Intent intent = new Intent(this, WebViewDialogActivity.class);
        intent.putExtra("URL", "https://www.school-portal.example/app_school/acces_professorat.php?s="+s);
        startActivity(intent);
    }

    public void MostraPagaments(View view) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        String tel = sharedPref.getString("telefon", null );

        String s = Base64.encodeToString(tel.getBytes(), Base64.DEFAULT);

        Intent intent = new Intent(this, WebViewDialogActivity.class);
        intent.putExtra("URL", "https://www.school-portal.example/app_school/payment_menu.php?s="+s);
        startActivity(intent);
    }

    public void MostraBotiga(View view) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        String tel = sharedPref.getString("telefon", null );

        String s = Base64.encodeToString(tel.getBytes(), Base64.DEFAULT);

        Intent intent = new Intent(this, WebViewDialogActivity.class);
        // Only tel varies per user; lan and usu are fixed literals appended after it.
        intent.putExtra("URL", "https://www.school-portal.example/app_common/botiga/index.php?tel=" + s+"&lan=" + 1+"&usu=" + 718);
        startActivity(intent);
    }

    public void MostraInstagram(View view) {
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.instagram.com/exampleschool/"));
        startActivity(webIntent);
    }
    public void MostraMoodle(View view) {
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://agora-eoi.xtec.cat/exampleschool/moodle/"));
        startActivity(webIntent);
    }
    public void MostraNotes(View view) {
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.informaticacentros.com/centrosnet/ultralogin.php?tcentro=EOI&centro=B01"));
        startActivity(webIntent);
    }

    public void MostraXarxes(View view) {
        Intent intent = new Intent(this, WebViewDialogActivity.class);
        intent.putExtra("URL", "http://www.school-portal.example/app_school/infocaps_android.php?id=11972");
        startActivity(intent);
    }

    public void MostraServeis(View view) {
        Intent intent = new Intent(this, WebViewDialogActivity.class);
        intent.putExtra("URL", "http://www.school-portal.example/app_school/infocaps_android.php?id=11892");
        startActivity(intent);
    }


    public void MostraTwitter(View view) {
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://mobile.twitter.com/exampleschool"));
        startActivity(webIntent);
    }

    public void MostraFacebook(View view) {
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.facebook.com/exampleschool/"));
        startActivity(webIntent);
    }

    public void MostraAlexia(View view) {
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.school-portal.example/app_school/alexia.php"));
        startActivity(webIntent);
    }

    /**
     * getPackageInfo throws NameNotFoundException when no package has that name, so the catch
     * turns absence into false; the GET_ACTIVITIES flag asks for detail that is never read.
     */
    private boolean isAppInstalled(String packageName) {
        PackageManager pm=getPackageManager();
        boolean installed;
        try {
            pm.getPackageInfo(packageName,PackageManager.GET_ACTIVITIES);
            installed=true;
        } catch (PackageManager.NameNotFoundException e) {
            installed=false;
        }
        return installed;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        // Worked example: a press at 0 s shows the toast and sets exit, and a press at 2 s
        // finishes. If the second press comes at 4 s instead, the timer has already cleared exit,
        // so the toast shows again and a new three-second window starts.
        if (exit) {
            finish(); // finish activity
        } else {
            Toast.makeText(this, R.string.exit, Toast.LENGTH_SHORT).show();
            exit = true;
            // Handler() with no arguments binds to the current thread's looper, the main thread
            // here, so the reset runs on the UI thread alongside the back-press check.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    exit = false;
                }
            }, 3000L); // temps per sortir

        }
    }
}
