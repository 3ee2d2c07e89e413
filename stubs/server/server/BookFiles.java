/*
 * Part of the web API stand-in (stubs/server), a small replacement for the store's server; not a
 * part of the app. Makes the files that the stand-in serves: solid-colour images, and the
 * download zip with a password-protected PDF (Apache PDFBox) or a minimal EPUB, and the cover.
 */
package server;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.encryption.AccessPermission;
import org.apache.pdfbox.pdmodel.encryption.StandardProtectionPolicy;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;

import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.UUID;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import server.Catalog.Book;
import server.Catalog.Option;

class BookFiles {

    /** An image of one colour (rrggbb), 240 by 360 pixels, as "png" or "jpg". */
    static byte[] image(String color, String type) {
        BufferedImage img = new BufferedImage(240, 360, BufferedImage.TYPE_INT_RGB);
        Arrays.fill(((DataBufferInt) img.getRaster().getDataBuffer()).getData(), Integer.parseInt(color, 16));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, type, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /**
     * The download zip NAME.zip: NAME.pdf (pdf and demo, opened by the password) or NAME.epub,
     * and NAME.jpg, the cover.
     */
    static byte[] zip(String name, Book b, Option o, String author, String password) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            if (o.format.equals("epub"))
                put(zip, name + ".epub", epub(b, o, author), false);
            else
                put(zip, name + ".pdf", pdf(b, o, password, o.format.equals("demo") ? 1 : 3), false);
            put(zip, name + ".jpg", image(b.color, "jpg"), false);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** One file of the Kotlin generation's download: the PDF (opened by the password), the EPUB or an audio part. */
    static byte[] file(Book b, Option o, String author, String password) {
        try {
            switch (o.format) {
                case "pdf": return pdf(b, o, password, 3);
                case "epub": return epub(b, o, author);
                default: return wav();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** One second of silence: 8 kHz, 8-bit mono PCM in a WAV file. */
    static byte[] wav() {
        ByteBuffer w = ByteBuffer.allocate(44 + 8000).order(ByteOrder.LITTLE_ENDIAN);
        w.put("RIFF".getBytes(StandardCharsets.US_ASCII)).putInt(36 + 8000).put("WAVEfmt ".getBytes(StandardCharsets.US_ASCII))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8)
                .put("data".getBytes(StandardCharsets.US_ASCII)).putInt(8000);
        while (w.hasRemaining())
            w.put((byte) 128);
        return w.array();
    }

    private static void put(ZipOutputStream zip, String name, byte[] data, boolean stored) throws IOException {
        ZipEntry e = new ZipEntry(name);
        if (stored) {
            CRC32 crc = new CRC32();
            crc.update(data);
            e.setMethod(ZipEntry.STORED);
            e.setSize(data.length);
            e.setCrc(crc.getValue());
        }
        zip.putNextEntry(e);
        zip.write(data);
        zip.closeEntry();
    }

    /** The app's own font, embedded: PDFBox's standard fonts would make it scan the system's fonts. */
    private static final String FONT = "src/main/assets/font/IRAN_Sans_Light.ttf";

    /**
     * A PDF of the given pages that opens only with the password; its title is the book's. The
     * page text is Latin, as PDFBox doesn't join Persian letters.
     */
    static byte[] pdf(Book b, Option o, String password, int pages) throws IOException {
        try (PDDocument doc = new PDDocument()) {
            PDFont font = PDType0Font.load(doc, new File(FONT));
            for (int i = 1; i <= pages; i++) {
                PDPage page = new PDPage(PDRectangle.A5);
                doc.addPage(page);
                try (PDPageContentStream text = new PDPageContentStream(doc, page)) {
                    text.beginText();
                    text.setFont(font, 14);
                    text.newLineAtOffset(40, 520);
                    text.showText("Book " + b.book_id + ", product " + o.product_id + " (" + o.format + ")");
                    text.newLineAtOffset(0, -24);
                    text.showText("Page " + i + " of " + pages);
                    text.endText();
                }
            }
            doc.getDocumentInformation().setTitle(b.title);
            StandardProtectionPolicy policy = new StandardProtectionPolicy(UUID.randomUUID().toString(), password,
                    new AccessPermission());
            policy.setEncryptionKeyLength(128);
            doc.protect(policy);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            doc.save(out);
            return out.toByteArray();
        }
    }

    /** A minimal EPUB 3: mimetype, container, the package document with the title, one XHTML page. */
    static byte[] epub(Book b, Option o, String author) throws IOException {
        String title = xml(b.title);
        String container = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">\n"
                + "  <rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles>\n"
                + "</container>\n";
        String opf = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<package xmlns=\"http://www.idpf.org/2007/opf\" version=\"3.0\" unique-identifier=\"id\">\n"
                + "  <metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\">\n"
                + "    <dc:identifier id=\"id\">urn:stand-in:product:" + o.product_id + "</dc:identifier>\n"
                + "    <dc:title>" + title + "</dc:title>\n"
                + "    <dc:creator>" + xml(author) + "</dc:creator>\n"
                + "    <dc:language>fa</dc:language>\n"
                + "    <meta property=\"dcterms:modified\">2024-01-01T00:00:00Z</meta>\n"
                + "  </metadata>\n"
                + "  <manifest><item id=\"page\" href=\"page.xhtml\" media-type=\"application/xhtml+xml\" properties=\"nav\"/></manifest>\n"
                + "  <spine><itemref idref=\"page\"/></spine>\n"
                + "</package>\n";
        String page = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                + "<html xmlns=\"http://www.w3.org/1999/xhtml\" xmlns:epub=\"http://www.idpf.org/2007/ops\" xml:lang=\"fa\" dir=\"rtl\">\n"
                + "<head><title>" + title + "</title></head>\n"
                + "<body>\n"
                + "  <nav epub:type=\"toc\"><ol><li><a href=\"page.xhtml\">" + title + "</a></li></ol></nav>\n"
                + "  <h1>" + title + "</h1>\n"
                + "  <p>" + xml(author) + "</p>\n"
                + "  <p>" + xml(b.about) + "</p>\n"
                + "</body>\n"
                + "</html>\n";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            put(zip, "mimetype", "application/epub+zip".getBytes(StandardCharsets.US_ASCII), true);
            put(zip, "META-INF/container.xml", container.getBytes(StandardCharsets.UTF_8), false);
            put(zip, "OEBPS/content.opf", opf.getBytes(StandardCharsets.UTF_8), false);
            put(zip, "OEBPS/page.xhtml", page.getBytes(StandardCharsets.UTF_8), false);
        }
        return out.toByteArray();
    }

    static String xml(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
