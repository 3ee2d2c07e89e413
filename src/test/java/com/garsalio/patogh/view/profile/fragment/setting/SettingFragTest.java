/*
 * Exercises the settings screen and the screens it leads to. settings() signs up an account,
 * stores one comment for it through a blocking CallWeb call and opens SettingFrag. The tests check
 * the version label and the browser links, the my-comments list and how a row is refilled, the
 * credit row's visibility as driven by KEY_ANDROID_GOING_TO in Hawk, and the credit and voucher
 * flow against the server's replies. For the news container they check paging, refresh and taps on
 * news and push rows. Screens.end tears everything down after each test.
 */
package com.garsalio.patogh.view.profile.fragment.setting;

import static com.garsalio.patogh.view.profile.fragment.ProfileFragTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garsalio.patogh.MainActivity;
import com.garsalio.patogh.R;
import com.garsalio.patogh.Screens;
import com.garsalio.patogh.dataProvider.CallWeb;
import com.garsalio.patogh.view.bookdetail.BookDetailFrag;
import com.garsalio.patogh.view.booklist.SubCategoryFrag;
import com.garsalio.patogh.view.vitrin.adapter.CommentAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalletec.webservice.model.ItemComment;
import com.orhanobut.hawk.Hawk;

import java.lang.reflect.Field;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Settings, its screens, and the news screens that nothing opens, from MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SettingFragTest {

    @After
    public void end() throws Exception {
        Screens.end();
    }

    /** Signs a new account up, posts one comment as it, and opens Settings. */
    private static MainActivity settings() {
        MainActivity a = Screens.startMain();
        signUp(a);
        // toBlocking().first() waits until the comment is stored, so the my-comments list opened
        // later has exactly one row. The rating "4" is what the stars test reads back as 4f.
        new CallWeb(a).setComment(Hawk.get("KEY_USERID"), "fa", "101", "نظر آزمایشی", "4").toBlocking().first();
        click(a, R.id.img_setting);
        waitFor(a, SettingFrag.class);
        return a;
    }

    @Test
    public void settingsShowsVersionAndOpensItsScreens() {
        MainActivity a = settings();
        // The label is the version string resource, a space, and the app's version name.
        assertEquals(string(R.string.version) + " 5.1.9", text(a, R.id.txt_version));
        click(a, R.id.layout_news_sound);
        assertEquals("https://portal.example/news/", browser());
        click(a, R.id.layout_contact_us);
        // Only the prefix of the contact page's percent-encoded link is compared.
        assertTrue(browser().startsWith("http://portal.example/%D8%AA"));
        click(a, R.id.layout_my_comment);
        waitFor(a, MyCommentsFrag.class);
        // The single row is the comment that settings() posted.
        until(() -> rows(a, R.id.recycler) == 1);
        assertEquals("نظر آزمایشی", text(row(a, R.id.recycler, 0), R.id.txt_comment));
        // The payment gate: the server's "0" hides the credit row.
        Hawk.put("KEY_ANDROID_GOING_TO", "0");
        a.onBackPressed();
        waitFor(a, SettingFrag.class);
        assertEquals(View.GONE, a.findViewById(R.id.layout_increase_credit).getVisibility());
        Hawk.put("KEY_ANDROID_GOING_TO", "1");
        // A trip to my comments and back shows SettingFrag again, now reading "1".
        click(a, R.id.layout_my_comment);
        a.onBackPressed();
        waitFor(a, SettingFrag.class);
        click(a, R.id.layout_increase_credit);
        waitFor(a, IncreaseCreditFrag.class);
    }

    @Test
    public void aRowRefilledWithACommentWithoutARateShowsNoStars() {
        MainActivity a = settings();
        click(a, R.id.layout_my_comment);
        waitFor(a, MyCommentsFrag.class);
        until(() -> rows(a, R.id.recycler) == 1);
        // The comment was posted with rate "4", so its row starts with four stars.
        assertEquals(4f, ((MaterialRatingBar) find(row(a, R.id.recycler, 0), R.id.rating)).getRating(), 0f);
        // The JSON carries only author and content, so the item has no rate. Refilling the same
        // adapter checks that the reused row drops the four stars instead of keeping them.
        List<ItemComment> unrated = new Gson().fromJson("[{author: 'لیلا', content: 'بی امتیاز'}]",
                new TypeToken<List<ItemComment>>() {}.getType());
        ((CommentAdapter) ((RecyclerView) find(a, R.id.recycler)).getAdapter()).update(unrated);
        // update only changes the adapter; idling lets the RecyclerView rebind row 0 before it is
        // read.
        Screens.idle();
        assertEquals("بی امتیاز", text(row(a, R.id.recycler, 0), R.id.txt_comment));
        assertEquals(0f, ((MaterialRatingBar) find(row(a, R.id.recycler, 0), R.id.rating)).getRating(), 0f);
    }

    @Test
    public void increaseCreditOpensAnUnpaidPageAndTakesVouchers() throws Exception {
        MainActivity a = settings();
        click(a, R.id.layout_increase_credit);
        waitFor(a, IncreaseCreditFrag.class);
        // A new account shows zero credit, followed by the toman string.
        assertEquals("0 " + string(R.string.toman), text(a, R.id.txt_credit));
        click(a, R.id.btn_increase_credit);
        String page = browser();
        // The payment link carries the user id that sign-up stored in Hawk. Fetching the link from
        // the server returns a page that reports it as unpaid.
        assertTrue(page.endsWith("pay/credit?user_id=" + Hawk.get("KEY_USERID")));
        assertTrue(new OkHttpClient().newCall(new Request.Builder().url(page).build()).execute()
                .body().string().contains("unpaid"));
        click(a, R.id.btn_my_patogh_bon);
        waitFor(a, VoucerListFrag.class);
        // No voucher has been added yet, so the voucher list shows the no-data text.
        shows(a, string(R.string.no_data));
        a.onBackPressed();
        waitFor(a, IncreaseCreditFrag.class);
        click(a, R.id.btn_submit);
        // An empty code is refused with the error_patogh_bon resource. The next two messages are
        // literal texts, not resources: "NOPE" is refused and "KETAB1403" is accepted.
        shows(a, string(R.string.error_patogh_bon));
        type(a, R.id.edt_voucher, "NOPE");
        click(a, R.id.btn_submit);
        shows(a, "این کد درست نیست");
        type(a, R.id.edt_voucher, "KETAB1403");
        click(a, R.id.btn_submit);
        shows(a, "کد ثبت شد");
        click(a, R.id.btn_my_patogh_bon);
        waitFor(a, VoucerListFrag.class);
        // The accepted voucher is the list's one row, and tapping it opens a SubCategoryFrag.
        until(() -> rows(a, R.id.recycler) == 1);
        tap(a, R.id.recycler, 0);
        waitFor(a, SubCategoryFrag.class);
        // A voucher and a top-up asked for, and the screen left before the replies come: they
        // reach no closed screen. The list screens' own requests end first.
        settle();
        // The two back presses leave the book list and then the voucher list.
        a.onBackPressed();
        a.onBackPressed();
        waitFor(a, IncreaseCreditFrag.class);
        settle();
        type(a, R.id.edt_voucher, "KETAB1403");
        assertTrue(Screens.crashes(() -> {
            press(a, R.id.btn_submit);
            press(a, R.id.btn_increase_credit);
            a.onBackPressed();
            // executePendingTransactions removes IncreaseCreditFrag right away, before settle lets
            // the two replies arrive.
            a.getSupportFragmentManager().executePendingTransactions();
            settle();
        }).isEmpty());
    }

    /** Pushed, as nothing opens it: news pages up to its last page, and pushes act by their type. */
    @Test
    public void mainNewsPagesNewsAndOpensPushes() throws Exception {
        MainActivity a = Screens.startMain();
        MainNewsFrag main = MainNewsFrag.newInstance();
        a.pushFragment(main);
        waitFor(a, MainNewsFrag.class);
        // NewsFrag and NotifFrag are children of MainNewsFrag. Each is picked by its type, so
        // their order among the child fragments does not matter.
        NewsFrag news = (NewsFrag) main.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NewsFrag).findFirst().get();
        NotifFrag notif = (NotifFrag) main.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof NotifFrag).findFirst().get();
        // The first page holds 20 rows. Once the last row, 19, has been bound, the list grows to
        // 22 with the second page.
        until(() -> rows(news.getView(), R.id.recycler) == 20);
        row(news.getView(), R.id.recycler, 19);
        until(() -> rows(news.getView(), R.id.recycler) == 22);
        row(news.getView(), R.id.recycler, 21);
        // Row 21 is bound before page is checked, so the check runs after the end of the list has
        // been reached and the count is still 2.
        assertEquals(2, news.page);
        // The refresh listener is a private field of SwipeRefreshLayout, so it is read by
        // reflection and called directly. Refreshing starts over from the first page, which is
        // back to 20 rows.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(news.getView().findViewById(R.id.refresh))).onRefresh();
        until(() -> rows(news.getView(), R.id.recycler) == 20);
        tap(news.getView(), R.id.recycler, 0);
        assertTrue(browser().endsWith("news/1"));

        // The push list has 4 rows. Row 1 opens news/2, row 2 is an update push, and row 0 opens a
        // BookDetailFrag.
        until(() -> rows(notif.getView(), R.id.recycler) == 4);
        tap(notif.getView(), R.id.recycler, 1);
        assertTrue(browser().endsWith("news/2"));
        // An update push where no store app opens market links: the tap does nothing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(notif.getView(), R.id.recycler, 2);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        waitFor(a, MainNewsFrag.class);
        tap(notif.getView(), R.id.recycler, 0);
        waitFor(a, BookDetailFrag.class);
    }
}
