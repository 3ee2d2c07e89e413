// Stand-in for the Radaee PDF SDK (com.radaee), written from this project's calls.
package com.radaee.viewlib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.radaee.pdf.Document;

import java.io.File;

/**
 * Shows an open PDF: its title (or file name) and the current page, which the previous and next
 * buttons move. It is started for a result with the Document in ms_tran_doc and the extras
 * "Address" (the file's path), "pageno" (the page to start at, from 1), "readingMode" and
 * "bookPosition". On finishing it returns RESULT_OK with "getPageNumber", "getTotalPage",
 * "getReadingMode" (as given) and "getBookPosition" (as given), and closes the document.
 */
public class PDFViewAct extends Activity {
    /** The opened document, handed over by the caller just before it starts this activity. */
    public static Document ms_tran_doc;

    private Document doc;
    private int page;
    private int total;
    private TextView placeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doc = openDocument();
        if (doc == null) {
            return;
        }
        total = doc.GetPageCount();
        page = Math.max(1, Math.min(total, startPage()));
        String title = doc.GetMeta("Title");
        if (title.isEmpty()) {
            title = new File(bookPath()).getName().replaceFirst("\\.[^.]*$", "");
        }

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        layout.addView(titleView);
        placeView = new TextView(this);
        placeView.setGravity(Gravity.CENTER);
        layout.addView(placeView);
        LinearLayout buttons = new LinearLayout(this);
        buttons.setGravity(Gravity.CENTER);
        Button previous = new Button(this);
        previous.setText("Previous");
        previous.setOnClickListener(v -> goTo(page - 1));
        buttons.addView(previous);
        Button next = new Button(this);
        next.setText("Next");
        next.setOnClickListener(v -> goTo(page + 1));
        buttons.addView(next);
        layout.addView(buttons);
        setContentView(layout);
        goTo(page);
    }

    /**
     * The document to show: the one in ms_tran_doc, which is then cleared. Without one, the
     * activity finishes with a message and null is returned.
     */
    protected Document openDocument() {
        Document document = ms_tran_doc;
        ms_tran_doc = null;
        if (document == null) {
            fail("Open Failed: no document");
        }
        return document;
    }

    /** The page to start at, from 1. */
    protected int startPage() {
        return getIntent().getIntExtra("pageno", 1);
    }

    protected String bookPath() {
        return getIntent().getStringExtra("Address");
    }

    /** Shows the message and finishes with RESULT_CANCELED. */
    protected void fail(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        setResult(RESULT_CANCELED);
        finish();
    }

    private void goTo(int newPage) {
        page = Math.max(1, Math.min(total, newPage));
        placeView.setText("Page " + page + " of " + total);
    }

    @Override
    public void finish() {
        if (doc != null) {
            Intent data = new Intent();
            data.putExtra("getBookPosition", getIntent().getIntExtra("bookPosition", 0));
            data.putExtra("getPageNumber", page);
            data.putExtra("getReadingMode", getIntent().getIntExtra("readingMode", 1));
            data.putExtra("getTotalPage", total);
            setResult(RESULT_OK, data);
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (doc != null) {
            doc.Close();
        }
    }
}
