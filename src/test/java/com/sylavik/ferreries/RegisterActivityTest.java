/*
 * Tests the launcher screen through the same launch intent the system uses. It also provides
 * helpers the other tests share, one to start any activity from an intent and one to read the
 * latest alert dialog. Registration must go in order: accept the legal notice, enter a non-blank
 * name, then store the name and move to the phone screen. Other tests cover a missing network and
 * the legal page chosen by the device language.
 */
package com.sylavik.ferreries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    // as the launcher does: the manifest's launch intent
    static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves whichever activity the manifest marks as the launcher, so the test follows
        // changes to the manifest.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return start(intent);
    }

    static Activity start(Intent intent) throws Exception {
        // Creates the class the intent names with the intent attached and takes it through its
        // full startup.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static ShadowAlertDialog alert() {
        // Returns only the most recent dialog; earlier ones are not checked.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void registersTheNameThenAsksForThePhone() throws Exception {
        // A name stored earlier must be shown when the screen opens.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("nom", "Anna").commit();
        Activity activity = launch();
        EditText nom = activity.findViewById(R.id.txtNom);
        assertEquals("Anna", nom.getText().toString());

        activity.findViewById(R.id.btnRegister).performClick();
        // With the legal box unchecked, the press is refused with the legal notice even though the
        // name is valid.
        assertEquals("Atenció", alert().getTitle());
        assertEquals(activity.getString(R.string.avis_legal), alert().getMessage());

        ((CheckBox) activity.findViewById(R.id.chk_avis)).setChecked(true);
        // Blank spaces count as no name.
        nom.setText("  ");
        activity.findViewById(R.id.btnRegister).performClick();
        assertEquals(activity.getString(R.string.entra_nom), alert().getMessage());

        nom.setText("Joan");
        activity.findViewById(R.id.btnRegister).performClick();
        assertEquals("Joan", PreferenceManager.getDefaultSharedPreferences(activity).getString("nom", null));
        assertEquals(SMSTelefonActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The screen finishes once it hands over to the phone screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutNetworkAsksToTurnItOn() throws Exception {
        // With no active network, the launch must show the dialog that asks to turn the network
        // on.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        Activity activity = launch();
        assertEquals(activity.getString(R.string.error_internet), alert().getTitle());
        assertEquals(activity.getString(R.string.activa_internet), alert().getMessage());
    }

    @Test
    public void legalNoticeInTheUserLanguage() throws Exception {
        Activity activity = launch();
        Locale before = Locale.getDefault();
        try {
            // Each language code maps to a lan value. The default locale is set on each round and
            // restored in finally, so other tests keep their own locale.
            for (String[] lan : new String[][] {{"ca", "1"}, {"en", "3"}, {"es", "2"}}) {
                Locale.setDefault(new Locale(lan[0]));
                ((ViewGroup) activity.findViewById(R.id.txtNom).getParent()).getChildAt(2).performClick();
                // The intent is read on each round, right after clicking the third child of the
                // name field's parent.
                Intent intent = shadowOf(activity).getNextStartedActivity();
                assertEquals(WebViewDialogActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals("http://www.school-portal.example/app_school/avis_legal.php?lan=" + lan[1], intent.getStringExtra("URL"));
            }
        } finally {
            Locale.setDefault(before);
        }
    }
}
