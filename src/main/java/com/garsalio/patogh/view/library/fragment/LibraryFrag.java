/*
 * Shows the library as one tab per stored category plus an "all" tab, with a strip of up to three
 * recently read books above it. Categories are read from BookDB on an io thread, and each becomes
 * a CategoryBookListFrag page in a view pager that two tab bars follow. allCats holds the
 * categories in page order, so a page index picks its category. The list/grid choice lives in
 * isList, is saved in Hawk under "KEY_IS_LIST", and is posted on the bus as ChangeListShowEvent. A
 * RESULT_OK return from AddCategoryActivity rebuilds the tabs, and an UpdateReadedBookEvent
 * redraws the recent-books strip.
 */
package com.garsalio.patogh.view.library.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.jalletec.webservice.response.SendSuiRes;
import com.jalletec.widgets.DefaultEditText;
import com.jalletec.widgets.DefaultTextView;
import com.garsalio.patogh.MainActivity;
import com.garsalio.patogh.R;
import com.garsalio.patogh.base.BaseFragment;
import com.garsalio.patogh.bus.BusProvider;
import com.garsalio.patogh.event.ChangeListShowEvent;
import com.garsalio.patogh.event.UpdateReadedBookEvent;
import com.garsalio.patogh.util.ui.BookUtility;
import com.garsalio.patogh.view.library.AddCategoryActivity;
import com.garsalio.patogh.view.library.adapter.CatAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;
import com.orhanobut.hawk.Hawk;
import com.radaee.pdf.Global;
import com.squareup.otto.Subscribe;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import ir.jalletec.db.BookDB;
import ir.jalletec.db.dao.CatDao;
import ir.jalletec.db.tables.Book;
import ir.jalletec.db.tables.Category;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class LibraryFrag extends BaseFragment<MainActivity> {

    /**
     * Request code used both for adding and for editing a category; onActivityResult reloads the
     * tabs only for this code.
     */
    public static final int CODE_ADD_CATEGORY = 1000;
    /**
     * True means list mode and false grid mode. onResume overwrites it from Hawk, and it goes into
     * each page's bundle when the tabs are built.
     */
    boolean isList = true;
    @BindView(R.id.img_add)
    ImageView img_add;
    @BindView(R.id.img_edit)
    ImageView img_edit;
    @BindView(R.id.img_type_list)
    ImageView img_type_list;
    @BindView(R.id.tab_stream)
    SmartTabLayout tab_stream;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.img_1)
    ImageView img_1;
    @BindView(R.id.img_2)
    ImageView img_2;
    @BindView(R.id.img_3)
    ImageView img_3;
    @BindView(R.id.txt_type_1)
    DefaultTextView txt_type_1;
    @BindView(R.id.txt_type_2)
    DefaultTextView txt_type_2;
    @BindView(R.id.txt_type_3)
    DefaultTextView txt_type_3;
    private ArrayList<Category> categories = new ArrayList<>();
    private FragmentPagerItems.Creator creator;
    private FragmentStatePagerItemAdapter adapter;
    private CatAdapter catAdapter;
    /**
     * Categories in page order, with the "all" entry (id -1) first, so page i shows
     * allCats.get(i).
     */
    private List<Category> allCats;
    private BookUtility openbook;

    public LibraryFrag() {

    }

    public static LibraryFrag newInstance() {

        LibraryFrag fragment = new LibraryFrag();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentView() {

        return R.layout.fragment_library;
    }

    @Override
    protected void init() {

        // Global.Init runs before the BookUtility that opens books is created. sendSui is
        // requested only while Hawk holds no "KEY_USERID"; a logged-in response stores one, and
        // later inits then skip the request.
        Global.Init(getActivity());
        initCategories();
        if (!Hawk.contains("KEY_USERID")) {
            sendSuiReq();
        }
        openbook = new BookUtility(getActivity());
    }

    @Override
    protected void setupListeners() {

        img_add.setOnClickListener(view -> dialogAdd());
        img_type_list.setOnClickListener(view -> {

            // Each toggle flips the mode, posts it, sets the icon for the other mode (the grid
            // icon while in list mode) and saves it, so onResume restores the same mode.
            if (isList) {

                isList = false;
                BusProvider.getInstance().post(new ChangeListShowEvent(isList));
                img_type_list.setImageResource(R.drawable.ic_menu_gray);
                Hawk.put("KEY_IS_LIST", isList);
            } else {

                isList = true;
                BusProvider.getInstance().post(new ChangeListShowEvent(isList));
                img_type_list.setImageResource(R.drawable.ic_grid_gray);
                Hawk.put("KEY_IS_LIST", isList);
            }
        });

        // Each cover holds its Book in the view tag, which initReadedBooks sets. A null tag marks
        // an empty slot, and a tap on it does nothing.
        img_1.setOnClickListener(view -> {

            if (img_1.getTag() != null) {

                Book b = (Book) img_1.getTag();
                openbook.openBook(getRootView(), b, -1);
            }
        });

        img_2.setOnClickListener(view -> {

            if (img_2.getTag() != null) {

                Book b = (Book) img_2.getTag();
                openbook.openBook(getRootView(), b, -1);
            }
        });

        img_3.setOnClickListener(view -> {

            if (img_3.getTag() != null) {

                Book b = (Book) img_3.getTag();
                openbook.openBook(getRootView(), b, -1);
            }
        });


        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Edit is offered only for stored categories: an id of 0 or more shows it, and the
                // "all" page with id -1 hides it. The mode is then re-posted on every page change,
                // not only on toggles.
                if (allCats.size() > position) {

                    if (allCats.get(position).getId() >= 0) {

                        img_edit.setVisibility(View.VISIBLE);
                    } else
                        img_edit.setVisibility(View.GONE);
                }
                BusProvider.getInstance().post(new ChangeListShowEvent(isList));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Opens AddCategoryActivity with the current page's category name and id under
        // CODE_ADD_CATEGORY. The icon is hidden on the "all" page, so that page's id -1 is never
        // sent from here.
        img_edit.setOnClickListener(view -> {

            if (allCats.size() > viewpager.getCurrentItem()) {

                Category category = allCats.get(viewpager.getCurrentItem());
                startActivityForResult(
                        AddCategoryActivity.getInstance(
                                getActivity(),
                                category.getCat_name(),
                                category.getId()
                        ),
                        CODE_ADD_CATEGORY
                );
            }
        });
    }

    @Override
    protected MainActivity getParentActivity() {

        return (MainActivity) getActivity();
    }

    @Override
    public void onResume() {

        super.onResume();
        // The cover strip is rebuilt on every resume, so books read elsewhere appear on return.
        initReadedBooks();

        // Reads the saved mode, defaulting to list, shows its icon and posts it to the pages.
        isList = Hawk.get("KEY_IS_LIST", true);
        img_type_list.setImageResource(isList ? R.drawable.ic_grid_gray : R.drawable.ic_menu_gray);
        BusProvider.getInstance().post(new ChangeListShowEvent(isList));
    }

    private void initCategories() {

        // Edit starts hidden because the pager is reset to page 0, which is the "all" entry.
        img_edit.setVisibility(View.GONE);
        getAllCategories(getActivity())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((List<Category> result) -> {

                    // A null list from the DAO counts as no categories, which leaves only the
                    // "all" tab.
                    if (result == null) {

                        result = new ArrayList<>();
                    }

                    // Inserting at index 0 keeps the pages and allCats aligned, with "all" first.
                    // For example, two stored categories give three pages: all, first, second.
                    result.add(0, new Category(-1L, getString(R.string.all), ""));

                    // A new creator and a new adapter are built on each load, so a reload after an
                    // add or edit replaces every page. The current isList goes into each page's
                    // bundle as its starting mode.
                    creator = new FragmentPagerItems.Creator(context);
                    for (Category category : result) {

                        creator.add(
                                category.getCat_name(),
                                CategoryBookListFrag.class,
                                CategoryBookListFrag.getBundle(
                                        category.getId(),
                                        category.getCat_name(),
                                        isList
                                )
                        );
                    }
                    allCats = result;

                    adapter = new FragmentStatePagerItemAdapter(
                            getChildFragmentManager(), creator.create()
                    );

                    // Both tab bars are attached after the pager has its adapter, so they take
                    // their titles from the category names.
                    viewpager.setAdapter(adapter);
                    tab_stream.setViewPager(viewpager);
                    tabLayout.setupWithViewPager(viewpager);

                    viewpager.setCurrentItem(0);
                    // Limit 1 keeps only the pages next to the current one alive.
                    viewpager.setOffscreenPageLimit(1);
                });
    }

    /**
     * Fills the three cover slots from the list under "KEY_LAST_READ_BOOKS", index 0 into img_1
     * and so on. Slots with no book get the default image and a null tag, and their format text is
     * left unchanged. For example, a two-book list fills img_1 and img_2 and resets img_3.
     */
    private void initReadedBooks() {

        ArrayList<Book> readedBooks = Hawk.get("KEY_LAST_READ_BOOKS", new ArrayList<Book>());

        if (readedBooks.size() > 0) {

            Book b = readedBooks.get(0);
            if (TextUtils.isEmpty(b.getImg_path())) {

                ImageLoader.getInstance().displayImage(
                        "file://" + b.getLocal_path() + File.separator + b.getFile_name() + ".jpg",
                        img_1
                );
            } else {

                ImageLoader.getInstance().displayImage(
                        "file://" + b.getImg_path(),
                        img_1
                );
            }
            txt_type_1.setText(b.getFormat());
            img_1.setTag(b);

            if (readedBooks.size() > 1) {

                b = readedBooks.get(1);
                if (TextUtils.isEmpty(b.getImg_path())) {

                    ImageLoader.getInstance().displayImage(
                            "file://" + b.getLocal_path() + File.separator + b.getFile_name() + ".jpg",
                            img_2
                    );
                } else {

                    ImageLoader.getInstance().displayImage(
                            "file://" + b.getImg_path(),
                            img_2
                    );
                }
                txt_type_2.setText(b.getFormat());
                img_2.setTag(b);

                if (readedBooks.size() > 2) {

                    b = readedBooks.get(2);
                    if (TextUtils.isEmpty(b.getImg_path())) {

                        ImageLoader.getInstance().displayImage(
                                "file://" + b.getLocal_path() + File.separator + b.getFile_name() + ".jpg",
                                img_3
                        );
                    } else {

                        ImageLoader.getInstance().displayImage(
                                "file://" + b.getImg_path(),
                                img_3
                        );
                    }
                    txt_type_3.setText(b.getFormat());
                    img_3.setTag(b);
                } else {

                    img_3.setTag(null);
                    img_3.setImageResource(R.drawable.default_book);
                }
            } else {

                img_2.setTag(null);
                img_2.setImageResource(R.drawable.default_book);

                img_3.setTag(null);
                img_3.setImageResource(R.drawable.default_book);
            }
        } else {

            img_1.setTag(null);
            img_1.setImageResource(R.drawable.default_book);

            img_2.setTag(null);
            img_2.setImageResource(R.drawable.default_book);

            img_3.setTag(null);
            img_3.setImageResource(R.drawable.default_book);
        }
    }

    /**
     * Takes a name in a full-screen dialog and passes it to AddCategoryActivity with id -1L,
     * rather than a stored id as the edit icon does. The dialog closes right after the launch.
     */
    public void dialogAdd() {

        Dialog d = new Dialog(context, R.style.FullScreenDialog);
        d.setContentView(R.layout.dialog_add_category);
        ImageView img_close = d.findViewById(R.id.img_close);
        DefaultEditText edt_category = d.findViewById(R.id.edt_category);
        DefaultTextView txt_submit = d.findViewById(R.id.txt_submit);

        img_close.setOnClickListener(view -> d.dismiss());
        txt_submit.setOnClickListener(view -> {
            startActivityForResult(
                    AddCategoryActivity.getInstance(getActivity(), edt_category.getText().toString(), -1L),
                    CODE_ADD_CATEGORY
            );
            d.dismiss();
        });
        d.show();
    }

    private Observable<List<Category>> getAllCategories(Context context) {

        // The DAO is looked up on the calling thread. dao.getAll() runs only when the Observable
        // is subscribed, which is on the io scheduler in initCategories, and it emits one list per
        // subscription.
        CatDao dao = BookDB.getDatabase(context).catDao();
        return Observable.create(emitter -> {
            emitter.onNext(dao.getAll());
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a RESULT_OK for CODE_ADD_CATEGORY reloads the tabs; cancelled runs leave them
        // unchanged. The super call runs for every result.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == CODE_ADD_CATEGORY) {

                initCategories();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Otto handler that redraws the cover strip when an UpdateReadedBookEvent is posted. It
     * receives events only while this object is registered on the bus.
     */
    @Subscribe
    public void updateReadedBookEvent(UpdateReadedBookEvent e) {

        initReadedBooks();
    }


    /**
     * Sends the current language to the web service through the RxJava 1 API, while the category
     * load uses RxJava 2. When login details are present, going_to is stored. When the login
     * status is also "1", the details, the user id and any non-empty first and last names are
     * stored as well.
     */
    private void sendSuiReq() {
        web.sendSui(language).subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer<SendSuiRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SendSuiRes sendSuiRes) {
                        if (sendSuiRes.getResponse() != null && sendSuiRes.getResponse().getLoginDetails() != null) {
                            Hawk.put("KEY_ANDROID_GOING_TO", sendSuiRes.getResponse().getGoing_to());
                            if (sendSuiRes.getResponse().getLoginDetails().getLoginStatus().equals("1")) {
                                Hawk.put("KEY_LOGIN_DETAILS", sendSuiRes.getResponse().getLoginDetails());
                                Hawk.put("KEY_USERID", sendSuiRes.getResponse().getLoginDetails().getUserId());
                                if (!TextUtils.isEmpty(sendSuiRes.getResponse().getLoginDetails().getFirstName()))
                                    Hawk.put("KEY_FIRST_NAME", sendSuiRes.getResponse().getLoginDetails().getFirstName());
                                if (!TextUtils.isEmpty(sendSuiRes.getResponse().getLoginDetails().getLastName()))
                                    Hawk.put("KEY_LAST_NAME", sendSuiRes.getResponse().getLoginDetails().getLastName());
                            }
                        }
                    }
                });
    }
}
