/*
 * Shows the tutor messages feed on the base screen, swapping in the messages row adapter over the
 * same shared items and click handler.
 */
package com.sylavik.ferreries;

import androidx.recyclerview.widget.RecyclerView;

public class AndroidXMLParsingActivityMessages extends AndroidXMLParsingActivity {
    public AndroidXMLParsingActivityMessages() {
        fitxer = "missatges.php";
    }

    @Override
    RecyclerView.Adapter<?> creaAdaptador() {
        MyRecyclerViewAdapterMessages adapter = new MyRecyclerViewAdapterMessages(this, items);
        adapter.setClickListener(this);
        return adapter;
    }
}
