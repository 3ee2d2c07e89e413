/*
 * Drives the book list that a category leaf opens, inside a Robolectric MainActivity: each test
 * starts the main screen, walks the category path with openList and then reads rows of the book
 * RecyclerView. Row contents are compared as the ordered visible texts that texts gathers, and
 * bookmark state as the drawable resource id that icon reads. The helpers tap, row, snackbars and
 * errors come from CategoryFragTest, and Screens drives the looper and waits for network replies.
 * Each test starts with App's kept category tree cleared and ends with Screens.end.
 */
package com.garsalio.patogh.view.booklist;

import static com.garsalio.patogh.view.category.CategoryFragTest.errors;
import static com.garsalio.patogh.view.category.CategoryFragTest.openTab;
import static com.garsalio.patogh.view.category.CategoryFragTest.row;
import static com.garsalio.patogh.view.category.CategoryFragTest.snackbars;
import static com.garsalio.patogh.view.category.CategoryFragTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsalio.patogh.MainActivity;
import com.garsalio.patogh.R;
import com.garsalio.patogh.Screens;
import com.garsalio.patogh.base.App;
import com.garsalio.patogh.dataProvider.CallWeb;
import com.garsalio.patogh.view.bookdetail.BookDetailFrag;
import com.garsalio.patogh.view.category.CategoryFrag;
import com.jalletec.webservice.api.InitMain;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/** A category's book list: its pages, rows, bookmarks, back and share. */
@RunWith(RobolectricTestRunner.class)
public class SubCategoryFragTest {

    @After
    public void end() throws Exception {
        Screens.end();
    }

    @Before
    public void forgetTree() {
        // App keeps the category tree in static state that outlives a test, so clearing it makes
        // every test fetch the tree through the tab instead of reusing an earlier test's copy.
        App.setJsonObjectCategory(null);
    }

    @Test
    public void listsTheBooksTwentyAtATimeToTheLastPage() {
        MainActivity activity = Screens.startMain();
        // openList returns once the first page is in, and a page holds 20 books.
        RecyclerView list = openList(activity, "دفترهای سال");
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals(List.of("دفتر سال ۱۳۸۲", "گروه نویسندگان", "نشر دفتر", "کتاب چاپی", "60,000 تومان"),
                texts(row(list, 0)));
        ImageView cover = row(list, 0).findViewById(R.id.img);
        // The cover loads asynchronously, so the test waits until the row's drawable has become a
        // BitmapDrawable instead of reading it at once.
        Screens.waitUntil(() -> cover.getDrawable() instanceof BitmapDrawable);
        // The bottom of the list asks for page 2, the last.
        row(list, 19);
        // Scrolling to position 19 triggers the next page; 20 plus the single book of page 2 gives
        // the 21 that the categories tab shows as this category's count.
        Screens.waitUntil(() -> list.getAdapter().getItemCount() > 20);
        assertEquals(21, list.getAdapter().getItemCount());
        assertEquals("دفتر سال ۱۴۰۲", texts(row(list, 20)).get(0));
    }

    @Test
    public void backFromABookTheKeptListGoesOnFromItsNextPage() {
        MainActivity activity = Screens.startMain();
        RecyclerView list = openList(activity, "دفترهای سال");
        // Opening a book pushes the detail screen; the back press below brings the list fragment
        // back without building a new list.
        row(list, 0).findViewById(R.id.main).performClick();
        Screens.idle();
        activity.onBackPressed();
        Screens.idle();
        // The list is read again from the current fragment, because the RecyclerView held before
        // the book was opened may no longer be the one shown.
        RecyclerView kept = books(activity);
        // The kept list still holds only page 1, so scrolling to its end must ask for page 2 and
        // not start again at page 1.
        assertEquals(20, kept.getAdapter().getItemCount());
        row(kept, 19);
        Screens.waitUntil(() -> kept.getAdapter().getItemCount() > 20);
        assertEquals(21, kept.getAdapter().getItemCount());
        assertEquals("دفتر سال ۱۴۰۲", texts(row(kept, 20)).get(0));
    }

    @Test
    public void pricesShowTheOffPriceBesideTheStruckPriceOrFree() {
        MainActivity activity = Screens.startMain();
        RecyclerView list = openList(activity, "ادبیات", "رمان");
        // txt_off_price is the second price view, whose text is expected struck through.
        TextView old = row(list, 0).findViewById(R.id.txt_off_price);
        assertEquals(List.of("شب‌های بی‌ستاره", "مریم سپهری", "نشر آزمایه", "EPUB، نمونه، کتاب چاپی",
                "38,000 تومان", "45,000 تومان"), texts(row(list, 0)));
        // The strike-through is checked on the paint flags, because the text alone cannot show it.
        assertTrue((old.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("30,000 تومان", texts(row(list, 1)).get(4));
        // Row 1 has no discount, so its second price view gives no text (hidden or empty, since
        // texts skips both) and the row yields five texts instead of six.
        assertEquals(5, texts(row(list, 1)).size());
        activity.onBackPressed();
        Screens.idle();
        // Back returns to the literature level, where another leaf is tapped.
        tap(activity, "شعر");
        RecyclerView free = books(activity);
        // The list of the new leaf is empty until its page arrives, so the test waits for rows
        // before reading them.
        Screens.waitUntil(() -> free.getAdapter().getItemCount() > 0);
        // A book with no price shows the free label in place of a price.
        assertEquals(List.of("دیوان حافظ", "حافظ", "نشر نمونه", "EPUB، کتاب چاپی", "رایگان"),
                texts(row(free, 0)));
    }

    @Test
    public void tappingARowOpensTheBook() {
        MainActivity activity = Screens.startMain();
        RecyclerView list = openList(activity, "ادبیات", "رمان");
        row(list, 1).findViewById(R.id.main).performClick();
        Screens.idle();
        assertTrue(Screens.current(activity) instanceof BookDetailFrag);
        View detail = Screens.current(activity).getView();
        // The detail screen fills in after its own request, so the test waits until the title of
        // the tapped row appears among its texts.
        Screens.waitUntil(() -> texts(detail).contains("خانه‌ای کنار دریا"));
    }

    @Test
    public void bookmarkAddsAndRemovesTheFavourite() {
        // The login below runs before startMain, so the server is started first.
        StandInServer.start();
        CallWeb web = new CallWeb(RuntimeEnvironment.getApplication());
        // Signed in on this phone before the start, so the home screen's reply keeps the user.
        web.login("09120000000", "1234").toBlocking().first();
        MainActivity activity = Screens.startMain();
        // The bookmark click needs the user id that the home screen's reply stores in Hawk;
        // without it the click asks for a login, as the next test shows.
        Screens.waitUntil(() -> Hawk.contains("KEY_USERID"));
        RecyclerView list = openList(activity, "ادبیات", "رمان");
        assertEquals(R.drawable.ic_favorite_gray, icon(row(list, 1)));
        row(list, 1).findViewById(R.id.img_bookmark).performClick();
        // The icon changes only after the server answers, so the test waits for the filled icon.
        Screens.waitUntil(() -> icon(row(list, 1)) == R.drawable.ic_is_favorite);
        // The server keeps it: the list opened anew shows it.
        activity.onBackPressed();
        Screens.idle();
        tap(activity, "رمان");
        RecyclerView again = books(activity);
        Screens.waitUntil(() -> again.getAdapter().getItemCount() > 0);
        // A freshly opened list reads its bookmark state from the server, so the filled icon here
        // shows that the add was kept there.
        assertEquals(R.drawable.ic_is_favorite, icon(row(again, 1)));
        row(again, 1).findViewById(R.id.img_bookmark).performClick();
        // A second tap removes the favourite and brings the grey icon back.
        Screens.waitUntil(() -> icon(row(again, 1)) == R.drawable.ic_favorite_gray);
    }

    @Test
    public void bookmarkWithoutLoginAsksToLogIn() {
        MainActivity activity = Screens.startMain();
        RecyclerView list = openList(activity, "ادبیات", "رمان");
        // The recorder has to be attached before the click, because it only sees snackbars added
        // after this call.
        List<String> snackbars = snackbars(activity);
        row(list, 0).findViewById(R.id.img_bookmark).performClick();
        Screens.idle();
        // errors drops snackbars that have no message, leaving exactly the one login prompt.
        assertEquals(List.of(activity.getString(R.string.alert_please_login)), errors(snackbars));
        // The icon stays grey because nothing was saved.
        assertEquals(R.drawable.ic_favorite_gray, icon(row(list, 0)));
    }

    @Test
    public void backReturnsAndShareSendsTheCategoryLink() {
        MainActivity activity = Screens.startMain();
        openList(activity, "ادبیات", "رمان");
        View screen = Screens.current(activity).getView();
        // On this screen img_edit is the share button.
        screen.findViewById(R.id.img_edit).performClick();
        // The started activity is a chooser, so the SEND intent is read from its EXTRA_INTENT
        // extra.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("http://localhost/x/c/12", send.getStringExtra(Intent.EXTRA_TEXT));
        screen.findViewById(R.id.img_back).performClick();
        Screens.idle();
        // The back button pops the list and returns to the category level that holds the leaf.
        assertTrue(Screens.current(activity) instanceof CategoryFrag);
        assertEquals("شعر", ((TextView) row(Screens.current(activity).getView().findViewById(R.id.list), 1)
                .findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void failedListShowsTheNetworkError() {
        MainActivity activity = Screens.startMain();
        List<String> snackbars = snackbars(activity);
        openTab(activity);
        // tap needs the top-level adapter, so the test waits until the tree has loaded before
        // breaking the URL.
        Screens.waitUntil(() -> ((RecyclerView) Screens.current(activity).getView().findViewById(R.id.list))
                .getAdapter() != null);
        // Appending a path segment sends every later request to an unknown path, so the book list
        // request for the next tap fails.
        InitMain.baseUrl += "gone/";
        tap(activity, "کودک و نوجوان");
        Screens.waitUntil(() -> !errors(snackbars).isEmpty());
        assertEquals(List.of(activity.getString(R.string.error_network)), errors(snackbars));
        // After the failure the list holds no rows, and the one snackbar message is the network
        // error.
        assertEquals(0, books(activity).getAdapter().getItemCount());
    }

    /** Opens the categories tab, taps the categories on the path, and waits for the books. */
    static RecyclerView openList(MainActivity activity, String... path) {
        openTab(activity);
        // tap walks the adapter of the current level, so the test first waits until the tree has
        // given that list an adapter.
        Screens.waitUntil(() -> ((RecyclerView) Screens.current(activity).getView().findViewById(R.id.list))
                .getAdapter() != null);
        for (String category : path)
            tap(activity, category);
        RecyclerView list = books(activity);
        // Returns once the first page has at least one row, so callers can read row 0 at once.
        Screens.waitUntil(() -> list.getAdapter().getItemCount() > 0);
        return list;
    }

    static RecyclerView books(MainActivity activity) {
        // The list is looked up on the current fragment each time, so after any navigation it
        // gives the list that is shown now.
        return Screens.current(activity).getView().findViewById(R.id.recycler);
    }

    static int icon(View row) {
        // Robolectric's shadow gives the resource id the drawable was created from, which lets
        // tests compare the bookmark state with R.drawable ids.
        return shadowOf(((ImageView) row.findViewById(R.id.img_bookmark)).getDrawable()).getCreatedFromResId();
    }

    /** The visible texts of a view and its children. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A view that is INVISIBLE or GONE is skipped together with all of its children.
        if (view.getVisibility() != View.VISIBLE)
            return texts;
        // Empty TextViews add nothing, so a present but blank price does not count as a text.
        if (view instanceof TextView && ((TextView) view).length() > 0)
            texts.add(((TextView) view).getText().toString());
        // Children are visited in index order, depth first, so the order of the list follows the
        // layout and tests can compare whole lists.
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                texts.addAll(texts(((android.view.ViewGroup) view).getChildAt(i)));
        return texts;
    }
}
