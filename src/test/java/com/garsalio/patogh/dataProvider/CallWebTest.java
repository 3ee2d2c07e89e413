package com.garsalio.patogh.dataProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.garsalio.patogh.Screens;
import com.garsalio.patogh.constant.Tags;
import com.garsalio.patogh.exceptions.UnregisterPhoneException;
import com.garsalio.patogh.util.ResponseTest;
import com.jalletec.webservice.enums.RefererType;
import com.jalletec.webservice.enums.WebType;
import com.jalletec.webservice.model.Item;
import com.jalletec.webservice.response.DownloadResponse;
import com.jalletec.webservice.response.LoginRes;
import com.jalletec.webservice.response.RegisterRes;
import com.jalletec.webservice.response.SearchRes;
import com.orhanobut.hawk.Hawk;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Response;
import server.StandInServer;

/**
 * CallWeb's requests against the server stand-in (stubs/server), which App's base URL points at.
 */
@RunWith(RobolectricTestRunner.class)
public class CallWebTest {

    private CallWeb web;

    @After
    public void end() throws Exception {
        Screens.end();
    }

    @Before
    public void setUp() {
        StandInServer.start();
        web = new CallWeb(RuntimeEnvironment.getApplication());
    }

    /** The app's own check of PatoghCode: true for 100, false for a refusal. */
    private static boolean ok(Response<?> response) {
        return ResponseTest.getResponeMessage(null, null, response.headers(), false);
    }

    private static String message(Response<?> response) {
        return new String(Base64.decode(ResponseTest.getResponeMessage(response.headers()), Base64.DEFAULT));
    }

    /** Signs up with new_register and activates the account with the code sent to the mobile; returns its id. */
    private String newAccount(String mobile, String password) {
        Response<RegisterRes> registered = web.newRegister("2", "Sara", "Amini", mobile, password).toBlocking().first();
        assertTrue(ok(registered));
        String userId = registered.body().getResponse().getUserId();
        Hawk.put(Tags.KEY_USERID, userId);
        assertFalse(ok(web.acvtiveCode("wrong").toBlocking().first()));
        Response<LoginRes> activated = web.acvtiveCode(StandInServer.activationCode(mobile)).toBlocking().first();
        assertTrue(ok(activated));
        assertEquals(userId, activated.body().getResponse().getUserId());
        return userId;
    }

    private static String newMobile() {
        return String.format("0935%07d", System.nanoTime() % 10_000_000);
    }

    @Test
    public void registerActivateAndLogin() {
        String mobile = newMobile();
        String userId = newAccount(mobile, "secret1");

        Response<LoginRes> refused = web.login(mobile, "secret2").toBlocking().first();
        assertNull(refused.body().getResponse());
        assertFalse(ok(refused));
        assertFalse(message(refused).isEmpty());

        assertEquals(userId, web.login(mobile, "secret1").toBlocking().first().body().getResponse().getUserId());
    }

    private List<String> search(String query, String formats, String prices, String sort, String page, String rows) {
        SearchRes res = web.search(WebType.BOOK_LIST.toString(), "2", "fa", formats, prices,
                RefererType.Search.toString(), query, sort, page, rows).toBlocking().first();
        return res.getResponse().getItems().stream().map(Item::getBookId).collect(Collectors.toList());
    }

    @Test
    public void searchFiltersByFormatPriceAndTitle() {
        assertEquals(List.of("102", "103"), search("", "pdf", "free", "", "1", "20"));
        assertEquals(List.of("109"), search("ماهی", "", "", "", "1", "20"));
        assertEquals(List.of("104", "105"), search("", "epub,pdf", "paid", "new", "1", "2"));
        assertEquals(List.of("109", "106"), search("", "epub,pdf", "paid", "new", "2", "2"));
    }

    private static Map<String, byte[]> unzip(byte[] zip) throws IOException {
        Map<String, byte[]> files = new HashMap<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; )
                files.put(e.getName(), in.readAllBytes());
        }
        return files;
    }

    @Test
    public void freeBookDownloadsAsZipWhosePdfOpensWithThePassword() throws IOException {
        String userId = newAccount(newMobile(), "secret1");

        Response<DownloadResponse> res = web.requestDownload(userId, "fa", "1021").toBlocking().first();
        assertTrue(ok(res));
        String url = res.body().getResponse().getUrl();
        String name = url.substring(url.indexOf('=') + 1);
        byte[] zip = new OkHttpClient().newCall(new Request.Builder()
                .url(url.replace("/download.php?filename=", "/") + ".zip").build()).execute().body().bytes();
        Map<String, byte[]> files = unzip(zip);

        assertEquals(Set.of(name + ".pdf", name + ".jpg"), files.keySet());
        assertThrows(InvalidPasswordException.class, () -> PDDocument.load(files.get(name + ".pdf")).close());
        PDDocument.load(files.get(name + ".pdf"), res.body().getResponse().getPassword()).close();
    }

    @Test
    public void paidBookRefusedUntilPurchased() {
        String userId = newAccount(newMobile(), "secret1");

        Response<DownloadResponse> refused = web.requestDownload(userId, "fa", "1051").toBlocking().first();
        assertFalse(ok(refused));
        assertFalse(message(refused).isEmpty());

        StandInServer.markPurchased(userId, "1051");
        assertTrue(ok(web.requestDownload(userId, "fa", "1051").toBlocking().first()));
    }

    @Test
    public void downloadFromAPhoneNotSignedInIs503() {
        Response<DownloadResponse> res = web.requestDownload("2", "fa", "1021").toBlocking().first();
        assertThrows(UnregisterPhoneException.class, () -> ok(res));
    }
}
