// Stand-in for the Radaee PDF SDK (com.radaee), written from this project's calls.
package com.radaee.pdf;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;

import java.io.File;
import java.io.IOException;

/**
 * A PDF file opened with its password (Apache PDFBox does the reading).
 */
public class Document {
    private PDDocument document;

    /**
     * Opens the file. Returns 0 when it is open, -1 when the password is wrong, -2 when the
     * encryption is of a kind that cannot be read, -3 when the file is damaged or not a PDF, and
     * -10 when the file cannot be read.
     */
    public int Open(String path, String password) {
        Close();
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile() || !file.canRead()) {
            return -10;
        }
        try {
            document = PDDocument.load(file, password == null ? "" : password);
            return 0;
        } catch (InvalidPasswordException e) {
            return -1;
        } catch (IOException e) {
            // PDFBox's messages about encryption that it cannot undo name the security handler or
            // the decryption.
            String message = String.valueOf(e.getMessage()).toLowerCase();
            return message.contains("security handler") || message.contains("crypt") ? -2 : -3;
        }
    }

    /** Number of pages of the open document, or 0. */
    public int GetPageCount() {
        return document == null ? 0 : document.getNumberOfPages();
    }

    /**
     * A document information entry, such as "Title", or "" when the document has none.
     */
    public String GetMeta(String tag) {
        String value = document == null ? null : document.getDocumentInformation().getCustomMetadataValue(tag);
        return value == null ? "" : value;
    }

    public void Close() {
        if (document != null) {
            try {
                document.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            document = null;
        }
    }
}
