/*
 * Hosts the app's five bottom-bar tabs, each with its own fragment back stack kept by a
 * FragNavController, and routes incoming pushes and deep links into those stacks. init loads the
 * font and builds the controller with five roots taken from getRootFragment. Only on a fresh start
 * does it then call getExtra, and it ends by sending the Firebase token to the web service.
 * getExtra checks the launch intent flags or a stored isUpdatePush flag to decide whether to open
 * the push dialog after a delay, and reads the intent's data path to push a book or list fragment.
 * Back presses pop the current stack, and leaving from a root takes two presses within a second.
 */
package com.garsalio.patogh;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.google.firebase.iid.FirebaseInstanceId;
import com.jalletec.webservice.api.Apis;
import com.jalletec.webservice.api.Init;
import com.jalletec.webservice.enums.RefererType;
import com.jalletec.webservice.notification.InitNotif;
import com.jalletec.webservice.request.GcmRequest;
import com.jalletec.widgets.DefaultTextView;
import com.garsalio.patogh.base.App;
import com.garsalio.patogh.base.BaseActivity;
import com.garsalio.patogh.util.AppHelper;
import com.garsalio.patogh.util.SnakBarHelper;
import com.garsalio.patogh.util.ui.BaseDialog;
import com.garsalio.patogh.util.ui.BookUtility;
import com.garsalio.patogh.view.bookdetail.BookDetailFrag;
import com.garsalio.patogh.view.booklist.SubCategoryFrag;
import com.garsalio.patogh.view.category.CategoryFrag;
import com.garsalio.patogh.view.library.fragment.LibraryFrag;
import com.garsalio.patogh.view.profile.fragment.ProfileFrag;
import com.garsalio.patogh.view.search.fragment.SearchFrag;
import com.garsalio.patogh.view.vitrin.VitrinFrag;
import com.ncapdevi.fragnav.FragNavController;
import com.orhanobut.hawk.Hawk;
import com.roughike.bottombar.BottomBar;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity
        implements Mainfrag.FragmentNavigation, FragNavController.TransactionListener, FragNavController.RootFragmentListener {
    private FragNavController mNavController;
    /**
     * Positions of the five root stacks, used by both the tab listener and getRootFragment. They
     * must stay 0 to 4 because the controller is built with five roots.
     */
    private final int INDEX_VITRIN = 0;
    private final int INDEX_CATEGORY = 1;
    private final int INDEX_SEARCH = 2;
    private final int INDEX_LIBRARY = 3;
    private final int INDEX_PROFILE = 4;
    private Context context;

    @BindView(R.id.CoordinatorLayout01)
    CoordinatorLayout main;
    private BottomBar mBottomBar;
    /**
     * Asset file name, loaded into typeface in init and applied to the bottom bar's tab titles.
     */
    String font = "IRAN_Sans_Bold.ttf";
    Typeface typeface;
    /**
     * Default shared preferences. getExtra reads and resets isUpdatePush here, and openPushDialog
     * reads the stored push fields from it.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    @BindView(R.id.snackbar_action)
    CoordinatorLayout snackbar_action;

    @Override
    protected int setContentView() {
        return R.layout.activity_main;
    }

    @Override
    protected View setRootView() {
        return snackbar_action;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        context = this;
        typeface = Typeface.createFromAsset(getAssets(), font);
        // Colouring the status bar needs API 21 and the FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag;
        // older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimary));
        }
        mBottomBar = findViewById(R.id.bottomBar);
        mBottomBar.setTabTitleTypeface(typeface);
        // Passing savedInstanceState lets the controller restore each tab's stack after
        // recreation. The 5 must match the cases in getRootFragment, or building a root throws.
        mNavController = FragNavController.newBuilder(savedInstanceState, getSupportFragmentManager(), R.id.framelayout)
                .transactionListener(this)
                .rootFragmentListener(this, 5)
                .build();
        // Prefs and editor must be set before getExtra, which reads and writes isUpdatePush. A
        // recreated activity has handled its intent's push or link already.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        editor = sharedPreferences.edit();
        if (savedInstanceState == null) getExtra();
        // The current Firebase token is sent on every init, recreated or not, whenever one is
        // already available.
        String token = FirebaseInstanceId.getInstance().getToken();
        if (!TextUtils.isEmpty(token))
            sendTokn(token);
    }

    @Override
    protected void setupListeners() {
        // Each bottom bar tab id maps to one root index; an unknown id leaves the current tab as
        // it is.
        mBottomBar.setOnTabSelectListener(tabId -> {
            switch (tabId) {
                case R.id.bb_menu_recents:
                    mNavController.switchTab(INDEX_VITRIN);
                    break;

                case R.id.bb_menu_favorites:
                    mNavController.switchTab(INDEX_CATEGORY);
                    break;

                case R.id.bb_menu_nearby:
                    mNavController.switchTab(INDEX_SEARCH);
                    break;
                case R.id.bb_menu_friends:
                    mNavController.switchTab(INDEX_LIBRARY);
                    break;
                case R.id.bb_menu_food:
                    mNavController.switchTab(INDEX_PROFILE);
                    break;
                default:
                    break;
            }
        });
        // Tapping the already selected tab clears its stack back to its root fragment.
        mBottomBar.setOnTabReselectListener(tabId -> {
            mNavController.clearStack();
        });
    }

    private void getExtra() {
        // A push is shown when the intent flags are exactly FLAG_ACTIVITY_NEW_TASK, when
        // FLAG_ACTIVITY_BROUGHT_TO_FRONT is among them, or when isUpdatePush is 1. For flags
        // NEW_TASK plus CLEAR_TOP the equality test fails, so only the other two tests can open
        // the dialog.
        if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK
                ||
                (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0
                ||
                sharedPreferences.getInt("isUpdatePush", 0) == 1) {
            showSnakeBar(getRootView(), getString(R.string.pleae_weiting));
            // The dialog opens 2000 ms later behind a wait snackbar. The flag is reset at once
            // below, so a stored push is shown only for this start.
            new Handler().postDelayed(() -> runOnUiThread(() -> {
                hideSnakeBar();
                openPushDialog();
            }), 2000);
            editor.putInt("isUpdatePush", 0).commit();
        } else if (Hawk.get("KEY_FIRST_RUN", true)) {
            Hawk.put("KEY_FIRST_RUN", false);
            mBottomBar.selectTabWithId(R.id.bb_menu_recents);
        }
        String refPage = RefererType.Category.toString();
        Uri uri = getIntent().getData();
        // Deep links are read by path segment: index 1 picks the target and index 2 is the id. For
        // example, path /x/b/42 gives segments [x, b, 42] and opens BookDetailFrag for "42". The
        // letters c, a or p open SubCategoryFrag instead, for the category, or for the list that
        // BookDetailFrag requests as "author-<id>" or "publisher-<id>". Fewer than three segments
        // do nothing.
        if (uri != null) {
            // The link waits 1500 ms, so it runs before a push dialog started above, and both can
            // open.
            showSnakeBar(getRootView(), getString(R.string.pleae_weiting));
            new Handler().postDelayed(() -> runOnUiThread(() -> {
                hideSnakeBar();
                List<String> segments = uri.getPathSegments();
                if (segments != null && segments.size() > 2) {
                    if (segments.get(1).equalsIgnoreCase("c") || segments.get(1).equalsIgnoreCase("a") || segments.get(1).equalsIgnoreCase("p")) {
                        // Example: segment a with id 7 gives the list "author-7", p gives
                        // "publisher-7", and c gives plain "7".
                        String list = segments.get(1).equalsIgnoreCase("a") ? "author-" : segments.get(1).equalsIgnoreCase("p") ? "publisher-" : "";
                        pushFragment(SubCategoryFrag.newInstance("", "", "", list + segments.get(2), refPage));
                    } else if (segments.get(1).equalsIgnoreCase("b")) {
                        pushFragment(BookDetailFrag.newInstance(segments.get(2)));
                    }
                }
            }), 1500);


        }
    }

    public void dialogExit() {
        // Full-screen confirm dialog: the no text only closes it, and the yes text closes it and
        // finishes the activity.
        final Dialog dialog = new Dialog(context, R.style.FullScreenDialog);
        dialog.setContentView(R.layout.dialog_exit);
        DefaultTextView txtNo = dialog.findViewById(R.id.txt_no);
        DefaultTextView txtYes = dialog.findViewById(R.id.txt_yes);
        txtNo.setOnClickListener(v -> dialog.dismiss());
        txtYes.setOnClickListener(v -> {
            dialog.dismiss();
            finish();
        });
        dialog.show();
    }

    /**
     * Set by a first back press at a root and cleared by a handler 1000 ms later. A second press
     * while it is true finishes the activity.
     */
    private boolean exitClicked = false;

    @Override
    public void onBackPressed() {
        // Back first pops the current tab's stack; only at a root does the two-press exit start.
        if (!mNavController.isRootFragment()) {
            mNavController.popFragment();
        } else if (exitClicked) {
            finish();
        } else {
            exitClicked = true;
            SnakBarHelper.showSnackBar(getRootView(), getString(R.string.alert_exit));
            new Handler().postDelayed(() -> exitClicked = false, 1000);
        }
    }


    @Override
    public void pushFragment(Fragment fragment) {
        // The null check covers calls that arrive before init has built the controller; such a
        // push is dropped.
        if (mNavController != null) {
            mNavController.pushFragment(fragment);
        }
    }

    public void replaceFragment(Fragment fragment) {
        if (mNavController != null) {
            mNavController.replaceFragment(fragment);
        }
    }

    public void popFragment() {
        if (mNavController != null) {
            mNavController.popFragment();
        }
    }


    @Override
    public Fragment getRootFragment(int index) {
        switch (index) {
            case INDEX_VITRIN:
                return VitrinFrag.newInstance();
            case INDEX_CATEGORY:
                return CategoryFrag.newInstance("-1");
            case INDEX_SEARCH:
                return SearchFrag.newInstance();
            case INDEX_LIBRARY:
                return LibraryFrag.newInstance();
            case INDEX_PROFILE:
                return ProfileFrag.newInstance();
        }
        throw new IllegalStateException("Need to send an index that we know");
    }


    @Override
    public void onTabTransaction(Fragment fragment, int index) {
        // If we have a backstack, show the back button
        if (getSupportActionBar() != null && mNavController != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(!mNavController.isRootFragment());
        }
    }


    @Override
    public void onFragmentTransaction(Fragment fragment, FragNavController.TransactionType transactionType) {
        // If we have a backstack, show the back button
        if (getSupportActionBar() != null && mNavController != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(!mNavController.isRootFragment());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each result is forwarded to a new BookUtility built around this activity.
        new BookUtility(MainActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    private void openPushDialog() {
        String type;
        String message;
        String title;
        String value;
        String valueFcm;
        String image;
        // Same flag test as in getExtra: a launch from a notification reads the fields from intent
        // extras. Otherwise, reached through isUpdatePush, it reads the copies stored in
        // preferences, which default to empty strings.
        if (getIntent().getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK
                ||
                (getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0
        ) {
            type = getIntent().getStringExtra("type");
            message = getIntent().getStringExtra("message");
            title = getIntent().getStringExtra("title");
            image = getIntent().getStringExtra("image");
            value = getIntent().getStringExtra("value");
            valueFcm = getIntent().getStringExtra("value_fcm");
        } else {
            type = sharedPreferences.getString("type", "");
            message = sharedPreferences.getString("message", "");
            title = sharedPreferences.getString("title", "");
            image = sharedPreferences.getString("image", "");
            value = sharedPreferences.getString("value", "");
            valueFcm = sharedPreferences.getString("value_fcm", "");
        }
        final BaseDialog dialog = new BaseDialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_push);
        TextView txtTitleDialogPush = dialog.findViewById(R.id.txtTitleDialogPush);
        TextView txtMessageDialogPush = dialog.findViewById(R.id.txtMessageDialogPush);
        Button btnStartPush = dialog.findViewById(R.id.btnStartPush);
        Button btnCancelPush = dialog.findViewById(R.id.btnCancelPush);
        txtTitleDialogPush.setText(title);
        txtMessageDialogPush.setText(message);
        // A plain message hides the start button and relabels cancel, leaving only the close
        // action.
        if (type != null && type.equals("message")) {
            btnStartPush.setVisibility(View.GONE);
            btnCancelPush.setText(R.string.allow);
        }

        btnStartPush.setOnClickListener(v -> {
            // type is non-null here, because the dialog is shown only for a non-null type. Update
            // opens the store page, book pushes a detail page, and any other type, even an empty
            // one, pushes a list titled with the push title and message.
            if (type.equals("update")) {
                if (AppHelper.internetConnectionAvalible(getActivity())) {
                    // The market: link is built from this app's own package name.
                    String marketLink = "market://details?id=" + getPackageName();
                    // Where no store app opens the link, the tap only closes the dialog.
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(marketLink)));
                    } catch (ActivityNotFoundException e) {
                    }
                } else
                    SnakBarHelper.internetSnack(getActivity(), getWindow().getDecorView().getRootView());
            } else if (type.equals("book")) {
                // value_fcm, when present, wins over value as the id.
                if (TextUtils.isEmpty(valueFcm))
                    pushFragment(BookDetailFrag.newInstance(value));
                else
                    pushFragment(BookDetailFrag.newInstance(valueFcm));
            } else {
                String refPage = RefererType.Category.toString();
                if (TextUtils.isEmpty(valueFcm))
                    pushFragment(SubCategoryFrag.newInstance(title, message, "", value, refPage));
                else
                    pushFragment(SubCategoryFrag.newInstance(title, message, "", valueFcm, refPage));
            }
            dialog.dismiss();
        });
        btnCancelPush.setOnClickListener(v -> dialog.dismiss());
        // A notification intent with no type extra gives null and no dialog; the preference path
        // gives an empty string at worst, so its dialog is shown.
        if (type != null)
            dialog.show();
    }

    public void sendTokn(String token) {
        // Builds a gcm_token request carrying the user id, app version, language, the
        // AppHelper.getSui value and the token, then posts it asynchronously; InitNotif.setup runs
        // first.
        InitNotif.setup();
        GcmRequest request = new GcmRequest("5.1.9",
                "", "", "fa", "");
        request.setType("gcm_token");
        request.setUserId(App.getStoredUserId());
        PackageInfo pInfo = null;
        try {
            pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // If the package lookup fails, the version passed to the constructor is kept; otherwise it
        // becomes "android," followed by versionName.
        if (pInfo != null) {
            String version = "android" + "," + pInfo.versionName;
            request.setVersion(version);
        }
        request.setGcmTokenKey(token);
        request.setLanguage("fa");
        request.setApplicationGcm("patoghketab");
        request.setSui(AppHelper.getSui(this));

        request.setValidateKey("VALIDATE_KEY_PLACEHOLDER");
        // Both callbacks are empty, so the result of the upload changes neither the screen nor any
        // state.
        Init.init().create(Apis.class)
                .call(request)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onResponse(Call<Void> call, Response<Void> response) {

                    }

                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {

                    }
                });
    }
}
