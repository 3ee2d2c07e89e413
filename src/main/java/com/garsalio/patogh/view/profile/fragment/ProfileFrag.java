/*
 * Drives the profile screen from stored login keys and server replies. init either draws the
 * signed-in view and calls getData, or hides that view and puts LoginFrag in the frame. getData
 * loads the profile and then asks getBookList for the first page of purchased books. Each page
 * reply goes through setData into one ProfileListAdapter, and scrolling to the end asks for the
 * next page using currentPage and currentBookListType. Every request reply is observed on the main
 * thread, so the shared paging and list fields are changed there.
 */
package com.garsalio.patogh.view.profile.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.jalletec.webservice.enums.WebType;
import com.jalletec.webservice.model.Item;
import com.jalletec.webservice.response.AddCreditRes;
import com.jalletec.webservice.response.BaseResponse;
import com.jalletec.webservice.response.GetProfileRes;
import com.jalletec.webservice.response.RateListResponse;
import com.jalletec.webservice.response.SearchRes;
import com.jalletec.widgets.DefaultTextView;
import com.jalletec.widgets.DefaultTextViewBold;
import com.mikhaellopez.circularimageview.CircularImageView;
import com.garsalio.patogh.MainActivity;
import com.garsalio.patogh.R;
import com.garsalio.patogh.base.BaseFragment;
import com.garsalio.patogh.bus.LoginStatus;
import com.garsalio.patogh.bus.UpdateFrag;
import com.garsalio.patogh.util.AppHelper;
import com.garsalio.patogh.util.SnakBarHelper;
import com.garsalio.patogh.view.bookdetail.BookDetailFrag;
import com.garsalio.patogh.view.profile.adapter.ProfileListAdapter;
import com.garsalio.patogh.view.profile.adapter.RateListAdapter;
import com.garsalio.patogh.view.profile.fragment.setting.SettingFrag;
import com.garsalio.patogh.view.profile.listener.OnBookListItemClickListener;
import com.orhanobut.hawk.Hawk;
import com.squareup.otto.Subscribe;

import ir.jalletec.twowayrecycler.OnMoreListener;
import ir.jalletec.twowayrecycler.TwoWayRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Profile tab: shows the login screen in framelayout when logged out, otherwise the profile
 * header, a paged book list (purchased or favorite) and a rate list. Requests that replace the
 * screen's content are kept in mSubscription so a tab switch can cancel them; a book-list request
 * is kept in bookListSubscription, and the next one cancels it.
 */
public class ProfileFrag extends BaseFragment<MainActivity> implements OnBookListItemClickListener {
    @BindView(R.id.btn_wish_list)
    MaterialRippleLayout btn_wish_list;
    @BindView(R.id.btn_favorite)
    MaterialRippleLayout btn_favorite;
    @BindView(R.id.btn_purchased)
    MaterialRippleLayout btn_purchased;
    @BindView(R.id.layout_parent)
    CoordinatorLayout layout_parent;
    @BindView(R.id.img_profile)
    CircularImageView img_profile;
    @BindView(R.id.txt_name)
    DefaultTextViewBold txt_name;
    @BindView(R.id.txt_email)
    DefaultTextView txt_email;
    @BindView(R.id.recycler)
    TwoWayRecyclerView recycler;
    @BindView(R.id.recycler_rate)
    TwoWayRecyclerView recycler_rate;
    @BindView(R.id.framelayout)
    FrameLayout framelayout;
    @BindView(R.id.txt_buyed)
    DefaultTextView txt_buyed;
    @BindView(R.id.txt_gosh)
    DefaultTextView txt_gosh;
    @BindView(R.id.txt_favorite)
    DefaultTextView txt_favorite;
    @BindView(R.id.img_edit)
    ImageView img_edit;
    @BindView(R.id.img_exit)
    ImageView img_exit;
    @BindView(R.id.img_setting)
    ImageView img_setting;
    /**
     * Tab cards: the selected tab is tinted colorAccent and the other two red_no_select.
     * setProfileData, init and the three tab buttons each repaint all three.
     */
    @BindView(R.id.crd_wish_list)
    CardView crd_wish_list;
    @BindView(R.id.crd_favorite)
    CardView crd_favorite;
    /**
     * Shown together with recycler_rate only by the wish-list button; the other two tabs hide it
     * again.
     */
    @BindView(R.id.crd_rate)
    CardView crd_rate;
    @BindView(R.id.crd_purchased)
    CardView crd_purchased;
    @BindView(R.id.layout_tab)
    View layout_tab;
    @BindView(R.id.layout_info)
    LinearLayout layout_info;



    /**
     * Created in init and filled by callRateList; it only ever feeds recycler_rate.
     */
    private RateListAdapter rateListAdapter;
    /**
     * Null until setData first runs. After that it is re-read from recycler on every setData, so
     * it is always the adapter the book list is showing.
     */
    private ProfileListAdapter searchAdapter;
    /**
     * Set only by a successful getData reply and cleared by the logged-out branch of init.
     * img_edit needs it for the username, and init uses it to redraw at once.
     */
    private GetProfileRes profileResponse;
    /**
     * Items of the book list as last loaded. init uses them to redraw before the refresh arrives,
     * and the tab buttons use them when they set the adapter back.
     */
    private List<Item> bookResponseItems;
    /**
     * Only changed by a non-empty page response, by getData, or reset to PRCHASTED_LIST by an
     * empty first page, so setData may still see the previous tab's type while a new tab is
     * loading.
     */
    private WebType currentBookListType = WebType.PRCHASTED_LIST;
    /**
     * The one pending favorite request. A new tap cancels it, so only the latest tap's reply
     * changes the list.
     */
    private Subscription bookMarkSubscribtion;
    private Subscription bookListSubscription;
    /**
     * Next page to request, starting at 1. It is raised only after a non-empty page. Example: a
     * first page of 20 items makes it 2, so the next scroll asks for page 2.
     */
    private int currentPage = 1;
    /**
     * Page size sent with every book-list request.
     */
    private int rowPerPage = 20;


    /**
     * Static, so they are shared by all ProfileFrag instances. init sets them to this fragment's
     * child manager, so updateFragment needs init to have run.
     */
    private static FragmentTransaction fragmentTransaction;
    private static FragmentManager fragmentManager;

    public ProfileFrag() {

    }

    public static ProfileFrag newInstance() {

        Bundle args = new Bundle();

        ProfileFrag fragment = new ProfileFrag();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_profile_new;
    }

    @Override
    protected MainActivity getParentActivity() {
        return (MainActivity) getActivity();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void init() {
        // setData uses context when it builds the first adapter, so this must be set before any
        // list data arrives.
        context = getActivity();
        // Read again here, as a login or logout since the view was made changes it.
        userId = Hawk.get("KEY_USERID", "2");
        fragmentManager = getChildFragmentManager();
        recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler.setReachedRealTop(true);
        recycler_rate.setLayoutManager(new LinearLayoutManager(getContext()));
        recycler_rate.setReachedRealTop(true);
        rateListAdapter = new RateListAdapter(getContext());
        // The rate list stays hidden until the wish-list button shows it.
        recycler_rate.setVisibility(View.GONE);
        crd_rate.setVisibility(View.GONE);
        // With nested scrolling off, the book list scrolls with its parent instead of on its own
        // (API 21 and up).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            recycler.setNestedScrollingEnabled(false);
        }
        // All three must hold: the login flag, a stored user id, and an id other than the
        // fallback. If any fails, the logged-out branch runs.
        if (Hawk.get("IS_LOGIN", false) && Hawk.contains("KEY_USERID") && !userId.equalsIgnoreCase("2")) {
            // Both are filled by an earlier getData on this instance, so the last profile and list
            // show at once while getData refreshes them.
            if (profileResponse != null && bookResponseItems != null) {
                setProfileData(profileResponse.getResponse());
                // This runs after setProfileData because setProfileData always tints the purchased
                // card. Here the tint is set back to the tab the cached list belongs to.
                switch (currentBookListType) {
                    case PRCHASTED_LIST:
                        crd_purchased.setCardBackgroundColor(getResources().getColor(R.color.colorAccent));
                        crd_favorite.setCardBackgroundColor(getResources().getColor(R.color.red_no_select));
                        crd_wish_list.setCardBackgroundColor(getResources().getColor(R.color.red_no_select));
                        setData(bookResponseItems, true);
                        break;
                    case FAVORITE_LIST:
                        crd_favorite.setCardBackgroundColor(getResources().getColor(R.color.colorAccent));
                        crd_purchased.setCardBackgroundColor(getResources().getColor(R.color.red_no_select));
                        crd_wish_list.setCardBackgroundColor(getResources().getColor(R.color.red_no_select));
                        setData(bookResponseItems, true);
                        break;
                    case WISHLIST:
                        crd_wish_list.setCardBackgroundColor(getResources().getColor(R.color.colorAccent));
                        crd_purchased.setCardBackgroundColor(getResources().getColor(R.color.red_no_select));
                        crd_favorite.setCardBackgroundColor(getResources().getColor(R.color.red_no_select));
                        setData(bookResponseItems, true);
                        break;
                }

            }

            // Runs even when the cache was drawn. Its reply resets the list to page 1 of purchased
            // books.
            getData();
            layout_info.setVisibility(View.VISIBLE);
            img_exit.setVisibility(View.VISIBLE);
        } else {
            // No one is signed in: the last user's profile and list are not kept for the next.
            profileResponse = null;
            bookResponseItems = null;
            layout_tab.setVisibility(View.GONE);
            recycler.setVisibility(View.GONE);
            txt_email.setVisibility(View.GONE);
            img_edit.setVisibility(View.GONE);
            img_setting.setVisibility(View.GONE);
            layout_info.setVisibility(View.GONE);
            img_exit.setVisibility(View.GONE);
            framelayout.setVisibility(View.VISIBLE);
            txt_name.setText(getString(R.string.login_user));
            // The frame holds LoginFrag while logged out. A login is then reported through
            // LoginStatus, and loginStatusEvent re-runs init.
            updateFragment(LoginFrag.newInstance());
        }
    }

    private void logout() {
        showSnakeBar(getRootView(), getString(R.string.pleae_weiting));
        // Needs KEY_USERID to be stored; img_exit is only visible in the logged-in branch of init,
        // where it is. The request is kept in mSubscription, so a tab switch cancels it.
        mSubscription = web.logout(Hawk.get("KEY_USERID").toString(), language).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Subscriber<BaseResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                hideSnakeBar();
                SnakBarHelper.showSnackBar(getRootView(), getString(R.string.error_network));
            }

            @Override
            public void onNext(BaseResponse response) {
                hideSnakeBar();
                if (response != null) {
                    // Clears every Hawk key, login flag and user id included. Because of that, the
                    // init call below takes the logged-out branch and hides the profile.
                    Hawk.deleteAll();
                    init();
                    bus.post(new LoginStatus(false));
                }
            }
        });
    }

    @Override
    protected void setupListeners() {
        img_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The username comes from the last profile reply; until one has arrived the tap
                // does nothing.
                if (profileResponse != null) {
                    ((MainActivity) getActivity()).pushFragment(EditProfileFrag.newInstance(profileResponse.getResponse().getUsername()));
                }

            }
        });

        img_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout();
            }
        });

        img_setting.setOnClickListener(view -> ((MainActivity) getActivity()).pushFragment(SettingFrag.newInstance()));

        btn_wish_list.setOnClickListener(view -> {
            // Shows the rate list in recycler_rate and hides the book list. currentBookListType
            // and the book paging are left untouched, so going back to a book tab starts from page
            // 1.
            recycler_rate.setReachedRealBottom(true);

            if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
            // reset runs before the reply is applied: replies are posted to the main thread, and
            // this click handler is already running there.
            callRateList();
            rateListAdapter.reset();
            recycler_rate.setAdapter(rateListAdapter);
            crd_wish_list.setCardBackgroundColor(getResources().getColor(R.color.colorAccent));
            crd_purchased.setCardBackgroundColor(getResources().getColor(R.color.red_no_select));
            crd_favorite.setCardBackgroundColor(getResources().getColor(R.color.red_no_select));
            recycler_rate.setVisibility(View.VISIBLE);
            crd_rate.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.GONE);
        });

        btn_favorite.setOnClickListener(view -> {
            // Puts the book adapter back on recycler and fills it with the last items, using the
            // type still held, before the favorite request is sent.
            recycler.setReachedRealBottom(true);
            recycler.setAdapter(searchAdapter);
            setData(bookResponseItems, true);
            // Set back to 1 before getBookList, so the waiting bar shows and page 1 replaces the
            // list instead of being appended.
            currentPage = 1;
            if (searchAdapter != null) {
                searchAdapter.reset();
            }
            // Cancels a pending getData or rate request. Otherwise a late profile reply would
            // reload the purchased list over the chosen tab.
            if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
            getBookList(WebType.FAVORITE_LIST, currentPage, rowPerPage);
            crd_favorite.setCardBackgroundColor(getResources().getColor(R.color.colorAccent));
            crd_purchased.setCardBackgroundColor(getResources().getColor(R.color.red_no_select));
            crd_wish_list.setCardBackgroundColor(getResources().getColor(R.color.red_no_select));
            recycler_rate.setVisibility(View.GONE);
            crd_rate.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);
        });

        // Works like the favorite button but asks for PRCHASTED_LIST.
        btn_purchased.setOnClickListener(view -> {
            recycler.setReachedRealBottom(true);
            recycler.setAdapter(searchAdapter);
            setData(bookResponseItems, true);
            currentPage = 1;
            if (searchAdapter != null) {
                searchAdapter.reset();
            }
            if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
            getBookList(WebType.PRCHASTED_LIST, currentPage, rowPerPage);
            crd_purchased.setCardBackgroundColor(getResources().getColor(R.color.colorAccent));
            crd_favorite.setCardBackgroundColor(getResources().getColor(R.color.red_no_select));
            crd_wish_list.setCardBackgroundColor(getResources().getColor(R.color.red_no_select));
            recycler_rate.setVisibility(View.GONE);
            crd_rate.setVisibility(View.GONE);
            recycler.setVisibility(View.VISIBLE);

        });

        recycler.setOnMoreListener(new OnMoreListener() {
            @Override
            public void onMoreAsked(int numberOfItems, int numberBeforeMore, int currentItemPos) {
                // Asks for the next page of the type last loaded. currentPage is above 1 here, so
                // no waiting bar shows and the reply is appended.
                if (AppHelper.isNetworkAvailable(getActivity())) {
                    getBookList(currentBookListType, currentPage, rowPerPage);
                } else {
                    // Offline: nothing is requested. The loading footer is hidden after 2000 ms so
                    // the list can ask again on the next scroll.
                    new Handler().postDelayed(() -> {
                        recycler.hideMoreProgress();
                        if (searchAdapter != null) {
                            searchAdapter.notifyDataSetChanged();
                        }
                    }, 2000);

                }
            }

            @Override
            public void onReachTop(int numberOfItems, int numberBeforeMore, int currentItemPos) {
            }
        });
    }

    /**
     * A non-null profile shows the signed-in view and fills in its counts, credit and name. Null
     * shows the logged-out view, zeroes the counts and puts LoginFrag in the frame.
     */
    private void setProfileData(GetProfileRes.ResponseProfile responseProfile) {
        if (responseProfile != null) {
            layout_tab.setVisibility(View.VISIBLE);
            recycler.setVisibility(View.VISIBLE);
            img_edit.setVisibility(View.VISIBLE);
            img_setting.setVisibility(View.VISIBLE);
            txt_email.setVisibility(View.VISIBLE);
            framelayout.setVisibility(View.GONE);
            crd_favorite.setCardBackgroundColor(getResources().getColor(R.color.red_no_select));
            crd_purchased.setCardBackgroundColor(getResources().getColor(R.color.colorAccent));
            crd_wish_list.setCardBackgroundColor(getResources().getColor(R.color.red_no_select));
            // Each count is written only when the reply has one; otherwise the previous text
            // stays.
            if (!TextUtils.isEmpty(responseProfile.getPurchasesCount())) {
                txt_buyed.setText(responseProfile.getPurchasesCount());
            }
            if (!TextUtils.isEmpty(responseProfile.getFavoritesCount())) {
                txt_favorite.setText(responseProfile.getFavoritesCount());
            }
            if (!TextUtils.isEmpty(responseProfile.getUser_rate())) {
                txt_gosh.setText(responseProfile.getUser_rate());
            }

            if (!TextUtils.isEmpty(responseProfile.getCredit())) {
                String creditLabel = getString(R.string.your_credit) + " ";
                String currency = getString(R.string.toman);
                // A "0" is appended to the credit string before formatting, so "150" is formatted
                // as "1500".
                String formattedCredit = AppHelper.formatDecimal(responseProfile.getCredit() + "0");

                SpannableString content = new SpannableString(creditLabel + formattedCredit + " " + currency + "  ");

                // The span covers only the formatted number: it starts at the label's length and
                // ends that many characters later. The label and the currency are not clickable.
                content.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        // The credit link works only when the stored value is "1" (any case) or
                        // when the key is missing; getData stores this value from each profile
                        // reply.
                        if (Hawk.contains("KEY_ANDROID_GOING_TO")) {
                            String s = Hawk.get("KEY_ANDROID_GOING_TO", "1");
                            if (s.equalsIgnoreCase("1")) {
                                addCredite();
                            }
                        } else {
                            addCredite();
                        }

                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setUnderlineText(true);
                        ds.setColor(ContextCompat.getColor(getActivity(), R.color.header_main));
                    }
                }, creditLabel.length(), creditLabel.length() + formattedCredit.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                txt_email.setText(content);
                // Without LinkMovementMethod the ClickableSpan would not receive taps.
                txt_email.setMovementMethod(LinkMovementMethod.getInstance());
                // Stored as the raw reply value, not the formatted text.
                Hawk.put("KEY_CREDITE", responseProfile.getCredit());

            }

            // A stored first name wins over the username. When it is used, the last name is
            // appended, with a space as the fallback for either part.
            if (!Hawk.contains("KEY_FIRST_NAME") || TextUtils.isEmpty(Hawk.get("KEY_FIRST_NAME", ""))) {
                txt_name.setText(responseProfile.getUsername());
            } else {
                txt_name.setText(Hawk.get("KEY_FIRST_NAME", " ") + " " + Hawk.get("KEY_LAST_NAME", " "));
            }
            img_profile.setImageResource(R.drawable.default_avatar);


        } else {
            layout_tab.setVisibility(View.GONE);
            recycler.setVisibility(View.GONE);
            txt_email.setVisibility(View.GONE);
            img_edit.setVisibility(View.GONE);
            img_setting.setVisibility(View.GONE);
            framelayout.setVisibility(View.VISIBLE);
            txt_gosh.setText("0");
            txt_favorite.setText("0");
            txt_buyed.setText("0");
            txt_name.setText(getString(R.string.login_user));
            updateFragment(LoginFrag.newInstance());


        }
    }

    /**
     * The request is kept in mSubscription, so a tab button cancels it before its reply can reset
     * the list.
     */
    private void getData() {
        showSnakeBar(getRootView(), getString(R.string.pleae_weiting));
        mSubscription = web.getProfile(Hawk.get("KEY_USERID").toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<GetProfileRes>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                hideSnakeBar();
                SnakBarHelper.showSnackBar(getRootView(), getString(R.string.error_network));
            }

            @Override
            public void onNext(GetProfileRes responseProfile) {
                hideSnakeBar();
                // A reply without a profile changes nothing on screen; the waiting bar is still
                // hidden.
                if (responseProfile.getResponse() != null) {
                    Hawk.put("KEY_ANDROID_GOING_TO", responseProfile.getResponse().getAndroid_going_to());
                    setProfileData(responseProfile.getResponse());
                    // The profile is drawn first; then paging and the cached list are reset to
                    // purchased, page 1. profileResponse is set last, only after all of this has
                    // run.
                    currentPage = 1;
                    bookResponseItems = new ArrayList<>();
                    currentBookListType = WebType.PRCHASTED_LIST;
                    setData(new ArrayList<>(), true);
                    getBookList(WebType.PRCHASTED_LIST, currentPage, rowPerPage);
                    profileResponse = responseProfile;
                }
            }


        });
    }

    private void callRateList() {
        showSnakeBar(getRootView(), getString(R.string.pleae_weiting));
        // Always asks with "fa", not with the language field. The reply replaces the adapter's
        // rows through update.
        mSubscription = web.callRateList(Hawk.get("KEY_USERID").toString(), "fa").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<RateListResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                hideSnakeBar();
                SnakBarHelper.showSnackBar(getRootView(), getString(R.string.error_network));
            }

            @Override
            public void onNext(RateListResponse rateResponse) {
                hideSnakeBar();
                if (rateResponse.getResponse() != null) {
                    rateListAdapter.update(rateResponse.getResponse().getRateItems());
                }
            }


        });
    }

    /**
     * The page argument decides replace or append; the waiting bar depends on the currentPage
     * field instead. Both are 1 for a tab's first load. A request still running is cancelled, so
     * only the last list asked for is shown and counted.
     */
    private void getBookList(WebType webType, int page, int pageSize) {
        if (currentPage == 1) {
            showSnakeBar(getRootView(), getString(R.string.pleae_weiting));
        }
        if (bookListSubscription != null && !bookListSubscription.isUnsubscribed()) {
            bookListSubscription.unsubscribe();
        }
        // The list type is passed as the search's type argument, with the other filters null and
        // page and size sent as strings.
        bookListSubscription = web.search(webType.toString(), Hawk.get("KEY_USERID").toString(), "fa", null, null, null, null, null, String.valueOf(page), String.valueOf(pageSize)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<SearchRes>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Whatever list is shown stays as it is; the refresh only clears the loading
                // footer state.
                hideSnakeBar();

                if (searchAdapter != null) {
                    searchAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNext(SearchRes bookRes) {
                hideSnakeBar();
                // A null or empty first page is treated like an empty list: the adapter is
                // cleared and the type falls back to PRCHASTED_LIST. An empty later page leaves
                // the pages already shown.
                if (bookRes != null && bookRes.getResponse() != null && bookRes.getResponse().getItems() != null && bookRes.getResponse().getItems().size() > 0) {
                    // The type is taken from the request only once the reply has items.
                    // onMoreAsked and setData then follow the tab that actually loaded.
                    currentBookListType = webType;
                    if (page == 1) {
                        setData(bookRes.getResponse().getItems(), true);
                    } else {
                        setData(bookRes.getResponse().getItems(), false);
                    }
                    // Passes the server's last-page flag to the recycler.
                    recycler.setReachedRealBottom(bookRes.getResponse().isLastPage());
                    // Read from the adapter after the merge, so it holds all pages loaded so far.
                    bookResponseItems = searchAdapter.getItems();
                    // Raised only here, so a failed or empty reply asks for the same page again on
                    // the next scroll.
                    currentPage++;
                } else if (page == 1) {
                    bookResponseItems = new ArrayList<>();
                    currentBookListType = WebType.PRCHASTED_LIST;
                    setData(new ArrayList<>(), true);
                }

            }

        });
    }

    /**
     * The parameter hides the field of the same name. The first call builds the adapter with these
     * items and the current type. Later calls reuse recycler's adapter and either replace its
     * items or append to them.
     */
    private void setData(List<Item> bookResponseItems, boolean replace) {
        if (recycler.getAdapter() == null) {
            searchAdapter = new ProfileListAdapter(context, bookResponseItems, currentBookListType);
            recycler.setAdapter(searchAdapter);
        } else {
            searchAdapter = ((ProfileListAdapter) recycler.getAdapter());
            if (replace) {
                searchAdapter.update(bookResponseItems, currentBookListType);
            } else {
                searchAdapter.add(bookResponseItems, currentBookListType);
            }
        }
        // Set on every call, because the first call creates a new adapter.
        searchAdapter.setItemClickListener(this);
    }

    /**
     * Swaps the child fragment shown in framelayout; a null fragment is ignored.
     */
    public void updateFragment(Fragment fragment) {
        if (fragment != null) {
            fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.framelayout, fragment);
            fragmentTransaction.commit();
        }
    }

    /**
     * Lets bus posts change what the frame shows.
     */
    @Subscribe
    public void update(UpdateFrag updateFrag) {
        updateFragment(updateFrag.getFragment());

    }

    @SuppressWarnings("unused")
    @Subscribe
    public void loginStatusEvent(LoginStatus loginStatus) {
        // init loads the profile itself when logged in.
        init();
        // After a logout this also zeroes the three counts, which the logged-out branch of init
        // leaves as they were.
        if (!loginStatus.isStatus()) {
            setProfileData(null);
        }
    }


    /**
     * Sends the stored userId, set by init. A reply with a link opens it in an ACTION_VIEW
     * activity, and any message in the reply is shown as a snackbar.
     */
    private void addCredite() {
        showSnakeBar(getRootView(), "");
        mSubscription = web.addCredit(userId, language).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Subscriber<AddCreditRes>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                hideSnakeBar();
                SnakBarHelper.showSnackBar(getRootView(), getString(R.string.error_network));
            }

            @Override
            public void onNext(AddCreditRes addCreditRes) {
                hideSnakeBar();
                if (addCreditRes.getResponse() != null && !TextUtils.isEmpty(addCreditRes.getResponse().getAddLink())) {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(addCreditRes.getResponse().getAddLink()));
                    startActivity(i);
                }
                if (!TextUtils.isEmpty(addCreditRes.getMessage())) {
                    SnakBarHelper.showSnackBar(getRootView(), addCreditRes.getMessage());
                }
            }
        });
    }

    @Override
    public void onItemMainClick(int position, Item responseItem, View view) {
        // The detail screen opens only when online; the book id is read from the adapter at the
        // tapped position.
        if (AppHelper.isNetworkAvailable(getActivity())) {
            ((MainActivity) getActivity()).pushFragment(BookDetailFrag.newInstance(searchAdapter.getBookId(position)));
            // For the WISHLIST type, opening a wished item also sends a "del" wish request for its
            // product id. Its reply is not used, and it is not kept in any subscription.
            if (currentBookListType.equals(WebType.WISHLIST) && responseItem.isWished()) {
                web.setWish(userId, language, responseItem.getProductId(), "del")
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .unsubscribeOn(Schedulers.io())
                        .subscribe(new Subscriber<BaseResponse>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(BaseResponse baseResponse) {

                            }
                        });
            }

        } else {
            SnakBarHelper.showSnackBar(layout_parent, getString(R.string.no_internet));
        }

    }

    @Override
    public void onBookMarkClick(final int position, Item responseItem, View view) {
        // Only one favorite request runs at a time, and the last tap wins.
        if (bookMarkSubscribtion != null && !bookMarkSubscribtion.isUnsubscribed()) {
            bookMarkSubscribtion.unsubscribe();
        }
        showSnakeBar(getRootView(), getString(R.string.waiting));
        String bookMarkAction = responseItem.getBookMarkAction();
        // In the favorite list every tap removes the item, whatever action the item itself
        // carries.
        if (currentBookListType.equals(WebType.FAVORITE_LIST))
            bookMarkAction = "del";
        // Captured for the callback, which needs the action that was actually sent.
        final String finalAction = bookMarkAction;
        bookMarkSubscribtion = web.setFavorit(userId, language, responseItem.getBookId(), bookMarkAction)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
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
                        // The list may have been reloaded or switched since the tap: the reply
                        // is applied only while the tapped book is still at that position.
                        if (searchAdapter.getItems().indexOf(responseItem) != position)
                            return;

                        // Example: "del" on position 3 of the favorite list marks the item "0" and
                        // removes that row, shifting later rows up. In other lists the row only
                        // redraws.
                        if (finalAction.equalsIgnoreCase("del")) {
                            searchAdapter.getItems().get(position).setIsFavorite("0");

                            if (currentBookListType.equals(WebType.FAVORITE_LIST)) {
                                searchAdapter.removeItem(position);
                            } else {
                                searchAdapter.notifyItemChanged(position, searchAdapter.getItems().get(position));
                            }
                        } else {
                            searchAdapter.getItems().get(position).setIsFavorite("1");
                            searchAdapter.notifyItemChanged(position, searchAdapter.getItems().get(position));
                        }

                    }
                });

    }
}
