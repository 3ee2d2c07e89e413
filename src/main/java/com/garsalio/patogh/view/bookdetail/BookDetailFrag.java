/*
 * Shows the detail screen for one book id. It fetches the book's details and comments from the web
 * service, then fills the header, ratings, about texts and related-book list. The user can also
 * favorite, share, comment and get a format of the book. Getting a format goes through a dialog of
 * buy options. A download request returns a URL and a password; the password goes into a keystore,
 * a Book row is inserted into the local database, and a PRDownloader task starts whose id is saved
 * in Hawk. Bus events and DownloadListener callbacks then copy download state into bookDetail's
 * buy options and drive the fab and the determinate progress button.
 */
package com.garsalio.patogh.view.bookdetail;

import android.animation.Animator;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.blogc.android.views.ExpandableTextView;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.andexert.library.RippleView;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.downloader.request.DownloadRequest;
import com.github.siyamed.shapeimageview.mask.PorterShapeImageView;
import com.google.gson.Gson;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.jalletec.webservice.enums.RefererType;
import com.jalletec.webservice.enums.WebType;
import com.jalletec.webservice.model.BuyOption;
import com.jalletec.webservice.model.Response;
import com.jalletec.webservice.response.BaseResponse;
import com.jalletec.webservice.response.BookDetailRes;
import com.jalletec.webservice.response.DownloadResponse;
import com.jalletec.webservice.response.EBookUrlResponse;
import com.jalletec.webservice.response.GetAboutRes;
import com.jalletec.webservice.response.GetCommentsRes;
import com.jalletec.webservice.response.PhysicalUrlResponse;
import com.jalletec.webservice.util.cipher.Cryptor;
import com.jalletec.widgets.DefaultTextView;
import com.jalletec.widgets.DefaultTextViewBold;
import com.jalletec.widgets.FarsiUtil;
import com.garsalio.patogh.MainActivity;
import com.garsalio.patogh.R;
import com.garsalio.patogh.base.BaseFragment;
import com.garsalio.patogh.constant.BookFormat;
import com.garsalio.patogh.constant.RequestState;
import com.garsalio.patogh.constant.Tags;
import com.garsalio.patogh.event.DownloadCancelEvent;
import com.garsalio.patogh.event.DownloadCompleteEvent;
import com.garsalio.patogh.event.DownloadConnectingEvent;
import com.garsalio.patogh.event.DownloadDownlowdingEvent;
import com.garsalio.patogh.event.DownloadErrorEvent;
import com.garsalio.patogh.event.DownloadNotExistEvent;
import com.garsalio.patogh.event.DownloadPausedEvent;
import com.garsalio.patogh.event.DownloadUnzipErrorEvent;
import com.garsalio.patogh.event.DownloadUnzipStartEvent;
import com.garsalio.patogh.event.DownloadUnzipedEvent;
import com.garsalio.patogh.exceptions.UnregisterPhoneException;
import com.garsalio.patogh.util.AppHelper;
import com.garsalio.patogh.util.DialogFactory;
import com.garsalio.patogh.util.FileProvider;
import com.garsalio.patogh.util.HorizontalSpaceItemDecoration;
import com.garsalio.patogh.util.ResponseTest;
import com.garsalio.patogh.util.SnakBarHelper;
import com.garsalio.patogh.util.keyStore.KeyStoreSystem;
import com.garsalio.patogh.util.ui.BookUtility;
import com.garsalio.patogh.view.bookdetail.adapter.GetBookAdapter;
import com.garsalio.patogh.view.booklist.SubCategoryFrag;
import com.garsalio.patogh.view.vitrin.adapter.CatItemAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;
import com.orhanobut.hawk.Hawk;
import com.squareup.otto.Subscribe;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.internal.operators.completable.CompletableFromAction;

import ir.jalletec.db.BookDB;
import ir.jalletec.db.dao.BookDao;
import ir.jalletec.db.dao.CatDao;
import ir.jalletec.db.tables.Book;
import ir.jalletec.db.tables.Category;
import ir.siaray.downloadmanagerplus.classes.Downloader;
import ir.siaray.downloadmanagerplus.enums.DownloadReason;
import ir.siaray.downloadmanagerplus.interfaces.DownloadListener;
import ir.siaray.downloadmanagerplus.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

import mbanje.kurt.fabbutton.FabButton;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Most handlers return early or do nothing while bookDetail is null, which lasts until the detail
 * request's onNext has run.
 */
public class BookDetailFrag extends BaseFragment<MainActivity> implements DownloadListener {
    /**
     * Static, so every instance shares it, and init rewrites it from a dimension resource. It is
     * the scroll distance over which the header fades in, and one tenth of it is the point where
     * the progress button hides. Example: a 400px value hides the button past 40px of scroll and
     * gives the header alpha 0.5 at 200px.
     */
    public static float SCROLL_TO_SHOW_HEADER;
    @BindView(R.id.header_layout)
    View header_layout;
    @BindView(R.id.layout_parent)
    CoordinatorLayout layout_parent;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.btn_about_book)
    RippleView btn_about_book;
    @BindView(R.id.btn_about_writer)
    RippleView btn_about_writer;
    @BindView(R.id.btn_about_publisher)
    RippleView btn_about_publisher;
    @BindView(R.id.crd_about_author)
    CardView crd_about_author;
    @BindView(R.id.crd_about_book)
    CardView crd_about_book;
    @BindView(R.id.crd_about_publisher)
    CardView crd_about_publisher;
    @BindView(R.id.txt_about)
    ExpandableTextView txt_about;
    @BindView(R.id.layout_all)
    RelativeLayout layout_all;
    @BindView(R.id.layout_book_related)
    LinearLayout layout_book_related;
    @BindView(R.id.txt_about_more)
    DefaultTextView txt_about_more;
    @BindView(R.id.txt_book_name)
    DefaultTextViewBold txt_book_name;
    @BindView(R.id.txt_author)
    DefaultTextViewBold txt_author;
    @BindView(R.id.top_book_name)
    DefaultTextView top_book_name;
    @BindView(R.id.publisher_title)
    DefaultTextViewBold publisher_title;
    @BindView(R.id.txt_voted)
    DefaultTextView txt_voted;
    @BindView(R.id.rating)
    MaterialRatingBar rating;
    @BindView(R.id.user_rate)
    DefaultTextView user_rate;
    @BindView(R.id.txt_title_all)
    DefaultTextView txt_title_all;
    @BindView(R.id.layout_scroll)
    NestedScrollView layout_scroll;
    @BindView(R.id.img)
    PorterShapeImageView img;
    @BindView(R.id.progress_loading)
    ProgressBar progress_loading;

    @BindView(R.id.img_like)
    ImageView img_like;
    @BindView(R.id.img_share)
    ImageView img_share;
    @BindView(R.id.user_rating)
    MaterialRatingBar user_rating;
    @BindView(R.id.btn_show_all_comment)
    RippleView btn_show_all_comment;
    @BindView(R.id.btn_set_comment)
    RippleView btn_set_comment;
    @BindView(R.id.txt_comment)
    DefaultTextView txt_comment;
    @BindView(R.id.txt_comment_name)
    DefaultTextView txt_comment_name;
    @BindView(R.id.crd_all_comment)
    CardView crd_all_comment;
    @BindView(R.id.txt_count_comment)
    DefaultTextView txt_count_comment;
    @BindView(R.id.determinate)
    FabButton determinate;
    @BindView(R.id.fab)
    ImageView fab;
    @BindView(R.id.image_center)
    ImageView image_center;

    /**
     * Holds the last comments response on this instance, so a later init call redraws the comments
     * from it instead of requesting them again.
     */
    private GetCommentsRes getCommentResponse;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds which about tab is selected (BOOK, AUTHER or PUBLISHER). The click on layout_all reads
     * it to choose which related-books list to open. setData sets it to BOOK, so it is non-null
     * once details are shown.
     */
    private RequestState requestType;
    private String bookId;
    /**
     * Stays null until getData receives a non-null response. setData, syncDownloadStatus and
     * isDownloadingBook all dereference it without checking.
     */
    private Response bookDetail;
    private BookDao bookDao;
    /**
     * Root directory for downloaded archives, set in init. The Book rows and the PRDownloader
     * tasks both build their paths from it.
     */
    private File mDownloadDir;
    /**
     * Created only in dialogAdd. setWish's success path calls notifyDataSetChanged on it, so a
     * wish toggle expects the options dialog to have been opened first.
     */
    private GetBookAdapter getBookAdapter;
    private Gson gson;

    /**
     * Last header alpha, from 0 to 1, written by the scroll listener. setFavorite reads it to
     * choose between the white and the normal favorite icon, so the icon matches the header state.
     */
    private float alpha;
    /**
     * Set once any option is connecting, downloading or paused. While it is set, updateButOption
     * leaves the progress button alone, so only the first active option found drives it. The
     * complete, error, cancel and unzip paths clear it.
     */
    private boolean isDownloading = false;

    /**
     * Set right after a scale animation starts and cleared in onAnimationEnd. This keeps the many
     * scroll events during one animation from starting another.
     */
    private boolean isAnimating = false;

    /**
     * Kept apart from mSubscription so onStop can cancel a pending download request. A cancelled
     * request never reaches onNext, so no download starts after the screen is left.
     */
    private Subscription getDownloadDataSupscription;

    /**
     * The id goes under "EXTRA_BOOK_ID", which init reads back. An empty id leaves the screen
     * without data.
     */
    public static BookDetailFrag newInstance(String bookId) {
        BookDetailFrag f = new BookDetailFrag();
        Bundle args = new Bundle();
        args.putString("EXTRA_BOOK_ID", bookId);
        f.setArguments(args);
        return f;
    }

    /**
     * Runs each time the view is set up. When bookDetail is already on this instance, it redraws
     * from memory, and reuses cached comments if there are any. Otherwise it fetches details, but
     * only for a non-empty book id.
     */
    @Override
    protected void init() {
        mDownloadDir = FileProvider.getPatoghRootDirAsFile(getActivity());
        gson = new Gson();
        // Read here because a Context is needed. The scroll listener depends on this value being
        // set before the first scroll event.
        SCROLL_TO_SHOW_HEADER = getActivity().getResources().getDimension(R.dimen._200sdp);
        bookId = getArguments().getString("EXTRA_BOOK_ID");
        linearLayoutManager = new LinearLayoutManager(getActivity());
        // A horizontal list with reverseLayout puts item 0 at the end edge and grows toward the
        // start.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.setReverseLayout(true);
        int space = AppHelper.dp_px(5.0f, context);
        HorizontalSpaceItemDecoration horizontalSpaceItemDecoration = new HorizontalSpaceItemDecoration(space);
        recycler.addItemDecoration(horizontalSpaceItemDecoration);
        recycler.setLayoutManager(linearLayoutManager);
        // Every later database call in this class goes through this DAO, except the category
        // lookups, which open the database again.
        bookDao = BookDB.getDatabase(getActivity()).bookDAO();
        determinate.setIndeterminate(false);
        // A non-null bookDetail means the details were loaded earlier on this instance, so no
        // detail request is needed.
        if (bookDetail != null) {
            setData();
            if (getCommentResponse != null) {
                setCommentsData(getCommentResponse);
            } else {
                getComment();
            }
        } else if (!TextUtils.isEmpty(bookId)) {
            getData();
        }
        // This runs on every init path, so the progress button is shown even before any download
        // state is known.
        determinate.showProgress(true);
        txt_about.setTypeface(Typeface.createFromAsset(context.getAssets(),
                "font/IRAN_Sans_Light.ttf"));
    }

    /**
     * Downloads can change state while the screen is not visible, so each option's status is
     * reread from the database. This is skipped until details exist, because syncDownloadStatus
     * iterates bookDetail's options.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (bookDetail != null) {

            syncDownloadStatus();
        }
    }

    /**
     * Stops the pending cover load into image_center and the pending download request before the
     * view goes away.
     */
    @Override
    public void onStop() {
        ImageLoader.getInstance().cancelDisplayTask(image_center);
        if (getDownloadDataSupscription != null && !getDownloadDataSupscription.isUnsubscribed()) {
            getDownloadDataSupscription.unsubscribe();
        }
        super.onStop();

    }


    @Override
    protected void setupListeners() {
        // Toggles the about text and swaps the link label between the more and less strings.
        txt_about_more.setOnClickListener(view -> {
            if (txt_about.isExpanded()) {
                txt_about.collapse();
                txt_about_more.setText(getString(R.string.more));
            } else {
                txt_about.expand();
                txt_about_more.setText(getString(R.string.less));
            }
        });

        // Opens a list of related books whose request key depends on the selected tab. Book uses
        // the request from the about-book data, while author and publisher build a key from the
        // id. Example: author id 12 gives "author-12".
        layout_all.setOnClickListener(v -> {
            if (bookDetail != null) {
                if (requestType.equals(RequestState.BOOK)) {
                    getParentActivity().pushFragment(SubCategoryFrag.newInstance(
                            getString(R.string.related_books),
                            "",
                            "",
                            bookDetail.getAboutBook().getRelatedRequest(),
                            RefererType.Category.toString()));
                } else if (requestType.equals(RequestState.AUTHER)) {
                    getParentActivity().pushFragment(SubCategoryFrag.newInstance(
                            getString(R.string.related_books_auther),
                            bookDetail.getAuthor(),
                            "",
                            "author-" + bookDetail.getAuthorId(),
                            RefererType.Category.toString()));
                } else if (requestType.equals(RequestState.PUBLISHER)) {
                    getParentActivity().pushFragment(SubCategoryFrag.newInstance(
                            getString(R.string.related_books_publisher),
                            bookDetail.getPublisher(),
                            "",
                            "publisher-" + bookDetail.getPublisherId(),
                            RefererType.Category.toString()));
                }
            }
        });

        // The share text is the book title in quotes between two string resources, then a newline
        // and the link. It is put on the clipboard and also sent through a chooser. A null
        // bookDetail makes getTitle throw, which the catch absorbs, so nothing is shared.
        img_share.setOnClickListener(v -> {
            try {
                String shareLink = "http://books-share.example/" + bookId;
                String shearTxt = getString(R.string.share_txt_dl) + "\"" + bookDetail.getTitle() + "\"" + getString(R.string.share_dl_patogh);
                AppHelper.copyToCliboard(getActivity(), shearTxt + "\n" + shareLink);
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.setType("text/plain");
                sendIntent.putExtra(Intent.EXTRA_TEXT, shearTxt + "\n" + shareLink);
                startActivity(Intent.createChooser(sendIntent, "Share via"));
                SnakBarHelper.showSnackBar(getRootView(), getString(R.string.copy_to_cliboard));
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        });

        // A favorite flag of "0" sends "add"; any other value sends "del". The local flag changes
        // only when the server answers.
        img_like.setOnClickListener(v -> {
            if (bookDetail != null) {
                if (bookDetail.getIsFavorite().equalsIgnoreCase("0")) {
                    setFavorite("add");
                } else {
                    setFavorite("del");
                }
            }
        });

        // Hides or shows the progress button, keeps the small title pinned, and fades the header
        // in as the page scrolls.
        layout_scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView nestedScrollView, int i, int scrollY, int i2, int i3) {
                // Past a tenth of SCROLL_TO_SHOW_HEADER the button shrinks away; below it the
                // button grows back. Example: a 400px header hides it at scrollY 41 and shows it
                // again at 40 or less.
                if (SCROLL_TO_SHOW_HEADER / 10 < scrollY) {
                    // Animates only from a settled scale of exactly 1 or 0 and only when no
                    // animation is running. An animation half-way through has neither scale, so it
                    // is not restarted.
                    if (determinate.getScaleX() == 1 && !isAnimating) {
                        // The fab stops taking clicks while the button is hidden, and it takes
                        // them again when the button grows back.
                        fab.setClickable(false);
                        determinate.animate().scaleX(0).scaleY(0).setDuration(150).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                isAnimating = false;

                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        }).start();
                        isAnimating = true;
                    }
                } else {
                    if (determinate.getScaleX() == 0 && !isAnimating) {
                        fab.setClickable(true);
                        determinate.animate().scaleX(1f).scaleY(1f).setDuration(200).setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                isAnimating = false;
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        }).start();
                        isAnimating = true;
                    }
                }

                // The small title's top padding follows the large title's top edge as it scrolls
                // up, then stays at 0. Example: a title at 300px with scrollY 120 gives padding
                // 180; at scrollY 350 the padding is 0.
                int top = txt_book_name.getTop() - scrollY;
                if (top < 0) {
                    top = 0;
                }
                top_book_name.setPadding(0, top, 0, 0);
                // Example: with SCROLL_TO_SHOW_HEADER at 400, scrollY 100 gives alpha 0.25, and
                // scrollY 600 gives 1.5, which is clamped to 1.
                alpha = (float) scrollY / SCROLL_TO_SHOW_HEADER;
                if (alpha > 1) {
                    alpha = 1f;
                }
                // The favorite icon is chosen again on every scroll. Above alpha 0.4 a favorite
                // shows the white icon; otherwise the normal one.
                boolean is_fav = bookDetail != null && !bookDetail.getIsFavorite().equalsIgnoreCase("0");
                if (alpha > 0.4) {
                    img_like.setImageResource(is_fav ? R.drawable.favorite_on_white : R.drawable.ic_favorite);
                } else {
                    img_like.setImageResource(is_fav ? R.drawable.ic_is_favorite : R.drawable.ic_favorite);
                }
                header_layout.setAlpha(alpha);
            }
        });
        // If an option is downloading or paused, the fab acts on that option straight away: a
        // downloading one is cancelled and a paused one resumed. Otherwise it opens the options
        // dialog, but only when the book has at least one buy option.
        fab.setOnClickListener(v -> {
            if (bookDetail != null) {
                BuyOption buyOption = isDownloadingBook();
                if (buyOption == null) {
                    if (bookDetail != null && bookDetail.getBuyOptions() != null && bookDetail.getBuyOptions().size() > 0) {
                        dialogAdd();
                    }
                } else {
                    onClickBookOption(buyOption, null);
                }
            }
        });
        // Needs a stored KEY_USERID and a userId other than "2". The user's rate string is parsed
        // and rounded to pass as the starting rate. Example: "3.6" becomes 4.
        btn_set_comment.setOnClickListener(v -> {
            if (bookDetail == null) {
                return;
            }
            if (Hawk.contains("KEY_USERID") && !userId.equalsIgnoreCase("2")) {
                ((MainActivity) getActivity()).pushFragment(AddComentFrag.newInstance(bookDetail.getBookId(), Math.round(Float.parseFloat(bookDetail.getUserRate()))));

            } else {
                SnakBarHelper.showSnackBar(getRootView(), getString(R.string.alert_please_login));
            }
        });
        btn_show_all_comment.setOnClickListener(v -> ((MainActivity) getActivity()).pushFragment(CommentsFrag.newInstance(bookId)));
        // Shows the cached publisher text and related list at once, then getRelatedBook replaces
        // them from the server. The selected card turns accent and the other two go back to the
        // unselected color.
        btn_about_publisher.setOnClickListener(v -> {
            if (bookDetail != null) {
                if (bookDetail.getAboutPublisher() != null) {
                    if (!TextUtils.isEmpty(bookDetail.getAboutPublisher().getDescription())) {
                        setTxtAboutText(bookDetail.getAboutPublisher().getDescription());
                    } else {
                        txt_about.setText(getString(R.string.no_data));
                    }


                    // An empty related list leaves the recycler's adapter unchanged, so the
                    // previous tab's list stays until the server answers.
                    if (bookDetail.getAboutPublisher().getRelated() != null && bookDetail.getAboutPublisher().getRelated().size() > 0) {
                        recycler.setAdapter(new CatItemAdapter(getActivity(), bookDetail.getAboutPublisher().getRelated()));
                    }

                }

                txt_title_all.setText(getString(R.string.related_with_publisher));
                // The publisher id goes in the third argument; the author id and book id are
                // empty.
                getRelatedBook(WebType.ABOUT_PUBLISHER,
                        "",
                        bookDetail.getPublisherId(), "");
                requestType = RequestState.PUBLISHER;
                crd_about_publisher.setCardBackgroundColor(getResources().getColor(R.color.colorAccent));
                crd_about_author.setCardBackgroundColor(getResources().getColor(R.color.red_no_select));
                crd_about_book.setCardBackgroundColor(getResources().getColor(R.color.red_no_select));

            }
        });

        // Unlike the publisher tab, nothing here, including the server request and the tab switch,
        // runs when the about-author data is missing.
        btn_about_writer.setOnClickListener(v -> {
            if (bookDetail != null && bookDetail.getAboutAuthor() != null) {
                if (!TextUtils.isEmpty(bookDetail.getAboutAuthor().getDescription())) {
                    setTxtAboutText(bookDetail.getAboutAuthor().getDescription());

                } else
                    txt_about.setText(getString(R.string.no_data));

                if (bookDetail.getAboutAuthor().getRelated() != null && bookDetail.getAboutAuthor().getRelated().size() > 0) {
                    recycler.setAdapter(new CatItemAdapter(getActivity(), bookDetail.getAboutAuthor().getRelated()));
                }

                txt_title_all.setText(getString(R.string.related_with_author));
                getRelatedBook(WebType.ABOUT_AUTHOR,
                        bookDetail.getAuthorId(),
                        "",
                        "");
                requestType = RequestState.AUTHER;
                crd_about_author.setCardBackgroundColor(getResources().getColor(R.color.colorAccent));
                crd_about_publisher.setCardBackgroundColor(getResources().getColor(R.color.red_no_select));
                crd_about_book.setCardBackgroundColor(getResources().getColor(R.color.red_no_select));

            }
        });

        // The book tab needs no request; it uses only what came with the book details.
        btn_about_book.setOnClickListener(v -> {
            if (bookDetail != null && bookDetail.getAboutBook() != null) {
                if (!TextUtils.isEmpty(bookDetail.getAboutBook().getDescription())) {
                    setTxtAboutText(bookDetail.getAboutBook().getDescription());
                } else
                    txt_about.setText(getString(R.string.no_data));

                if (bookDetail.getAboutBook().getRelated() != null && bookDetail.getAboutBook().getRelated().size() > 0) {
                    recycler.setAdapter(new CatItemAdapter(getActivity(), bookDetail.getAboutBook().getRelated()));
                }
                txt_title_all.setText(getString(R.string.related_with_book));
                requestType = RequestState.BOOK;
                crd_about_book.setCardBackgroundColor(getResources().getColor(R.color.colorAccent));
                crd_about_author.setCardBackgroundColor(getResources().getColor(R.color.red_no_select));
                crd_about_publisher.setCardBackgroundColor(getResources().getColor(R.color.red_no_select));
            }
        });
    }

    @Override
    protected MainActivity getParentActivity() {
        return (MainActivity) getActivity();
    }

    /**
     * Expects a non-null bookDetail. Download status sync starts first and runs on the io
     * scheduler while the views below are filled.
     */
    private void setData() {
        syncDownloadStatus();
        if (!TextUtils.isEmpty(bookDetail.getImage())) {
            progress_loading.setVisibility(View.VISIBLE);
            // The cover loads into image_center. When it completes, a blurred copy of the same
            // bitmap goes into img as the background. The spinner is hidden on failure, completion
            // and cancel alike.
            ImageLoader.getInstance().displayImage(bookDetail.getImage(), image_center, null, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason failReason) {
                    progress_loading.setVisibility(View.GONE);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    progress_loading.setVisibility(View.GONE);
                    if (bitmap != null) {
                        // img is a bound view and can be null if the view was unbound before the
                        // load finished.
                        if (img != null) {

                            Blurry.with(getActivity())
                                    .from(bitmap)
                                    .into(img);
                        }
                    }

                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                    progress_loading.setVisibility(View.GONE);
                }
            }, new ImageLoadingProgressListener() {
                @Override
                public void onProgressUpdate(String s, View view, int i, int i1) {

                }
            });


        }

        if (!TextUtils.isEmpty(bookDetail.getTitle())) {
            txt_book_name.setTextFromHtml(bookDetail.getTitle());
            top_book_name.setTextFromHtml(bookDetail.getTitle());
        }
        if (!TextUtils.isEmpty(bookDetail.getAuthor())) {
            txt_author.setText(bookDetail.getAuthor());

        }
        if (!TextUtils.isEmpty(bookDetail.getPublisher())) {
            publisher_title.setText(bookDetail.getPublisher());
        }
        // An empty count or "0" shows the no-rate text. Example: "15" shows "(15 " plus the
        // people_rates string plus ")".
        if (!TextUtils.isEmpty(bookDetail.getRateCount())) {
            if (bookDetail.getRateCount().equalsIgnoreCase("0")) {
                txt_voted.setText("(" + getString(R.string.no_rate) + ")");
            } else
                txt_voted.setText("(" + bookDetail.getRateCount() + " " + getString(R.string.people_rates) + ")");
        } else {
            txt_voted.setText("(" + getString(R.string.no_rate) + ")");
        }

        if (!TextUtils.isEmpty(bookDetail.getRate())) {
            rating.setRating(Float.parseFloat(bookDetail.getRate()));
        }

        // A positive user rate is shown with an accent tint. An empty or zero rate shows 0 stars
        // with a gray tint and the submit-comment prompt.
        if (!TextUtils.isEmpty(bookDetail.getUserRate()) && Float.parseFloat(bookDetail.getUserRate()) > 0) {
            user_rating.setVisibility(View.VISIBLE);
            user_rating.setRating(Float.parseFloat(bookDetail.getUserRate()));
            user_rating.setProgressBackgroundTintList(ContextCompat.getColorStateList(getActivity(), R.color.colorAccent));
        } else {
            user_rate.setText(getString(R.string.submit_comment));
            user_rating.setVisibility(View.VISIBLE);
            user_rating.setRating(0);
            user_rating.setProgressBackgroundTintList(ContextCompat.getColorStateList(getActivity(), R.color.gray));
        }

        if (bookDetail.getAboutBook() != null) {
            if (!TextUtils.isEmpty(bookDetail.getAboutBook().getDescription())) {
                setTxtAboutText(bookDetail.getAboutBook().getDescription());
            }

            if (bookDetail.getAboutBook().getRelated() != null && bookDetail.getAboutBook().getRelated().size() > 0) {
                recycler.setAdapter(new CatItemAdapter(getActivity(), bookDetail.getAboutBook().getRelated()));

            }
        }

        // Only the exact value "0", ignoring case, means not favorite; every other value shows the
        // favorite icon.
        if (bookDetail.getIsFavorite().equalsIgnoreCase("0")) {
            img_like.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite));
        } else {
            img_like.setImageDrawable(getResources().getDrawable(R.drawable.ic_is_favorite));
        }

        // Each call to setData resets the tabs to the book tab.
        requestType = RequestState.BOOK;
        crd_about_book.setCardBackgroundColor(getResources().getColor(R.color.colorAccent));
        crd_about_author.setCardBackgroundColor(getResources().getColor(R.color.red_no_select));
        crd_about_publisher.setCardBackgroundColor(getResources().getColor(R.color.red_no_select));
    }

    /**
     * Only the first comment is shown. The count is the number of items in the fetched page, so it
     * is capped by the page size getComment requests. An absent or empty list hides the comment
     * views and shows a count of 0.
     */
    private void setCommentsData(GetCommentsRes commentsRes) {
        if (commentsRes.getResponse() != null && commentsRes.getResponse().getItems() != null && commentsRes.getResponse().getItems().size() > 0) {
            txt_comment_name.setText(commentsRes.getResponse().getItems().get(0).getAuthor());
            txt_comment.setText(commentsRes.getResponse().getItems().get(0).getContent() + " - " + getString(R.string.user_rate) +
                    commentsRes.getResponse().getItems().get(0).getUser_rate());
            crd_all_comment.setVisibility(View.VISIBLE);
            txt_comment.setVisibility(View.VISIBLE);
            crd_all_comment.setVisibility(View.VISIBLE);
            txt_count_comment.setText(getString(R.string.comments) + "(" + commentsRes.getResponse().getItems().size() + ")");
        } else {
            txt_count_comment.setText(getString(R.string.comments) + "(" + 0 + ")");
            txt_comment.setVisibility(View.GONE);
            txt_comment_name.setVisibility(View.GONE);
            crd_all_comment.setVisibility(View.GONE);
        }
    }

    /**
     * A snackbar with empty text serves as the loading indicator. A response whose getResponse is
     * null only hides it, which leaves the screen unfilled and fetches no comments.
     */
    private void getData() {
        showSnakeBar(layout_parent, "");

        // Assigning mSubscription replaces any earlier subscription stored there. Requests in this
        // class share that field.
        mSubscription = web.getBookDetail(
                userId,
                language,
                bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Subscriber<BookDetailRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        hideSnakeBar();
                        SnakBarHelper.showSnackBar(getRootView(), getString(R.string.error_network));
                    }

                    @Override
                    public void onNext(BookDetailRes response) {
                        hideSnakeBar();

                        if (response.getResponse() != null) {
                            // The details must be stored before setData and getComment, since both
                            // read fields of this response.
                            bookDetail = response.getResponse();
                            setData();
                            getComment();
                        }
                    }
                });
    }

    /**
     * action is "add" or "del". Without a logged-in id, only a login prompt is shown.
     */
    private void setFavorite(String action) {
        if (Hawk.contains("KEY_USERID") && !userId.equalsIgnoreCase("2")) {
            showSnakeBar(layout_parent, "");

            mSubscription = web.setFavorit(userId,
                    language,
                    bookId,
                    action)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Subscriber<BaseResponse>() {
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
                            // Adding picks the white or normal favorite icon by the current header
                            // alpha, the same rule the scroll listener uses.
                            if (action.equalsIgnoreCase("del")) {
                                img_like.setImageDrawable(getResources().getDrawable(R.drawable.ic_favorite));
                                bookDetail.setIsFavorite("0");
                            } else {
                                if (alpha > 0.4) {
                                    img_like.setImageResource(R.drawable.favorite_on_white);
                                } else {
                                    img_like.setImageResource(R.drawable.ic_is_favorite);
                                }


                                bookDetail.setIsFavorite("1");

                            }
                        }
                    });
        } else
            SnakBarHelper.showSnackBar(getRootView(), getString(R.string.alert_please_login));
    }

    /**
     * position indexes bookDetail.getBuyOptions(), the same list given to GetBookAdapter, so
     * flipping the flag there and notifying the adapter redraws the right row. The current flag
     * chooses the request: "0" sends "add" and any other value sends "del".
     */
    private void setWish(String prodId, int position) {
        if (Hawk.contains("KEY_USERID") && !userId.equalsIgnoreCase("2")) {
            showSnakeBar(layout_parent, "");
            String wishStatus = bookDetail.getBuyOptions().get(position).getIsWish().equalsIgnoreCase("0") ? "add" : "del";
            mSubscription = web.setWish(userId,
                    language,
                    prodId,
                    wishStatus)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Subscriber<BaseResponse>() {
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
                            // After success the local flag flips: "1" becomes "0" and any other
                            // value becomes "1".
                            bookDetail.getBuyOptions().get(position).setIsWish(
                                    bookDetail.getBuyOptions().get(position).getIsWish().equalsIgnoreCase("1") ? "0" : "1"
                            );

                            getBookAdapter.notifyDataSetChanged();
                        }
                    });
        } else
            SnakBarHelper.showSnackBar(getRootView(), getString(R.string.alert_please_login));
    }

    /**
     * Builds a full-screen dialog listing the buy options. Its adapter callbacks download, toggle
     * a wish, or open an already stored book. Each call creates a new adapter and replaces
     * getBookAdapter.
     */
    public void dialogAdd() {
        final Dialog dialog = new Dialog(getActivity(), R.style.FullScreenDialog);
        dialog.setContentView(R.layout.dialog_get_book);
        RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recycler);
        ImageView img_close = (ImageView) dialog.findViewById(R.id.img_close);
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        LinearLayoutManager llmVertical = new LinearLayoutManager(getActivity());
        llmVertical.setOrientation(LinearLayoutManager.VERTICAL);


        recyclerView.setLayoutManager(llmVertical);
        getBookAdapter = new GetBookAdapter(getActivity(), bookDetail.getBuyOptions());
        recyclerView.setAdapter(getBookAdapter);
        getBookAdapter.setDownloadAdapterOnClick(new GetBookAdapter.DownloadAdapterOnClick() {
            @Override
            public void onDownloadClickListener(BuyOption option) {
                // A download click first asks for storage and internet permissions. The login
                // check runs only after permission is granted.
                new TedPermission(getActivity())
                        .setPermissionListener(new PermissionListener() {
                            @Override
                            public void onPermissionGranted() {
                                if (Hawk.contains("KEY_USERID") && !userId.equalsIgnoreCase("2")) {

                                    // A physical option is not downloaded. Its buy link opens in
                                    // the browser and the dialog stays open. Every other format
                                    // goes to onClickBookOption, which dismisses the dialog.
                                    if (option.getFormat().equalsIgnoreCase(BookFormat.getName(BookFormat.Physical))) {
                                        getPhysicalUrl(option);
                                    } else {
                                        onClickBookOption(option, dialog);
                                    }
                                } else {
                                    dialog.dismiss();
                                    SnakBarHelper.showSnackBar(getRootView(),
                                            getString(R.string.alert_please_login)
                                    );
                                }

                            }

                            @Override
                            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                                SnakBarHelper.showSnackBar(getRootView(),
                                        getString(R.string.error_need_io_permission)
                                );
                            }
                        })
                        .setDeniedMessage("If you reject permission,you can not use this service\n\n" +
                                "Please turn on permissions at [Setting] > [Permission]")
                        .setPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.INTERNET)
                        .check();
            }

            // A login check runs before the wish toggle. Without a login, the dialog closes and a
            // prompt is shown on the parent layout.
            @Override
            public void onNotifyClickListener(String prodId, int position) {
                if (Hawk.contains("KEY_USERID") && !userId.equalsIgnoreCase("2")) {
                    setWish(prodId, position);
                } else {
                    dialog.dismiss();
                    SnakBarHelper.showSnackBar(layout_parent, getString(R.string.please_login));
                }
            }

            // Finds the stored Book row by product id. An empty result does nothing.
            @Override
            public void onBookOpenClick(String productId, int position) {
                getBookByProductId(productId)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(books -> {
                            if (books != null && books.size() > 0) {
                                Book book = books.get(0);
                                BookUtility bookUtility = new BookUtility(getActivity());

                                // From API 23 on, opening needs the write-settings permission.
                                // Without it, a warning leads to the system screen for this
                                // package and the options dialog is closed. Older versions open
                                // the book directly.
                                if (Build.VERSION.SDK_INT >= 23) {
                                    if (Settings.System.canWrite(getActivity())) {
                                        bookUtility.openBook(getRootView(), book, position);
                                    } else {
                                        new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                                                .setTitleText(getString(R.string.show_setting))
                                                .setContentText(getString(R.string.error_need_setting_permission))
                                                .setConfirmText(getString(R.string.access))
                                                .setConfirmClickListener(sweetAlertDialog -> {
                                                    Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                                    intent.setData(Uri.parse("package:" + getActivity().getPackageName()));
                                                    startActivity(intent);
                                                    sweetAlertDialog.dismiss();
                                                }).show();
                                        dialog.dismiss();
                                    }

                                } else {
                                    bookUtility.openBook(getRootView(), book, position);
                                }
                            }
                        });
            }
        });
        dialog.show();
    }

    /**
     * Acts on one buy option by its current status. The dialog, when given, is dismissed after the
     * switch for every status; the fab passes null.
     */
    private void onClickBookOption(BuyOption buyOption, Dialog dialog) {
        // The PRDownloader id is stored under the product id followed by "downloadId". Example:
        // product "p7" uses "p7downloadId". It is -1 when no download was ever started.
        int downloadId = Hawk.get(buyOption.getProductId() + "downloadId", -1);
        // Act on the option according to its stored download status
        switch (buyOption.getStatus()) {
            // A completed archive is cancelled and its download entry removed, then a new download
            // is requested. Without KEY_ANDROID_GOING_TO, or with it set to "1", the request is
            // always made. Any other value allows it only for a price of "0" or a purchased
            // option; otherwise the goingto message is shown.
            case Tags.STATUS_COMPLETE:
                PRDownloader.cancel(downloadId);
                Utils.deleteDownload(getActivity(), buyOption.getProductId());
                if (Hawk.contains("KEY_ANDROID_GOING_TO")) {
                    if (Hawk.get("KEY_ANDROID_GOING_TO", "1").equalsIgnoreCase("1")) {
                        getDownloadData(buyOption, buyOption.getProductId(), bookId, buyOption.getFormat());
                    } else if (buyOption.getPrice().equalsIgnoreCase("0") || buyOption.isPurchased()) {
                        getDownloadData(buyOption, buyOption.getProductId(), bookId, buyOption.getFormat());
                    } else {
                        SnakBarHelper.showSnackBar(getRootView(), getString(R.string.goingto));
                    }
                } else {
                    getDownloadData(buyOption, buyOption.getProductId(), bookId, buyOption.getFormat());
                }

                break;
            // An installed book offers a delete action. After confirmation, the Book row found by
            // product id is deleted through BookUtility, and the option is marked not downloaded
            // in memory only.
            case Tags.STATUS_INSTALLED:
                SnakBarHelper.showSnackBarWithAction(getRootView(), getString(R.string.download_complete)
                        , getString(R.string.delete_book), v -> {
                            BookUtility BU = new BookUtility(getParentActivity());
                            getBookDownloadInfo(buyOption)
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(books -> {
                                        if (books != null && books.size() > 0) {
                                            Book book = books.get(0);
                                            new DialogFactory(getActivity())
                                                    .createPromptDialog(getString(R.string.alert_confirm_delete_book), "", new DialogFactory.OnDialogAction() {
                                                        @Override
                                                        public void onOk() {
                                                            BU.deleteBook(book);
                                                            buyOption.setStatus(Tags.STATUS_NOT_DOWNLOAD);
                                                        }

                                                        @Override
                                                        public void onCancel() {

                                                        }
                                                    })
                                                    .show();
                                        }
                                    }, e -> {
                                    });

                        });
                break;
            // The cover image is attached again before resuming the task by its stored id.
            case Tags.STATUS_PAUSED:
                buyOption.setFileImage(bookDetail.getImage());
                PRDownloader.resume(downloadId);
                break;
            // Cancels and removes the running download, then saves the not-downloaded status to
            // the Book row. After that write, syncDownloadStatus reads every option back.
            case Tags.STATUS_DOWNLOADING:
                PRDownloader.cancel(downloadId);
                Utils.deleteDownload(getActivity(), buyOption.getProductId());
                buyOption.setStatus(Tags.STATUS_NOT_DOWNLOAD);
                updateDownloadData(buyOption)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(() -> {
                            syncDownloadStatus();
                        });
                break;
            // Applies the same KEY_ANDROID_GOING_TO rule as the complete case, without cancelling
            // anything first.
            case Tags.STATUS_NOT_DOWNLOAD:
                if (Hawk.contains("KEY_ANDROID_GOING_TO")) {
                    if (Hawk.get("KEY_ANDROID_GOING_TO", "1").equalsIgnoreCase("1")) {
                        getDownloadData(buyOption, buyOption.getProductId(), bookId, buyOption.getFormat());
                    } else if (buyOption.getPrice().equalsIgnoreCase("0") || buyOption.isPurchased()) {
                        getDownloadData(buyOption, buyOption.getProductId(), bookId, buyOption.getFormat());


                    } else {
                        SnakBarHelper.showSnackBar(getRootView(), getString(R.string.goingto));
                    }

                } else
                    getDownloadData(buyOption, buyOption.getProductId(), bookId, buyOption.getFormat());
                break;
            // A connecting download ignores the click.
            case Tags.STATUS_CONNECTING:
                break;
            // Any other status reloads the option from its Book row and requests a download.
            // Without a stored row, nothing happens.
            default:
                getBookDownloadInfo(buyOption)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(books -> {
                            if (books != null && books.size() > 0) {
                                updateButOption(buyOption, books.get(0));
                                getDownloadData(buyOption, buyOption.getProductId(), bookId, buyOption.getFormat());
                            }
                        }, e -> {
                        });
                break;
        }
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * The physical buy link is fetched with the screen's book id and the option's book id, then
     * opened in the browser.
     */
    private void getPhysicalUrl(BuyOption buyOption) {
        showSnakeBar(getRootView(), getString(R.string.pleae_weiting));
        web.getPhysicalUrl(
                bookId, buyOption.getBookId(), language)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Subscriber<PhysicalUrlResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideSnakeBar();
                        SnakBarHelper.showSnackBar(getRootView(), getString(R.string.error_network));
                    }

                    @Override
                    public void onNext(PhysicalUrlResponse buyResponse) {
                        hideSnakeBar();
                        openBrwser(buyResponse.getResponse().getBuyLink());
                    }
                });
    }

    /**
     * Asks the server for the option's download URL. The outcome is one of three: a download
     * starts, a message dialog appears, or a network error is shown.
     */
    private void getDownloadData(BuyOption buyOption, String prodId, String bookId, String format) {
        showSnakeBar(getRootView(), getString(R.string.pleae_weiting));
        getDownloadDataSupscription = web.
                requestDownload(userId, language, prodId)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Subscriber<retrofit2.Response<DownloadResponse>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                        // An unregistered phone shows the exception's message in a one-button
                        // dialog.
                        if (e instanceof UnregisterPhoneException) {
                            final Dialog dialogDownloadOk = new Dialog(getActivity());
                            dialogDownloadOk.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialogDownloadOk.getWindow().setBackgroundDrawable(
                                    new ColorDrawable(Color.TRANSPARENT));
                            dialogDownloadOk.setContentView(R.layout.dialog_confirm_download);
                            dialogDownloadOk.show();

                            TextView txtConfirm = (TextView) dialogDownloadOk.findViewById(R.id.txtConfirmDownload);
                            TextView txt = (TextView) dialogDownloadOk.findViewById(R.id.txtTitleDialogComment);
                            Button btnSubmit = (Button) dialogDownloadOk.findViewById(R.id.btnSubmit);
                            Button btnCancel = (Button) dialogDownloadOk.findViewById(R.id.btnCansel);
                            btnCancel.setVisibility(View.GONE);
                            txtConfirm.setText(e.getMessage());
                            txt.setVisibility(View.GONE);

                            btnSubmit.setText(getResources().getString(R.string.ok));

                            btnSubmit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogDownloadOk.dismiss();
                                }
                            });

                        } else {
                            hideSnakeBar();
                            SnakBarHelper.showSnackBar(getRootView(), getString(R.string.error_network));
                        }

                    }

                    @Override
                    public void onNext(retrofit2.Response<DownloadResponse> baseResponse) {
                        hideSnakeBar();
                        // When ResponseTest accepts the headers, the body is used. Otherwise a
                        // dialog shows the header message, and its submit button asks for the
                        // e-book buy link.
                        if (ResponseTest.getResponeMessage(getRootView(), getParentActivity(), baseResponse.headers(), false)) {

                            if (baseResponse.body() != null) {
                                DownloadResponse downloadResponse = baseResponse.body();
                                // The format "ar" keeps the server URL unchanged. Other formats
                                // take the file name from the text after the first '=' and rewrite
                                // the URL. Example: ".../download.php?filename=abc" gives the file
                                // name "abc" and the URL ".../abc.zip". A link with no '=' makes
                                // the whole link the file name.
                                if (buyOption.getFormat().equalsIgnoreCase("ar")) {
                                    buyOption.setUrl(
                                            baseResponse.body().getResponse().getUrl()
                                    );
                                } else {
                                    String link = baseResponse.body().getResponse().getUrl();
                                    String fileName = link.substring(link.indexOf('=') + 1);
                                    if (!TextUtils.isEmpty(fileName))
                                        buyOption.setFileName(fileName);
                                    link = link.replace("/download.php?filename=", "/");
                                    link = new StringBuilder(link).append(".zip").toString();
                                    buyOption.setUrl(link);
                                }
                                insertDownloadInfoAndStartDownload(buyOption, downloadResponse.getResponse());
                            } else
                                onError(null);

                        } else {
                            final Dialog dialogDownloadOk = new Dialog(getActivity());
                            dialogDownloadOk.requestWindowFeature(Window.FEATURE_NO_TITLE);
                            dialogDownloadOk.getWindow().setBackgroundDrawable(
                                    new ColorDrawable(Color.TRANSPARENT));
                            dialogDownloadOk.setContentView(R.layout.dialog_confirm_download);
                            dialogDownloadOk.show();

                            TextView txtConfirm = (TextView) dialogDownloadOk.findViewById(R.id.txtConfirmDownload);
                            Button btnSubmit = (Button) dialogDownloadOk.findViewById(R.id.btnSubmit);
                            Button btnCancel = (Button) dialogDownloadOk.findViewById(R.id.btnCansel);

                            // The decoded bytes are turned into text with the platform default
                            // charset.
                            txtConfirm.setText(new String(Base64.decode(ResponseTest.getResponeMessage(baseResponse.headers()), Base64.DEFAULT)));
                            btnSubmit.setText(getResources().getString(R.string.book_link));

                            btnCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogDownloadOk.dismiss();
                                }
                            });

                            btnSubmit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogDownloadOk.dismiss();
                                    // The argument is the bookId parameter of getDownloadData,
                                    // which its callers fill with the screen's book id.
                                    sendBuyEbookURLRequest(bookId);

                                }
                            });
                        }
                    }
                });
    }

    /**
     * Fetches the buy link for the book and opens it in the browser. A failure shows the network
     * error snackbar.
     */
    private void sendBuyEbookURLRequest(String bookId1) {
        showSnakeBar(getRootView(), getString(R.string.pleae_weiting));
        web.getBuyEBookUrl(
                userId,
                language,
                bookId1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Subscriber<EBookUrlResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideSnakeBar();
                        SnakBarHelper.showSnackBar(getRootView(), getString(R.string.error_network));
                    }

                    @Override
                    public void onNext(EBookUrlResponse buyResponse) {
                        hideSnakeBar();
                        openBrwser(buyResponse.getResponse().getBuyLink());
                    }
                });
    }

    /**
     * Requests page "1" with "10" items of related books for the author or the publisher, then
     * replaces the recycler's list and the about text.
     */
    private void getRelatedBook(WebType webType, String authorId, String publisherId, String bookId) {
        showSnakeBar(getRootView(), getString(R.string.pleae_weiting));

        mSubscription = web.getAbout(webType,
                userId,
                language,
                "1",
                "10",
                authorId,
                publisherId,
                bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Subscriber<GetAboutRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideSnakeBar();
                        SnakBarHelper.showSnackBar(getRootView(), getString(R.string.error_network));
                    }

                    @Override
                    public void onNext(GetAboutRes getAboutRes) {
                        hideSnakeBar();
                        try {
                            // A missing response shows an empty list. Only the author and
                            // publisher types change the screen; any other type leaves it as it
                            // was.
                            if (getAboutRes.getResponse() == null || getAboutRes.getResponse() == null) {
                                recycler.setAdapter(new CatItemAdapter(getActivity(), new ArrayList<>()));
                            } else {
                                switch (webType) {
                                    case ABOUT_AUTHOR:
                                        recycler.setAdapter(new CatItemAdapter(getActivity(), getAboutRes.getResponse().getAbout_author().getRelated()));
                                        if (TextUtils.isEmpty(getAboutRes.getResponse().getAbout_author().getDescription())) {
                                            txt_about.setText(getString(R.string.no_data));
                                        } else
                                            setTxtAboutText(getAboutRes.getResponse().getAbout_author().getDescription());
                                        break;
                                    case ABOUT_PUBLISHER:
                                        recycler.setAdapter(new CatItemAdapter(getActivity(), getAboutRes.getResponse().getAboutPublisher().getRelated()));
                                        if (TextUtils.isEmpty(getAboutRes.getResponse().getAboutPublisher().getDescription())) {
                                            txt_about.setText(getString(R.string.no_data));
                                        } else
                                            setTxtAboutText(getAboutRes.getResponse().getAboutPublisher().getDescription());
                                        break;
                                    default:
                                        break;
                                }
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                            // The snackbar needs an attached fragment and its view, so it is
                            // skipped once the screen has been left.
                            if (getActivity() != null && isAdded()) {
                                SnakBarHelper.retryShowSnackBar(view.findViewById(R.id.main_layout), getResources().getString(R.string.server_error), getResources().getString(R.string.retry), v -> getRelatedBook(webType, authorId, publisherId, bookId));
                            }
                        }
                    }
                });
    }

    /**
     * Fetches page "1" with up to "1000" comments, caches the result for init, and draws it.
     */
    private void getComment() {
        mSubscription = web.
                getComment(userId,
                        language,
                        bookId,
                        "1",
                        "1000")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).unsubscribeOn(Schedulers.io()).subscribe(new Subscriber<GetCommentsRes>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        hideSnakeBar();
                        SnakBarHelper.showSnackBar(getRootView(), getString(R.string.error_network));
                    }

                    @Override
                    public void onNext(GetCommentsRes getCommentsRes) {
                        hideSnakeBar();
                        getCommentResponse = getCommentsRes;
                        setCommentsData(getCommentsRes);
                    }
                });
    }

    /**
     * Passes the text through FarsiUtil.Convert, parses it as HTML, and sets it as a spannable so
     * the markup's spans are kept.
     */
    private void setTxtAboutText(String text) {
        Spanned spanned = Html.fromHtml(FarsiUtil.Convert(text));
        txt_about.setText(spanned, TextView.BufferType.SPANNABLE);
    }

    /**
     * Starts one asynchronous database lookup per buy option and updates each option in place when
     * its row arrives. Title and book id are set even without a row; the bus handlers match events
     * on that book id.
     */
    private void syncDownloadStatus() {
        for (BuyOption buyOption : bookDetail.getBuyOptions()) {
            getBookDownloadInfo(buyOption)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(books -> {
                        if (books != null && books.size() > 0) {
                            updateButOption(buyOption, books.get(0));
                        }
                        buyOption.setBookTitle(bookDetail.getTitle());
                        buyOption.setBookId(bookDetail.getBookId());
                    }, e -> {
                    });
        }
    }

    /**
     * Returns the first downloading or paused option in list order, or null when there is none.
     */
    private BuyOption isDownloadingBook() {
        for (BuyOption buyOption : bookDetail.getBuyOptions()) {
            if (buyOption.getStatus() == Tags.STATUS_DOWNLOADING
                    || buyOption.getStatus() == Tags.STATUS_PAUSED) {
                return buyOption;
            }
        }
        return null;
    }

    // Copies the download state of an event's option into the matching option of the book detail
    private void syncOptionDownloadState(BuyOption option) {
        // contains and indexOf depend on BuyOption's equals, because the event's option can be a
        // different object. A missing-file status is stored as not downloaded.
        if (bookDetail != null &&
                bookDetail.getBuyOptions() != null
                && bookDetail.getBuyOptions().contains(option)) {
            int ind = bookDetail.getBuyOptions().indexOf(option);
            if (ind != -1) {
                BuyOption localOption = bookDetail.getBuyOptions().get(ind);
                localOption.setProgress(option.getProgress());
                localOption.setFileName(option.getFileName());
                localOption.setDownloadPerSize(option.getDownloadPerSize());
                localOption.setStatus(option.getStatus() == Tags.STATUS_NOT_EXIST ? Tags.STATUS_NOT_DOWNLOAD : option.getStatus());
                localOption.setRootDir(option.getRootDir());
                bookDetail.getBuyOptions().set(ind, localOption);
            }
        }
    }

    /**
     * Copies the Book row's saved state into the option. Only while isDownloading is false does a
     * connecting, downloading or paused status set up the progress button; that also sets the
     * flag, so later options leave the button alone.
     */
    private void updateButOption(BuyOption buyOption, Book book) {
        buyOption.setProgress(book.getProgress());
        buyOption.setFileName(book.getFileName());
        buyOption.setProgress(book.getProgress());
        buyOption.setDownloadPerSize(book.getDownloadPerSize());
        buyOption.setStatus(book.getDownload_status());
        buyOption.setRootDir(book.getRootDir());
        buyOption.setBookTitle(book.getBookTitle());
        if (!isDownloading) {
            switch (buyOption.getStatus()) {
                case Tags.STATUS_CONNECTING:
                    determinate.setIndeterminate(true);
                    determinate.showProgress(true);
                    isDownloading = true;
                    break;
                case Tags.STATUS_DOWNLOADING:
                case Tags.STATUS_PAUSED:
                    determinate.setIndeterminate(false);
                    determinate.showProgress(true);
                    determinate.setProgress(buyOption.getProgress());
                    isDownloading = true;
                    break;
            }
        }
    }

    /**
     * The URL goes through AppHelper.addHttp before being parsed and opened with ACTION_VIEW.
     */
    private void openBrwser(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppHelper.addHttp(url)));
        startActivity(intent);
    }

    /**
     * Runs in this order: insert the Book row, store the password, start the PRDownloader task,
     * save its id and the option in Hawk, mark the option downloading, and write that to the row.
     * If storing the password throws, no download starts, the progress button is reset, and the
     * inserted row stays.
     */
    private void insertDownloadInfoAndStartDownload(BuyOption buyOption, DownloadResponse.Response downloadData) {
        insertBookDetail(bookId, buyOption)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(book -> {
                    // Store the book password in the keystore under the encrypted default id
                    try {
                        String book_gid = new Cryptor().encrypt(new byte[3], "DEFAULT_SECRET_PLACEHOLDER");
                        // getDir with mode 0 (MODE_PRIVATE) gives a directory inside the app's
                        // private storage, created when it does not exist.
                        String storeDir = context.getDir("data", 0).getAbsolutePath();
                        String keyStoreFile = storeDir + "/gollaby.keystore";
                        KeyStoreSystem.storeKey(keyStoreFile, book_gid, buyOption.getProductId(), downloadData.getPassword());
                    } catch (Exception e) {
                        e.printStackTrace();
                        showSnakeBar(getRootView(), getString(R.string.error_book_data));
                        fab.setImageResource(R.drawable.icon_start_download);
                        determinate.setIndeterminate(true);
                        isDownloading = false;
                        return;
                    }


                    // The flag is set before the task starts, so updateButOption leaves the
                    // progress button for the bus events to drive.
                    isDownloading = true;
                    determinate.setIndeterminate(true);
                    determinate.showProgress(true);
                    buyOption.setFileImage(bookDetail.getImage());
                    DownloadRequest downloadRequest = getDownloaderPrDownloader(buyOption);
                    // start returns the id that onClickBookOption later uses to pause, resume or
                    // cancel. Completion and failure leave this fragment only as broadcasts that
                    // carry the product id, sent through the application, which outlives this
                    // screen.
                    Context app = context.getApplicationContext();
                    int downloadId = downloadRequest.start(new OnDownloadListener() {
                        @Override
                        public void onDownloadComplete() {
                            Intent intent = new Intent();
                            intent.putExtra("productId", buyOption.getProductId());
                            intent.setAction("garsalio.patogh.download.complete");
                            app.sendBroadcast(intent);
                        }

                        @Override
                        public void onError(com.downloader.Error error) {
                            Intent intent = new Intent();
                            intent.setAction("garsalio.patogh.download.failed");
                            intent.putExtra("productId", buyOption.getProductId());
                            app.sendBroadcast(intent);
                        }
                    });

                    buyOption.setRootDir(mDownloadDir.getAbsolutePath());
                    // Saves the id read back in onClickBookOption to pause, resume or cancel this
                    // task.
                    Hawk.put(buyOption.getProductId() + "downloadId", downloadId);
                    Hawk.put(buyOption.getProductId(), buyOption);

                    // The status is set after the Hawk writes and before the database update
                    // below, which persists it.
                    buyOption.setStatus(Tags.STATUS_DOWNLOADING);


                    updateDownloadData(buyOption)
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(() -> {
                                fab.setImageResource(R.drawable.icon_pause_download);
                            });


                });


    }

    /**
     * Builds and inserts a Book row from the book details and the option. It emits the row once
     * and never completes. For PDF, EPUB and demo formats it also makes sure the matching local
     * category exists, as a separate request whose result nothing waits for.
     */
    private Observable<Book> insertBookDetail(String bookId, BuyOption buyOption) {
        return Observable.create(subscriber -> {
            Book book = new Book();
            book.setBookId(bookId);
            book.setFormat(buyOption.getFormat());
            book.setProduct_id(buyOption.getProductId());
            book.setAuthor(bookDetail.getAuthor());
            book.setAuthorId(bookDetail.getAuthorId());

            if (book.getFormat().equalsIgnoreCase(com.jalletec.webservice.enums.BookFormat.Pdf.toString())) {
                // Each format gets a comma-wrapped id list that starts with -1 and adds one format
                // id; other formats get only -1.
                book.setCat_id(",-1,-2,");
                getCatById(Tags.DB_CAT_ID_PDF).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(catEx -> {
                            // The category row is inserted only when the lookup finds none.
                            if (!catEx) {
                                addCategory(getString(R.string.pdf_format), Tags.DB_CAT_ID_PDF).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                        .subscribe();
                            }
                        });
            } else if (book.getFormat().equalsIgnoreCase(com.jalletec.webservice.enums.BookFormat.Epub.toString())) {
                book.setCat_id(",-1,-3,");
                getCatById(Tags.DB_CAT_ID_EPUB).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(catEx -> {
                            if (!catEx) {
                                addCategory(getString(R.string.epub), Tags.DB_CAT_ID_EPUB).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                        .subscribe();
                            }
                        });
            } else if (book.getFormat().equalsIgnoreCase(com.jalletec.webservice.enums.BookFormat.Demo.toString())) {
                book.setCat_id(",-1,-4,");
                getCatById(Tags.DB_CAT_ID_DEMO).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(catEx -> {
                            if (!catEx) {
                                addCategory(getString(R.string.demo), Tags.DB_CAT_ID_DEMO).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                        .subscribe();
                            }
                        });
            } else {
                book.setCat_id(",-1,");
            }

            book.setDownloadCount(bookDetail.getDownloadCount());
            book.setImage(bookDetail.getImage());
            book.setIsFavorite(bookDetail.getIsFavorite());
            // The local path is the root directory plus the file name set in getDownloadData. That
            // name must be set before this runs, or the paths end in "null".
            book.setLocal_path(FileProvider.getPatoghRootDirAsString(getActivity()) + File.separator + buyOption.getFileName());
            // Example: file name "abc" with format "epub" gives root/abc/abc.epub. The format
            // "demo" gives root/abc/abc.pdf instead of ".demo".
            String file_path = FileProvider.getPatoghRootDirAsString(getActivity()) + File.separator
                    + buyOption.getFileName() + File.separator + buyOption.getFileName() +
                    (buyOption.getFormat().equalsIgnoreCase("demo") ? ".pdf" : "." + buyOption.getFormat());
            book.setFile_path(file_path);
            // The cover path sits in the same folder as the book file, with a ".jpg" extension.
            book.setImg_path(FileProvider.getPatoghRootDirAsString(getActivity()) + File.separator
                    + buyOption.getFileName() + File.separator + buyOption.getFileName() + ".jpg");
            book.setRoot_dir(buyOption.getRootDir());
            book.setFile_name(buyOption.getFileName());

            book.setPublisher(bookDetail.getPublisher());
            book.setPublisherId(bookDetail.getPublisherId());
            book.setRate(bookDetail.getRate());
            book.setRateCount(bookDetail.getRateCount());
            book.setUserRate(bookDetail.getUserRate());
            book.setShareLink(bookDetail.getShareLink());
            book.setSmsPackageUrl(bookDetail.getSmsPackageUrl());
            book.setTitle(bookDetail.getTitle());
            book.setViewCount(bookDetail.getViewCount());

            book.setDownloadTimeStamp(System.currentTimeMillis());
            // The insert runs on whichever scheduler the subscriber picks; the caller picks the io
            // scheduler.
            bookDao.insertSingle(book);


            subscriber.onNext(book);
        });
    }

    /**
     * Runs when subscribed and updates only the first Book row found for the product id. A
     * missing-file status writes only the not-downloaded status, while other statuses copy every
     * download field. Without a row, it does nothing.
     */
    private Completable updateDownloadData(BuyOption buyOption) {
        return new CompletableFromAction(() -> {
            List<Book> books = bookDao.findBook(buyOption.getProductId());
            if (books != null && books.size() > 0) {
                Book book = books.get(0);
                if (buyOption.getStatus() == Tags.STATUS_NOT_EXIST) {
                    book.setDownload_status(Tags.STATUS_NOT_DOWNLOAD);
                } else {
                    book.setFormat(buyOption.getFormat());
                    book.setDownload_status(buyOption.getStatus());
                    book.setFileName(buyOption.getFileName());
                    book.setUrl(buyOption.getUrl());
                    book.setBookTitle(buyOption.getBookTitle());
                    book.setRootDir(buyOption.getRootDir());
                    book.setProgress(buyOption.getProgress());
                    book.setDownloadPerSize(buyOption.getDownloadPerSize());
                }

                int update = bookDao.updateBooks(book);
                // Logs how many rows the update changed.
                Log.e("num", update + "");
            }
        });
    }

    /**
     * The query runs when subscribed, not when this method runs, so the try covers only building
     * the Observable. Errors during the query are passed to the subscriber's error callback. One
     * list is emitted and there is no completion.
     */
    private Observable<List<Book>> getBookDownloadInfo(BuyOption buyOption) {
        try {
            return Observable.create(subscriber -> subscriber.onNext(bookDao.findBook(buyOption.getProductId())));
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    /**
     * Works like getBookDownloadInfo but takes the product id directly.
     */
    private Observable<List<Book>> getBookByProductId(String productId) {
        try {
            return Observable.create(subscriber -> subscriber.onNext(bookDao.findBook(productId)));
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return null;
    }

    /**
     * Emits true when a category row with this id exists, false otherwise.
     */
    private Observable<Boolean> getCatById(long id) {
        return Observable.create(subscriber -> {
            if (BookDB.getDatabase(getActivity()).catDao().getCatById(id) != null) {
                subscriber.onNext(true);
            } else {
                subscriber.onNext(false);
            }
        });
    }

    /**
     * Inserts a category with an explicit id and emits the value insertSingle returns.
     */
    public Observable<Long> addCategory(String cat_name, long id) {
        return Observable.create(subscriber -> {
            CatDao catDao = BookDB.getDatabase(getActivity()).catDao();
            Category category = new Category();
            category.setCat_name(cat_name);
            category.setId(id);
            long catId = catDao.insertSingle(category);
            subscriber.onNext(catId);

        });
    }

    /**
     * Configures a system DownloadManager download of <fileName>.zip into the download directory,
     * over Wi-Fi or mobile, with a visible notification. This fragment is its listener for the
     * DownloadListener callbacks at the end of the class. The option, with its root directory, is
     * also saved in Hawk.
     */
    private Downloader getDownloader(BuyOption buyOption) {
        Downloader downloader = Downloader.getInstance(getActivity())
                .setUrl(buyOption.getUrl())
                .setListener(BookDetailFrag.this)
                .setToken(buyOption.getProductId())
                .setAllowedOverRoaming(true)
                .setAllowedOverMetered(true)
                .setVisibleInDownloadsUi(true)
                .setDestinationDir(mDownloadDir.getAbsolutePath(),
                        buyOption.getFileName() + ".zip")
                .setNotificationTitle(buyOption.getBookTitle() + "-" + buyOption.getFormat())
                .setDescription(buyOption.getReadableFormat())
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
                .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                .setKeptAllDownload(false);

        buyOption.setRootDir(mDownloadDir.getAbsolutePath());
        Hawk.put(buyOption.getProductId(), buyOption);
        return downloader;
    }

    /**
     * The PRDownloader task writes <fileName>.zip into the same download dir that getDownloader
     * uses. Its listeners post the download's progress and cancellation on the bus.
     */
    private DownloadRequest getDownloaderPrDownloader(BuyOption buyOption) {
        return PRDownloader.download(buyOption.getUrl(),
                mDownloadDir.getAbsolutePath(),
                buyOption.getFileName() + ".zip")
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener() {
                    @Override
                    public void onStartOrResume() {

                    }
                })
                .setOnPauseListener(new OnPauseListener() {
                    @Override
                    public void onPause() {

                    }
                })
                .setOnCancelListener(new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        bus.post(new DownloadCancelEvent(buyOption));
                    }
                })
                .setOnProgressListener(new OnProgressListener() {
                    @Override
                    public void onProgress(Progress progress) {
                        // Progress is a whole percent computed in long arithmetic. Example:
                        // 2,500,000 of 10,000,000 bytes gives 25. A total of zero or less keeps
                        // the old progress, but the event is still posted.
                        if (progress.totalBytes > 0) {
                            buyOption.setProgress((int) (progress.currentBytes * 100 / progress.totalBytes));
                        }
                        bus.post(new DownloadDownlowdingEvent(buyOption));
                    }
                })

        ;
    }

    /**
     * The bus delivers events for every book, so each handler first checks the event option's book
     * id against this screen's. A connecting download shows the indeterminate progress state.
     */
    @Subscribe
    public void onDownloadEvent(DownloadConnectingEvent event) {
        if (event.getOption().getBookId().equalsIgnoreCase(bookId)) {
            syncOptionDownloadState(event.getOption());
            if (!isDownloading) {
                isDownloading = true;
            }
            fab.setImageResource(R.drawable.icon_start_download);
            determinate.setIndeterminate(true);
        }
    }

    @Subscribe
    public void onDownloadEvent(DownloadDownlowdingEvent event) {
        // Shows determinate progress and the pause icon.
        if (event.getOption().getBookId().equalsIgnoreCase(bookId)) {
            syncOptionDownloadState(event.getOption());
            if (!isDownloading) {
                isDownloading = true;
            }
            determinate.setIndeterminate(false);
            determinate.setProgress(event.getOption().getProgress());
            fab.setImageResource(R.drawable.icon_pause_download);
        }
    }

    @Subscribe
    public void onDownloadEvent(DownloadPausedEvent event) {
        // Keeps the last progress and shows the start icon so a tap resumes.
        if (event.getOption().getBookId().equalsIgnoreCase(bookId)) {
            syncOptionDownloadState(event.getOption());
            if (!isDownloading) {
                isDownloading = true;
            }
            determinate.setIndeterminate(false);
            determinate.setProgress(event.getOption().getProgress());
            fab.setImageResource(R.drawable.icon_start_download);
        }
    }

    @Subscribe
    public void onDownloadEvent(DownloadCompleteEvent event) {
        // Clears the flag and resets the progress button. The book is not yet unzipped at this
        // point.
        if (event.getOption().getBookId().equalsIgnoreCase(bookId)) {
            syncOptionDownloadState(event.getOption());
            if (isDownloading) {
                isDownloading = false;
            }
            determinate.setProgress(0);
            determinate.setIndeterminate(true);
            fab.setImageResource(R.drawable.icon_start_download);
        }
    }

    @Subscribe
    public void onDownloadEvent(DownloadErrorEvent event) {
        // Shows the failure message and hides the progress ring.
        if (event.getOption().getBookId().equalsIgnoreCase(bookId)) {
            syncOptionDownloadState(event.getOption());
            SnakBarHelper.showSnackBar(getRootView(), getString(R.string.download_failed));
            if (isDownloading) {
                isDownloading = false;
            }
            determinate.setIndeterminate(false);
            determinate.showProgress(false);
            determinate.setProgress(0);
            fab.setImageResource(R.drawable.icon_start_download);
        }
    }

    @Subscribe
    public void onDownloadEvent(DownloadCancelEvent event) {
        // Shows the cancelled message and hides the progress ring.
        if (event.getOption().getBookId().equalsIgnoreCase(bookId)) {
            syncOptionDownloadState(event.getOption());
            SnakBarHelper.showSnackBar(getRootView(), getString(R.string.download_cancled));
            if (isDownloading) {
                isDownloading = false;
            }
            determinate.setIndeterminate(false);
            determinate.showProgress(false);
            determinate.setProgress(0);
            fab.setImageResource(R.drawable.icon_start_download);
        }
    }

    @Subscribe
    public void onDownloadEvent(DownloadNotExistEvent event) {
        // A missing file shows the same cancelled message. syncOptionDownloadState stores the
        // status as not downloaded.
        if (event.getOption().getBookId().equalsIgnoreCase(bookId)) {
            syncOptionDownloadState(event.getOption());
            SnakBarHelper.showSnackBar(getRootView(), getString(R.string.download_cancled));
            if (isDownloading) {
                isDownloading = false;
            }
            determinate.setIndeterminate(false);
            determinate.showProgress(false);
            determinate.setProgress(0);
            fab.setImageResource(R.drawable.icon_start_download);
        }
    }

    @Subscribe
    public void onDownloadEvent(DownloadUnzipStartEvent event) {
        // Only this handler checks the option for null before reading its book id.
        if (event.getOption() != null && event.getOption().getBookId().equalsIgnoreCase(bookId)) {
            syncOptionDownloadState(event.getOption());
            if (isDownloading) {
                isDownloading = false;
            }
            determinate.setIndeterminate(true);
            determinate.showProgress(true);
            fab.setImageResource(R.drawable.icon_start_download);
        }
    }

    @Subscribe
    public void onDownloadEvent(DownloadUnzipedEvent event) {
        if (event.getOption().getBookId().equalsIgnoreCase(bookId)) {
            syncOptionDownloadState(event.getOption());
            if (isDownloading) {
                isDownloading = false;
            }
            SnakBarHelper.showSnackBar(getRootView(), getString(R.string.alert_unzip_success));
            // The view updates are posted to the UI thread, so they run there whichever thread
            // posted the event.
            getActivity().runOnUiThread(() -> {
                determinate.setIndeterminate(false);
                determinate.showProgress(false);
                determinate.setProgress(0);
                fab.setImageResource(R.drawable.icon_start_download);
            });

        }
    }

    @Subscribe
    public void onDownloadEvent(DownloadUnzipErrorEvent event) {
        // Clears the flag before syncing the option, unlike the other handlers, and shows the
        // unzip error.
        if (event.getOption().getBookId().equalsIgnoreCase(bookId)) {
            if (isDownloading) {
                isDownloading = false;
            }
            syncOptionDownloadState(event.getOption());
            SnakBarHelper.showSnackBar(getRootView(), getString(R.string.error_unzip));
            determinate.setIndeterminate(false);
            determinate.showProgress(false);
            determinate.setProgress(0);
            fab.setImageResource(R.drawable.icon_start_download);
        }
    }


    @Override
    protected int setContentView() {
        return R.layout.fragment_book_detail;
    }

    /**
     * Called through DownloadListener by the Downloader configured in getDownloader. Unlike the
     * bus handlers, these callbacks do not check which download they belong to.
     */
    @Override
    public void onComplete(int i) {
        if (isDownloading)
            isDownloading = false;
        determinate.setProgress(0);
        determinate.setIndeterminate(true);
        fab.setImageResource(R.drawable.icon_start_download);

    }

    /**
     * A pending download shows the pause icon.
     */
    @Override
    public void onPending(int i, int i1, int i2) {
        fab.setImageResource(R.drawable.icon_pause_download);

    }

    @Override
    public void onPause(int i, DownloadReason reason, int i2, int i3) {

    }

    @Override
    public void onRunning(int i, int i1, int i2, float v) {


    }

    /**
     * Shows the failure message and resets the progress button the same way the error event does.
     */
    @Override
    public void onFail(int i, DownloadReason reason, int i2, int i3) {
        SnakBarHelper.showSnackBar(getRootView(), getString(R.string.download_failed));
        if (isDownloading)
            isDownloading = false;
        determinate.setIndeterminate(false);
        determinate.showProgress(false);
        determinate.setProgress(0);
        fab.setImageResource(R.drawable.icon_start_download);
    }

    /**
     * Resets the progress button without showing a message.
     */
    @Override
    public void onCancel(int i, int i1) {
        if (isDownloading)
            isDownloading = false;
        determinate.setIndeterminate(false);
        determinate.showProgress(false);
        determinate.setProgress(0);
        fab.setImageResource(R.drawable.icon_start_download);

    }
}
