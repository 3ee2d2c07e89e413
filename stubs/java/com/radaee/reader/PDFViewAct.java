// Stand-in for the Radaee PDF SDK (com.radaee), written from this project's calls.
package com.radaee.reader;

import com.radaee.pdf.Document;

/**
 * The viewer that opens the PDF itself, from the extras "PDFPath", "PDFPswd" (its password) and
 * "GOTO_PAGE" (the page to start at, from 0). A file that does not open finishes the activity
 * with the reason.
 */
public class PDFViewAct extends com.radaee.viewlib.PDFViewAct {

    @Override
    protected Document openDocument() {
        Document document = new Document();
        switch (document.Open(bookPath(), getIntent().getStringExtra("PDFPswd"))) {
            case 0:
                return document;
            case -1:
                fail("Open Failed: Wrong password");
                break;
            case -2:
                fail("Open Failed: Unknown Encryption");
                break;
            case -3:
                fail("Open Failed: Damaged or Invalid PDF file");
                break;
            default:
                fail("Open Failed: Access denied or Invalid path");
                break;
        }
        return null;
    }

    @Override
    protected int startPage() {
        return getIntent().getIntExtra("GOTO_PAGE", 0) + 1;
    }

    @Override
    protected String bookPath() {
        return getIntent().getStringExtra("PDFPath");
    }
}
