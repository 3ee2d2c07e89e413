/*
 * Search screen with two modes, switched by the shop and library tabs: shop mode pages book
 * results from a web search call, and library mode queries the local book database for installed
 * books. Typing, the search key, the filter panel and a barcode scan all go through
 * doSearchAction, which in shop mode resets paging and calls getData and in library mode runs a
 * database query; the recycler's more-request calls getData directly for later pages. Every result
 * lands in setAdapter, which reuses or creates the one SearchAdapter and copies its items into
 * findItemsSearch or findItemsLib according to isShop. onPause and onResume use those two caches
 * to restore the list of whichever mode is active. Item clicks open a detail page or an installed
 * book, and bookmark clicks send a favorite change and rebind that row.
 */
package com.garsalio.patogh.view.search.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.jalletec.webservice.enums.BookFormat;
import com.jalletec.webservice.enums.RefererType;
import com.jalletec.webservice.enums.SearchType;
import com.jalletec.webservice.enums.WebType;
import com.jalletec.webservice.model.Item;
import com.jalletec.webservice.response.BaseResponse;
import com.jalletec.webservice.response.SearchRes;
import com.jalletec.widgets.DefaultEditText;
import com.jalletec.widgets.DefaultTextView;
import com.garsalio.patogh.MainActivity;
import com.garsalio.patogh.R;
import com.garsalio.patogh.base.BaseFragment;
import com.garsalio.patogh.constant.Tags;
import com.garsalio.patogh.util.AppHelper;
import com.garsalio.patogh.util.RuntimeRationale;
import com.garsalio.patogh.util.SnakBarHelper;
import com.garsalio.patogh.util.ui.BookUtility;
import com.garsalio.patogh.view.bookdetail.BookDetailFrag;
import com.garsalio.patogh.view.search.adapter.SearchAdapter;
import com.garsalio.patogh.view.search.listener.OnBookListItemClickListener;
import com.orhanobut.hawk.Hawk;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import ir.jalletec.db.BookDB;
import ir.jalletec.db.tables.Book;
import ir.jalletec.twowayrecycler.OnMoreListener;
import ir.jalletec.twowayrecycler.TwoWayRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;

/**
 * Implements the item click listener so that setAdapter can register this fragment on the adapter
 * after every list change.
 */
public class SearchFrag extends BaseFragment<MainActivity> implements OnBookListItemClickListener {

    @BindView(R.id.edt_serach)
    DefaultEditText edt_serach;
    @BindView(R.id.recycler)
    TwoWayRecyclerView recycler;
    @BindView(R.id.txt_filter)
    DefaultTextView txt_filter;
    @BindView(R.id.txt_cansel)
    DefaultTextView txt_cansel;
    @BindView(R.id.img_scan)
    ImageView img_scan;
    @BindView(R.id.sliding_layout)
    SlidingUpPanelLayout sliding_layout;
    @BindView(R.id.layout_print_doc)
    RelativeLayout layout_print_doc;
    @BindView(R.id.layout_virtual_doc)
    RelativeLayout layout_virtual_doc;
    @BindView(R.id.layout_epub)
    RelativeLayout layout_epub;
    @BindView(R.id.layout_pdf)
    RelativeLayout layout_pdf;
    @BindView(R.id.layout_ar)
    RelativeLayout layout_ar;
    @BindView(R.id.layout_all)
    RelativeLayout layout_all;
    @BindView(R.id.layout_free)
    RelativeLayout layout_free;
    @BindView(R.id.layout_sell)
    RelativeLayout layout_sell;
    @BindView(R.id.layout_new)
    RelativeLayout layout_new;
    @BindView(R.id.layout_sort_sell)
    RelativeLayout layout_sort_sell;
    @BindView(R.id.layout_view)
    RelativeLayout layout_view;
    /**
     * These checkboxes behave as single-choice groups only through the change listeners set in
     * setupListeners; the layout itself does not link them.
     */
    @BindView(R.id.radio_print_doc)
    CheckBox radio_print_doc;
    @BindView(R.id.radio_virtual_doc)
    CheckBox radio_virtual_doc;
    @BindView(R.id.radio_epub)
    CheckBox radio_epub;
    @BindView(R.id.radio_pdf)
    CheckBox radio_pdf;
    @BindView(R.id.radio_ar)
    CheckBox radio_ar;
    @BindView(R.id.radio_all)
    CheckBox radio_all;
    @BindView(R.id.radio_free)
    CheckBox radio_free;
    @BindView(R.id.radio_sell)
    CheckBox radio_sell;
    @BindView(R.id.radio_new)
    CheckBox radio_new;
    @BindView(R.id.radio_sort_sell)
    CheckBox radio_sort_sell;
    @BindView(R.id.radio_view)
    CheckBox radio_view;
    @BindView(R.id.txt_submit)
    DefaultTextView txt_submit;
    @BindView(R.id.layout_library)
    LinearLayout layout_library;
    @BindView(R.id.layout_shop)
    LinearLayout layout_shop;
    @BindView(R.id.layout_on)
    View layout_on;
    @BindView(R.id.img_close)
    ImageView img_close;
    /**
     * Null until the first list arrives; after that it is the adapter set on the recycler,
     * assigned again in setAdapter each time.
     */
    private SearchAdapter searchAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Starts true, so the shop tab is active first; every branch below that picks between web and
     * database reads it at the moment it runs.
     */
    private boolean isShop = true;
    /**
     * Next page to request, starting at 1. A successful response increments it, so after the first
     * search succeeds it is 2 and the next more-request asks for page 2 of 20 rows.
     */
    private int currentPage = 1;
    private int rowPerPage = 20;
    /**
     * These three hold the filter panel's last submitted choices and stay "" until it is
     * submitted; getData sends them unchanged with every page.
     */
    private String formats = "";
    private String prices = "";
    private String sortType = "";
    /**
     * Null means that mode has no saved list; onResume and the tab clicks check for null to decide
     * between restoring a list and disabling the filter button.
     */
    private List<Item> findItemsSearch = null;
    private List<Item> findItemsLib = null;

    /**
     * Text of the field when the last shop response arrived, used to put the query back when
     * returning to the shop tab.
     */
    private String searchCase = "";
    /**
     * RxJava 1 subscription for the shop web call, while librarySubscribtion is an RxJava 2
     * Disposable for database queries; each is cancelled by its own API.
     */
    private Subscription mSubscription;
    private boolean isLastPage = false;
    private Disposable librarySubscribtion;
    private Subscription bookMarkSubscribtion;
    Animation translate_right;
    Animation translate_left;

    /**
     * Creates the fragment with an empty arguments bundle; nothing here reads arguments back.
     */
    public static SearchFrag newInstance() {
        SearchFrag fragment = new SearchFrag();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_search;
    }

    @Override
    protected MainActivity getParentActivity() {
        return ((MainActivity) getActivity());
    }

    @Override
    protected void init() {
        // Runs before any data is loaded: the filter panel starts hidden and the recycler starts
        // with no adapter, so the first setAdapter call creates the SearchAdapter.
        currentPage = 1;
        sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        translate_right = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_right_radio);
        translate_left = AnimationUtils.loadAnimation(getActivity(), R.anim.translate_left_radio);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler.setReachedRealTop(true);
        recycler.setLayoutManager(layoutManager);
        recycler.setAdapter(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the active mode's list saved in onPause; with no saved list the filter button
        // stays disabled until the text reaches two characters.
        if (isShop) {
            // Moves the tab indicator to the shop side; translation 0 places it on the library
            // side.
            layout_on.animate().translationX(layout_on.getMinimumWidth());
            if (findItemsSearch != null) {
                setAdapter(findItemsSearch, true);
                edt_serach.setText(searchCase);
                recycler.setReachedRealBottom(isLastPage);
            } else {
                txt_filter.setEnabled(false);
                txt_filter.setClickable(false);
                txt_filter.setAlpha(0.7F);
            }
        } else {
            layout_on.animate().translationX(0);
            // Starts an asynchronous reload of installed books; the saved list below is shown at
            // once and can be replaced when that query finishes.
            showAllLibraryBook();
            if (findItemsLib != null) {
                setAdapter(findItemsLib, true);
                // The library query is set again (searchCase holds the shop's), so the watcher
                // filters the list that showAllLibraryBook loads.
                edt_serach.setText(edt_serach.getText().toString());
            } else {
                txt_filter.setEnabled(false);
                txt_filter.setClickable(false);
                txt_filter.setAlpha(0.7F);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears both caches and the saved query so a later instance of this view does not restore
        // them, and stops any shop request still running.
        findItemsSearch = null;
        findItemsLib = null;
        searchCase = "";
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Copies the adapter's current items into the cache of the active mode, which onResume
        // reads back.
        if (searchAdapter != null) {
            if (isShop)
                findItemsSearch = searchAdapter.getItems();
            else
                findItemsLib = searchAdapter.getItems();
        }
    }

    private void requestPermission() {
        // Asks for the camera permission with a rationale dialog; when it is granted the ZXing
        // scanner is started from this fragment, so its result comes back through onActivityResult
        // here.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.CAMERA)
                .rationale(new RuntimeRationale())
                .onGranted(permissions -> IntentIntegrator.forSupportFragment(this).initiateScan())
                .onDenied(permissions -> Toast.makeText(getContext(), getString(R.string.need_permission_camera), Toast.LENGTH_SHORT).show())
                .start();
    }


    @Override
    protected void setupListeners() {
        // Wires every control; none of the handlers below has any effect until init has run and
        // the views are bound.
        img_scan.setOnClickListener(view -> requestPermission());

        // Clears the field, resets paging and shows an empty list. In library mode the cleared
        // text also starts a full library load through the text watcher, and that result arrives
        // after the empty list is set.
        txt_cansel.setOnClickListener(view -> {
            edt_serach.setText("");
            currentPage = 1;
            recycler.setReachedRealBottom(true);
            setAdapter(new ArrayList<>(), true);
        });
        edt_serach.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key is handled: with at least two characters it hides the
                // keyboard and searches; otherwise it shows the length alert, so "a" is rejected
                // and "ab" searches.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!TextUtils.isEmpty(edt_serach.getText().toString()) && edt_serach.getText().toString().length() >= 2) {
                        AppHelper.closeKeyboard(getActivity(), edt_serach);
                        doSearchAction();
                    } else {
                        SnakBarHelper.showSnackBar(getRootView(), getString(R.string.alert_search_case_length));
                    }
                    // Consumes the search key in both cases, so the keyboard does not run its own
                    // default action.
                    return true;
                }
                return false;

            }
        });
        edt_serach.addTextChangedListener(new TextWatcher() {
            // One handler and one runnable are shared by every text change, which is what lets
            // beforeTextChanged cancel a search that has not run yet.
            Handler handler = new Handler();
            Runnable runnable = () -> {
                if (!isShop)
                    doSearchAction();
            };

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // In library mode each keystroke drops the pending search, so fast typing leads to
                // one query 50 ms after the last change.
                if (!isShop)
                    handler.removeCallbacks(runnable);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Two or more characters enable the filter button and schedule the runnable, which
                // searches only in library mode; in shop mode typing never sends a request by
                // itself.
                if (s.length() > 1) {
                    txt_filter.setEnabled(true);
                    txt_filter.setClickable(true);
                    txt_filter.setAlpha(1F);
                    handler.postDelayed(runnable, 50);
                } else {
                    txt_filter.setEnabled(false);
                    txt_filter.setClickable(false);
                    txt_filter.setAlpha(0.7F);

                    // At zero or one character the library is searched at once: "" shows every
                    // installed book, and "a" runs a title match for "%a%".
                    if (!isShop) {
                        handler.removeCallbacks(runnable);
                        doSearchAction();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Switching to the library hides the filter button, forgets the saved library list and
        // marks the recycler as at its bottom, since library results are never paged.
        layout_library.setOnClickListener(view -> {
            if (isShop) {
                isShop = false;
                // Stops a shop page still on its way, so it cannot land in the library list.
                if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                    mSubscription.unsubscribe();
                    hideSnakeBar();
                }
                layout_on.animate().translationX(0);
                txt_filter.setVisibility(View.GONE);
                findItemsLib = null;
                recycler.setReachedRealBottom(true);
                recycler.setReachedRealTop(true);
                // This setText already starts a library load through the watcher, because isShop
                // is false by now; the dispose just below cancels that load, leaving only the one
                // started afterwards.
                edt_serach.setText("");
                if (librarySubscribtion != null && !librarySubscribtion.isDisposed())
                    librarySubscribtion.dispose();
                showAllLibraryBook();
            }

        });
        layout_shop.setOnClickListener(view -> {
            if (!isShop) {
                isShop = true;
                // Drops a library query still running, so its books cannot replace the shop list.
                if (librarySubscribtion != null && !librarySubscribtion.isDisposed())
                    librarySubscribtion.dispose();
                txt_filter.setVisibility(View.VISIBLE);
                // Moves the indicator back to the shop side and turns paging back on before the
                // saved shop list, if any, is restored.
                layout_on.animate().translationX(layout_on.getWidth());
                recycler.setReachedRealBottom(false);
                recycler.setReachedRealTop(true);
                // With a saved list, paging follows the last response's isLastPage; without one an
                // empty list is shown and the saved query is cleared.
                if (findItemsSearch != null) {
                    setAdapter(findItemsSearch, true);
                    recycler.setReachedRealBottom(isLastPage);
                } else {
                    setAdapter(new ArrayList<>(), true);
                    searchCase = "";
                }
                // Puts the last shop query back into the field; in shop mode the watcher only
                // updates the filter button and sends no request.
                edt_serach.setText(searchCase);
                // Both branches above call setAdapter, which assigns searchAdapter, so it is not
                // null here.
                searchAdapter.notifyDataSetChanged();
            }
        });
        // The filter button is the only control that opens the panel, and it is usable only while
        // it is enabled.
        txt_filter.setOnClickListener(v -> sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED));
        // Clearing and then requesting focus again on each tap makes the field take focus once
        // more even when it already has it.
        edt_serach.setOnClickListener(v -> {
            edt_serach.clearFocus();
            edt_serach.requestFocus();
        });
        // With touch disabled, the panel cannot be dragged; only the filter button and img_close
        // change its state.
        sliding_layout.setTouchEnabled(false);
        img_close.setOnClickListener(v -> sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN));

        txt_submit.setOnClickListener(v -> {

            // Each group becomes a comma-joined string of the checked values with the trailing
            // comma removed. With EPUB and AR checked, formats is the EPUB value, a comma, then
            // the AR value. With nothing checked it is "". Printed sends the physical format;
            // virtual adds nothing itself (it checks the three digital formats), and "all" sends
            // the same empty price filter as no choice.
            formats = "";
            // Printed adds Physical from BookFormat, while the digital formats come from
            // SearchType.
            formats += radio_print_doc.isChecked() ? BookFormat.Physical.toString() + "," : "";
            formats += radio_epub.isChecked() ? SearchType.FORMAT_EPUB.toString() + "," : "";
            formats += radio_pdf.isChecked() ? SearchType.FORMAT_PDF.toString() + "," : "";
            formats += radio_ar.isChecked() ? SearchType.FORMAT_AR.toString() + "," : "";
            // Drops only the single trailing comma, so "x," becomes "x" and "" stays "".
            formats = formats.endsWith(",") ? formats.substring(0, formats.length() - 1) : formats;

            prices = "";
            prices += radio_free.isChecked() ? SearchType.PRICE_FREE.toString() + "," : "";
            prices += radio_sell.isChecked() ? SearchType.PRICE_PAID.toString() + "," : "";
            prices = prices.endsWith(",") ? prices.substring(0, prices.length() - 1) : prices;


            sortType = "";
            sortType += radio_new.isChecked() ? SearchType.SORT_TYPE_NEW.toString() + "," : "";
            sortType += radio_sort_sell.isChecked() ? SearchType.SORT_TYPE_SELL.toString() + "," : "";
            sortType += radio_view.isChecked() ? SearchType.SORT_TYPE_VIEW.toString() + "," : "";
            sortType = sortType.endsWith(",") ? sortType.substring(0, sortType.length() - 1) : sortType;


            // Closes the panel before searching; doSearchAction sends the new filter strings only
            // in shop mode, since library queries ignore them.
            sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
            doSearchAction();
        });
        //document type
        layout_print_doc.setOnClickListener(view -> radio_print_doc.toggle());
        // Each row click toggles its checkbox, which fires that checkbox's change listener below
        // just as tapping the box would.
        layout_virtual_doc.setOnClickListener(view -> radio_virtual_doc.toggle());
        //format type
        layout_epub.setOnClickListener(view -> radio_epub.toggle());
        layout_pdf.setOnClickListener(view -> radio_pdf.toggle());
        layout_ar.setOnClickListener(view -> radio_ar.toggle());
        //price type
        layout_all.setOnClickListener(view -> radio_all.toggle());
        layout_free.setOnClickListener(view -> radio_free.toggle());
        layout_sell.setOnClickListener(view -> radio_sell.toggle());
        //sort type
        layout_new.setOnClickListener(v -> radio_new.toggle());
        layout_sort_sell.setOnClickListener(v -> radio_sort_sell.toggle());
        layout_view.setOnClickListener(v -> radio_view.toggle());


        // Checking printed clears virtual and the three digital formats. Checking a single format
        // does not clear printed; only this listener clears in that direction.
        radio_print_doc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    radio_virtual_doc.setChecked(false);
                    radio_epub.setChecked(false);
                    radio_pdf.setChecked(false);
                    radio_ar.setChecked(false);
                }
            }
        });
        // Checking virtual clears printed and checks epub, pdf and ar, so formats lists those
        // three values. Unchecking virtual leaves them checked.
        radio_virtual_doc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    radio_print_doc.setChecked(false);

                    radio_epub.setChecked(true);
                    radio_pdf.setChecked(true);
                    radio_ar.setChecked(true);
                }
            }
        });
        // The price boxes act as one group: checking any one clears the other two, and unchecking
        // a box changes nothing else.
        radio_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    radio_free.setChecked(false);
                    radio_sell.setChecked(false);
                }
            }
        });
        radio_free.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    radio_all.setChecked(false);
                    radio_sell.setChecked(false);
                }
            }
        });
        radio_sell.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    radio_all.setChecked(false);
                    radio_free.setChecked(false);
                }
            }
        });
        // The sort boxes follow the same rule, so at most one sort value reaches sortType.
        radio_new.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    radio_sort_sell.setChecked(false);
                    radio_view.setChecked(false);
                }
            }
        });
        radio_sort_sell.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    radio_new.setChecked(false);
                    radio_view.setChecked(false);
                }
            }
        });
        radio_view.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    radio_new.setChecked(false);
                    radio_sort_sell.setChecked(false);
                }
            }
        });
        // Asked for more rows when the user scrolls to the bottom; library mode ignores it because
        // its lists are not paged.
        recycler.setOnMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int i1, int i) {
                if (isShop) {
                    if (AppHelper.isNetworkAvailable(getActivity())) {
                        getData(currentPage, rowPerPage);
                    } else {
                        // Without a network no request is sent; after 2 seconds the more-progress
                        // is hidden and the list is redrawn, and currentPage stays unchanged, so a
                        // later scroll asks for the same page again.
                        new Handler().postDelayed(() -> {
                            recycler.hideMoreProgress();

                            if (searchAdapter != null) {
                                searchAdapter.notifyDataSetChanged();
                            }
                        }, 2000);
                    }
                }
            }

            @Override
            public void onReachTop(int i, int i1, int i2) {

            }

        });
    }

    /**
     * Shop mode always starts over at page 1: it cancels the running request and resets the
     * adapter, so the first page is appended to an empty list.
     */
    private void doSearchAction() {
        if (isShop) {
            currentPage = 1;
            if (mSubscription != null && !mSubscription.isUnsubscribed())
                mSubscription.unsubscribe();
            if (searchAdapter != null) searchAdapter.reset();
            getData(currentPage, rowPerPage);
        } else {
            // Library results come in one piece, so the recycler is kept at its bottom and never
            // asks for more.
            recycler.setReachedRealBottom(true);
            if (librarySubscribtion != null && !librarySubscribtion.isDisposed())
                librarySubscribtion.dispose();
            // Empty text lists every installed book; any other text runs a title search.
            if (edt_serach.getText().toString().length() < 1) {
                showAllLibraryBook();
            } else {
                // The new query is kept in librarySubscribtion so the next search, or a switch to
                // the shop tab, can dispose it before its result arrives.
                librarySubscribtion = searchInLibrary()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(items -> setAdapter(items, true));
            }
        }
    }

    /**
     * Also stored in librarySubscribtion, so the next library search or a tab switch can cancel
     * it.
     */
    private void showAllLibraryBook() {
        librarySubscribtion = getAllLibrary()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(items -> setAdapter(items, true));

    }

    /**
     * isFirstTime chooses update(items) on an existing adapter and add(items) otherwise; a new
     * adapter is always built from items.
     */
    private void setAdapter(List<Item> items, boolean isFirstTime) {
        if (recycler.getAdapter() != null) {
            searchAdapter = (SearchAdapter) recycler.getAdapter();
            if (isFirstTime)
                searchAdapter.update(items);
            else
                searchAdapter.add(items);
        } else {
            searchAdapter = new SearchAdapter(getActivity(), items);
            recycler.setAdapter(searchAdapter);
            searchAdapter.notifyDataSetChanged();
        }
        // Hides the filter panel every time a list is shown and registers this fragment for item
        // clicks again on the current adapter.
        sliding_layout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);
        searchAdapter.setItemClickListener(this);
        // The cache is chosen by isShop when the result arrives, not when the request was made, so
        // the cancellation on each tab switch keeps results in their own mode.
        if (isShop)
            findItemsSearch = searchAdapter.getItems();
        else
            findItemsLib = searchAdapter.getItems();

    }

    /**
     * Fetches one page of shop results for the current field text and the last submitted filters;
     * page is 1-based.
     */
    private void getData(int page, int rowPerPage) {
        // A first page shows the waiting bar and re-enables paging, which the library mode or the
        // cancel button may have turned off.
        if (page == 1) {
            showSnakeBar(getRootView(), getString(R.string.pleae_weiting));
            recycler.setReachedRealBottom(false);
        }
        // web, userId and language are not declared in this class. The call runs on the io
        // scheduler and its callbacks run on the main thread, where the views are changed.
        mSubscription = web
                .search(WebType.BOOK_LIST.toString(),
                        userId,
                        language,
                        formats,
                        prices,
                        RefererType.Search.toString(),
                        edt_serach.getText().toString(),
                        sortType,
                        String.valueOf(page),
                        String.valueOf(rowPerPage))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Subscriber<SearchRes>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the page number stays the same, so the next more-request
                        // tries the same page again.
                        hideSnakeBar();
                        SnakBarHelper.showSnackBar(getRootView(), getString(R.string.error_network));
                        if (searchAdapter != null)
                            searchAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onNext(SearchRes res) {
                        hideSnakeBar();
                        if (res != null) {
                            // Stores the text as it is when the response arrives, which can differ
                            // from the text that was sent if the user typed in the meantime.
                            searchCase = edt_serach.getText().toString();
                            isLastPage = res.getResponse().isLastPage();
                            recycler.setReachedRealBottom(isLastPage);
                            // Only a non-null response advances the page, so page 1 succeeding
                            // leaves currentPage at 2.
                            currentPage++;

                            // Passing false appends the page; a first page also goes through this
                            // append, onto the list that doSearchAction reset.
                            setAdapter(res.getResponse().getItems(), false);

                        } else
                            setAdapter(new ArrayList<>(), true);

                    }
                });
    }

    /**
     * Reads the field when the observable is subscribed, on the io thread, and wraps it in % signs
     * for a substring title match among books matching Tags.STATUS_INSTALLED.
     */
    private Observable<List<Item>> searchInLibrary() {
        return Observable
                .<List<Item>>create(emitter -> {
                    // The database call is synchronous, which is why subscribers run this on
                    // Schedulers.io.
                    List<Book> books = BookDB.getDatabase(getActivity())
                            .bookDAO()
                            .findBookByTitle(Tags.STATUS_INSTALLED, "%" + edt_serach.getText().toString() + "%");
                    List<Item> items = new ArrayList<>();
                    for (Book book : books) {
                        Item item = new Item();
                        item.setAuthors(book.getAuthor());
                        item.setBookId(book.getBookId());
                        item.setFormats(book.getFormat());
                        item.setImage_path(book.getImg_path());
                        item.setIsFavorite(book.getIsFavorite());
                        // Local books carry no prices, so both price fields are set to "" for the
                        // adapter.
                        item.setOffPrice("");
                        item.setPrice("");
                        item.setPublisher(book.getPublisher());
                        item.setTitle(book.getTitle());
                        item.setProductId(book.getProduct_id());
                        items.add(item);
                    }
                    // Emits a single list and does not call onComplete.
                    emitter.onNext(items);
                });
    }

    private Observable<List<Item>> getAllLibrary() {
        return Observable
                .<List<Item>>create(emitter -> {
                    List<Book> books = BookDB.getDatabase(getActivity())
                            .bookDAO()
                            .findBook(Tags.STATUS_INSTALLED);
                    List<Item> items = new ArrayList<>();
                    for (Book book : books) {
                        Item item = new Item();
                        item.setAuthors(book.getAuthor());
                        item.setBookId(book.getBookId());
                        item.setFormats(book.getFormat());
                        item.setImage_path(book.getImg_path());
                        item.setIsFavorite(book.getIsFavorite());
                        item.setOffPrice("");
                        item.setPrice("");
                        item.setPublisher(book.getPublisher());
                        item.setTitle(book.getTitle());
                        item.setProductId(book.getProduct_id());
                        items.add(item);
                    }
                    emitter.onNext(items);
                });
    }

    /**
     * Looks up the installed book by product id; a null result passed to onNext is turned into an
     * error by the RxJava 2 create emitter, which shows the retrieval-failed snackbar in
     * onItemMainClick.
     */
    private Observable<Book> findBookById(String bookId) {
        return Observable
                .<Book>create(emitter -> emitter.onNext(BookDB.getDatabase(getActivity())
                        .bookDAO()
                        .findBookByPrudoctId(Tags.STATUS_INSTALLED, bookId)));
    }

    @Override
    public void onItemMainClick(int position, Item item, View view) {
        // Shop rows open a detail page by book id; library rows are looked up in the database by
        // product id and opened with -1 as the third argument.
        if (isShop)
            ((MainActivity) context).pushFragment(BookDetailFrag.newInstance(item.getBookId()));
        else
            findBookById(item.getProductId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(book -> new BookUtility(getActivity()).openBook(getRootView(), book, -1), throwable -> SnakBarHelper.showSnackBar(getRootView(), getString(R.string.error_retrive_book_failed)));


    }


    @Override
    public void onBookMarkClick(int position, Item item, View view) {
        // Cancels an unfinished bookmark call first, so only the most recent tap can update a row.
        if (bookMarkSubscribtion != null && !bookMarkSubscribtion.isUnsubscribed())
            bookMarkSubscribtion.unsubscribe();
        // A request is sent only when Hawk holds "KEY_USERID" and userId is not "2"; otherwise the
        // login alert is shown.
        if (Hawk.contains("KEY_USERID") && !userId.equalsIgnoreCase("2")) {
            showSnakeBar(getRootView(), getString(R.string.waiting));
            // Sends the item's own bookmark action, so the value read again in onNext is the one
            // that was sent.
            bookMarkSubscribtion = web
                    .setFavorit(userId, language, item.getBookId(), item.getBookMarkAction())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .unsubscribeOn(rx.schedulers.Schedulers.io())
                    .subscribe(new Subscriber<BaseResponse>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideSnakeBar();
                            SnakBarHelper.showSnackBar(getRootView(), getString(R.string.error_network));
                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {
                            hideSnakeBar();
                            // Flips the tapped item's favorite flag, even if a new search has
                            // replaced the list meanwhile. Passing the item as payload rebinds
                            // only the row at the position captured at click time.
                            if (item.getBookMarkAction().equalsIgnoreCase("del")) {
                                item.setIsFavorite("0");
                                searchAdapter.notifyItemChanged(position, item);
                            } else {
                                item.setIsFavorite("1");
                                searchAdapter.notifyItemChanged(position, item);
                            }
                        }
                    });
        } else {
            SnakBarHelper.showSnackBar(getRootView(), getString(R.string.alert_please_login));
        }
    }


    /**
     * ZXing returns a result only for its own request code; anything else goes to the superclass.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (result != null) {
            // Null contents means the scan was closed without reading a code.
            if (result.getContents() == null) {
                Toast.makeText(getContext(), "Cancelled", Toast.LENGTH_LONG).show();
            } else {
                // Puts the scanned text in the field and searches at once; in library mode the
                // watcher also schedules a search for the same text.
                edt_serach.setText(result.getContents());
                doSearchAction();
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


}
