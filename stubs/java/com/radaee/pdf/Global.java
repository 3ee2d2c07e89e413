// Stand-in for the Radaee PDF SDK (com.radaee), written from this project's calls.
package com.radaee.pdf;

import android.app.Activity;

/**
 * Library set-up.
 */
public class Global {

    /**
     * The SDK loads its native code and checks its licence here. The stand-in reads PDFs with
     * Apache PDFBox, which needs neither, so there is nothing to set up.
     */
    public static void Init(Activity activity) {
    }
}
