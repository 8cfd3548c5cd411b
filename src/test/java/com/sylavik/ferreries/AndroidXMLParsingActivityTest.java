/*
 * Runs the three feed screens against a local HTTP server on a free port. The server records each
 * request path and answers every request with the same three-item feed. Each test starts its
 * screen from the menu and waits for rows or an error dialog. It then checks the request path, row
 * texts, backgrounds and icons, the URL a click opens, and how a reused row is rebound. Setup
 * points the "servidor" preference at this server, so the activities never reach the default host.
 */
package com.sylavik.ferreries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class AndroidXMLParsingActivityTest {

    /**
     * The items differ so each row case shows. The first has no sender and an image, the second
     * has a sender, a read flag and a response request, and the third has a stored answer.
     */
    static final String FEED = "<items>"
            + "<item><id>7</id><data>17/12/2026</data><desc>Sortida al museu</desc><remitent></remitent><llegit>0</llegit>"
            + "<demanaresposta>0</demanaresposta><resposta></resposta><img>http://127.0.0.1/img/7.jpg</img></item>"
            + "<item><id>8</id><data>18/12/2026</data><desc>Reunio de pares</desc><remitent>Tutora</remitent><llegit>1</llegit>"
            + "<demanaresposta>1</demanaresposta><resposta></resposta></item>"
            + "<item><id>9</id><data>19/12/2026</data><desc>Excursio</desc><remitent>Tutor</remitent><llegit>0</llegit>"
            + "<demanaresposta>1</demanaresposta><resposta>Hi anira</resposta></item></items>";

    HttpServer portal;
    /**
     * Written on the server's thread and read by the test only after rows or a dialog appeared.
     */
    String asked;
    String servidor;

    @Before
    public void startPortal() throws Exception {
        // Port 0 lets the system pick a free port, read back a few lines below.
        portal = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        portal.createContext("/", exchange -> {
            asked = exchange.getRequestURI().toString();
            byte[] body = FEED.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        portal.start();
        servidor = "http://127.0.0.1:" + portal.getAddress().getPort() + "/";
        // commit so the preference is in place before any activity reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("servidor", servidor).commit();
    }

    @After
    public void stopPortal() {
        portal.stop(0);
    }

    // opens the screen from its menu button and waits for the feed
    RecyclerView open(String word, Class<?> screen) throws Exception {
        Intent intent = MenuIniciTest.press(word);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        Activity activity = RegisterActivityTest.start(intent);
        RecyclerView list = activity.findViewById(R.id.llista);
        // The loop waits at most 250 rounds of 20 ms, about five seconds. The fetch runs on a real
        // thread, and idling the main looper delivers the UI update it posts. The loop stops early
        // once rows are laid out or a dialog exists.
        for (int i = 0; i < 250 && list.getChildCount() == 0 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return list;
    }

    RecyclerView check(String word, Class<?> screen, String feed, int remitentIcon, int answeredIcon) throws Exception {
        RecyclerView list = open(word, screen);
        // press always stores the same phone, so the expected tel value is fixed and must match
        // what onCreate builds.
        String query = feed + "?tel=NjAwMTExMjIy";
        // The path is relative to the server root, as the server received it.
        assertEquals("/" + query, asked);
        assertEquals(3, list.getChildCount());
        assertEquals("Sortida al museu", text(list.getChildAt(0), R.id.descripcio));
        assertEquals("18/12/2026", text(list.getChildAt(1), R.id.data));
        assertEquals("Reunio de pares", text(list.getChildAt(1), R.id.descripcio));
        // The first row must have no background and the second one customshape2; drawables are
        // compared by the resource they were created from.
        assertNull(list.getChildAt(0).getBackground());
        assertEquals(R.drawable.customshape2, shadowOf(list.getChildAt(1).getBackground()).getCreatedFromResId());
        assertEquals(remitentIcon, icon(list.getChildAt(1)));
        assertEquals(answeredIcon, icon(list.getChildAt(2)));

        list.getChildAt(1).performClick();
        Intent item = shadowOf((Activity) list.getContext()).getNextStartedActivity();
        assertEquals(WebViewDialogActivity.class.getName(), item.getComponent().getClassName());
        // The opened URL is the feed URL plus "&id=" and the clicked row's id, 8 for the second
        // item.
        assertEquals(servidor + query + "&id=8", item.getStringExtra("URL"));

        // a recycled row from a sender's item, bound to one without a sender
        RecyclerView.ViewHolder recycled = list.getChildViewHolder(list.getChildAt(2));
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(recycled, 0);
        // Binding item 0 into the row that showed item 2 must clear both the background and the
        // icon; otherwise reused rows would keep those stale values.
        assertNull(recycled.itemView.getBackground());
        assertNull(((ImageView) recycled.itemView.findViewById(R.id.imatge_sobre)).getDrawable());
        return list;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    static int icon(View row) {
        // getCreatedFromResId gives the resource id the icon drawable was loaded from.
        return shadowOf(((ImageView) row.findViewById(R.id.imatge_sobre)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void announcements() throws Exception {
        // The last two arguments are the icons this row layout must show for the second and third
        // items.
        RecyclerView list = check("Comunicats", AndroidXMLParsingActivity.class, "comunicats.php", R.drawable.ico_sobre_on, R.drawable.ico_sobre);
        // Only the first item has an img element, so only its row shows the attached-image label.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.imatge_adjunta), text(list.getChildAt(0), R.id.txt_imatgeadjunta));
        assertEquals("", text(list.getChildAt(1), R.id.txt_imatgeadjunta));
    }

    @Test
    public void agenda() throws Exception {
        check("Agenda", AndroidXMLParsingActivityAgenda.class, "agenda.php", R.drawable.ico_sobre_on, R.drawable.ico_sobre);
    }

    @Test
    public void tutorMessages() throws Exception {
        // The messages adapter must show different icons for the same feed items.
        check("Tutor", AndroidXMLParsingActivityMessages.class, "missatges.php", R.drawable.ico_doblecheck, R.drawable.ico_resposta);
    }

    @Test
    public void portalThatDoesNotAnswerShowsTheError() throws Exception {
        // The server is stopped before the screen opens, so the connection fails and the wait loop
        // in open ends on the dialog instead of on rows.
        portal.stop(0);
        open("Comunicats", AndroidXMLParsingActivity.class);
        assertEquals("Atenció", RegisterActivityTest.alert().getTitle());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.error_internet), RegisterActivityTest.alert().getMessage());
    }
}
