/*
 * Drives the main menu by finding a button through its visible text, clicking it, and checking the
 * intent that click starts. School pages and the family page go to the in-app web view. An outside
 * link goes to the browser. Leaving with Back takes two presses close together.
 */
package com.sylavik.ferreries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MenuIniciTest {

    // the menu of a family registered with 600111222, its button with that word pressed
    static Intent press(String word) {
        // Stores the phone that family pages carry; commit makes it readable at once.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("telefon", "600111222").commit();
        MenuInici menu = Robolectric.buildActivity(MenuInici.class).setup().get();
        ArrayList<View> found = new ArrayList<View>();
        // The search matches any view whose text contains the word, ignoring case. The first match
        // is clicked, so the word must pick out the intended button.
        menu.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // The intent the click asked to start; nothing is launched.
        return shadowOf(menu).getNextStartedActivity();
    }

    @Test
    public void schoolPageOpensInTheAppWebView() throws Exception {
        Intent intent = press("Contacta");
        assertEquals("http://www.school-portal.example/app_school/contacta.php", intent.getStringExtra("URL"));
        WebViewDialogActivity page = (WebViewDialogActivity) RegisterActivityTest.start(intent);
        // The WebView is the only child of the content frame because it is the whole content view.
        ShadowWebView web = shadowOf((WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("http://www.school-portal.example/app_school/contacta.php", web.getLastLoadedUrl());
        // A client must be set so that links stay inside the view.
        assertNotNull(web.getWebViewClient());
    }

    @Test
    public void familyPageCarriesThePhone() {
        Intent intent = press("Documents");
        assertEquals(WebViewDialogActivity.class.getName(), intent.getComponent().getClassName());
        // Unlike the school page, the family page URL carries the stored phone as tel.
        assertEquals("https://www.school-portal.example/app_school/documents.php?tel=NjAwMTExMjIy\n", intent.getStringExtra("URL"));
    }

    @Test
    public void outsideLinkGoesToTheBrowser() {
        Intent intent = press("Instagram");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://m.instagram.com/exampleschool/", intent.getDataString());
    }

    @Test
    public void secondBackWithinThreeSecondsLeaves() {
        MenuInici menu = Robolectric.buildActivity(MenuInici.class).setup().get();
        menu.onBackPressed();
        assertEquals(menu.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
        // After three seconds the next press counts as a first press again and only shows the
        // toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        menu.onBackPressed();
        assertFalse(menu.isFinishing());
        // A second press right away finishes the menu.
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }
}
