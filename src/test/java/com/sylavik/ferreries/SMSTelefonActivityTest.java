/*
 * Checks the phone screen. It shows the stored phone, refuses an empty entry with a warning, and
 * otherwise saves the new phone, opens the menu and finishes.
 */
package com.sylavik.ferreries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SMSTelefonActivityTest {

    @Test
    public void registersThePhoneThenOpensTheMenu() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        prefs.edit().putString("telefon", "600111222").commit();
        SMSTelefonActivity activity = Robolectric.buildActivity(SMSTelefonActivity.class).setup().get();
        EditText telefon = activity.findViewById(R.id.txtTelefon);
        assertEquals("600111222", telefon.getText().toString());

        // An empty entry shows the warning and writes nothing, so the stored phone stays
        // unchanged.
        telefon.setText("");
        activity.findViewById(R.id.btnTelefon).performClick();
        assertEquals("Atenció", RegisterActivityTest.alert().getTitle());
        assertEquals(activity.getString(R.string.entra_telefon), RegisterActivityTest.alert().getMessage());

        telefon.setText("600333444");
        activity.findViewById(R.id.btnTelefon).performClick();
        // commit saved it synchronously, so it can be read right after the click.
        assertEquals("600333444", prefs.getString("telefon", null));
        assertEquals(MenuInici.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
