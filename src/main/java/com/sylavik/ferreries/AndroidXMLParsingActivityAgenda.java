/*
 * Shows the agenda feed with the base screen and row layout.
 */
package com.sylavik.ferreries;

public class AndroidXMLParsingActivityAgenda extends AndroidXMLParsingActivity {
    public AndroidXMLParsingActivityAgenda() {
        fitxer = "agenda.php";
    }
}
