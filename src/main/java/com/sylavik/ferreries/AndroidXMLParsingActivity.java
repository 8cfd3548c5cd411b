/*
 * Shows a list of items fetched as XML from the school server and opens any row in a web view.
 * onCreate builds the request URL from the stored server and phone and attaches the adapter from
 * creaAdaptador. It then downloads and parses the feed on a background thread. Parsed rows reach
 * the shared items list only on the UI thread, after which the adapter is told to refresh.
 * Subclasses change fitxer, which must be set before onCreate runs, and may override
 * creaAdaptador. A row click reuses url with that row's id appended.
 */
package com.sylavik.ferreries;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

// Comunicats; l'agenda i els missatges del tutor només canvien el fitxer i l'adaptador
public class AndroidXMLParsingActivity extends AppCompatActivity
        implements MyRecyclerViewAdapter.ItemClickListener, MyRecyclerViewAdapterMessages.ItemClickListener {

    /**
     * Default base address, used only when preferences hold no "servidor" entry; fitxer is
     * appended with no separator, so any base must end with a slash.
     */
    static final String SERVIDOR = "https://www.school-portal.example/app_school/";

    /**
     * Read only in onCreate, so subclasses overwrite it in their constructors, which run before
     * the framework calls onCreate.
     */
    String fitxer = "comunicats.php";
    String url;
    /**
     * Passed to the adapter by reference and filled only on the UI thread, so the adapter and
     * onItemClick index the same rows.
     */
    ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>();

    /**
     * Hook that lets a subclass supply another row adapter; the returned adapter must render this
     * same list and report clicks back to this activity.
     */
    RecyclerView.Adapter<?> creaAdaptador() {
        MyRecyclerViewAdapter adapter = new MyRecyclerViewAdapter(this, items);
        adapter.setClickListener(this);
        return adapter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.llista);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        String tel = sharedPref.getString("telefon", "");
        // NO_WRAP keeps a newline out of the query string; an unset phone encodes to an empty tel
        // value.
        String s = Base64.encodeToString(tel.getBytes(), Base64.NO_WRAP);
        // With a server value S and fitxer "agenda.php", this gives S + "agenda.php?tel=" + the
        // encoded phone.
        url = sharedPref.getString("servidor", SERVIDOR) + fitxer + "?tel=" + s;

        RecyclerView recyclerView = findViewById(R.id.llista);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Attached before loading starts, so the list shows empty until the fetch finishes.
        final RecyclerView.Adapter<?> adapter = creaAdaptador();
        recyclerView.setAdapter(adapter);

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Rows collect in a local list and are handed over only after the whole feed
                // parsed, so a failure partway adds nothing to items.
                final ArrayList<HashMap<String, String>> llegits = new ArrayList<HashMap<String, String>>();
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    try (InputStream in = conn.getInputStream()) {
                        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
                        NodeList nl = doc.getElementsByTagName("item");
                        for (int i = 0; i < nl.getLength(); i++) {
                            HashMap<String, String> map = new HashMap<String, String>();
                            // Each direct child element of an item becomes a key, with its text as
                            // the value. Text and whitespace nodes are skipped, a repeated child
                            // name keeps the last value, and nested elements are flattened into
                            // their text.
                            for (Node n = nl.item(i).getFirstChild(); n != null; n = n.getNextSibling()) {
                                if (n.getNodeType() == Node.ELEMENT_NODE) {
                                    map.put(n.getNodeName(), n.getTextContent());
                                }
                            }
                            llegits.add(map);
                        }
                    } finally {
                        // Runs whether parsing succeeds or throws.
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    // Any network or parsing error lands here, shows a single dialog on the UI
                    // thread, and leaves the list empty.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AlertDialog alertDialog = new AlertDialog.Builder(AndroidXMLParsingActivity.this).create();
                            alertDialog.setTitle("Atenció");
                            alertDialog.setMessage(getString(R.string.error_internet));

                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });

                            alertDialog.show();
                        }
                    });
                    // Skips the success handoff below, so items stays unchanged.
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        items.addAll(llegits);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intent = new Intent(this, WebViewDialogActivity.class);
        // url already carries "?tel=", so the id joins with "&". A row with no id element adds the
        // text "null".
        intent.putExtra("URL", url + "&id=" + items.get(position).get("id"));
        startActivity(intent);
    }
}
