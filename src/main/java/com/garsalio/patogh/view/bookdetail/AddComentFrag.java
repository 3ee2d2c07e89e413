/*
 * Screen for writing a comment and a star rating for one book and sending both to the server.
 * newInstance stores the book id and an initial rate in the arguments, and init reads them back
 * and presets the rating bar. Tapping the send button first checks that the text is not empty,
 * then setComment posts the text and rating. On a reply it shows a confirmation and goes back; a
 * failure only shows a network error. The pending request is held in mSubscription and cancelled
 * in onDestroyView so its callbacks do not run against a destroyed view.
 */
package com.garsalio.patogh.view.bookdetail;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.jalletec.webservice.response.BaseResponse;
import com.jalletec.widgets.DefaultEditText;
import com.jalletec.widgets.DefaultTextViewBold;
import com.garsalio.patogh.MainActivity;
import com.garsalio.patogh.R;
import com.garsalio.patogh.base.BaseFragment;
import com.garsalio.patogh.util.SnakBarHelper;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddComentFrag extends BaseFragment<MainActivity> {

    @BindView(R.id.img_close)
    ImageView img_close;
    @BindView(R.id.txt_send_comment)
    DefaultTextViewBold txt_send_comment;
    @BindView(R.id.edt_comment)
    DefaultEditText edt_comment;
    @BindView(R.id.layout_parent)
    LinearLayout layout_parent;
    @BindView(R.id.btn_set_comment)
    MaterialRippleLayout btn_set_comment;
    @BindView(R.id.rating)
    MaterialRatingBar rating;
    /**
     * Latest send request; each tap on the button replaces it, so only the most recent one is
     * cancelled in onDestroyView.
     */
    private Subscription mSubscription;
    private String bookId;

    public static AddComentFrag newInstance(String bookId , int rate) {
        AddComentFrag fragment = new AddComentFrag();
        Bundle args = new Bundle();
        args.putString("bookId", bookId);
        args.putInt("rate", rate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void init() {
        // getArguments() is null if the fragment was not built through newInstance, which makes
        // this line throw; a missing key leaves bookId null.
        bookId = getArguments().getString("bookId");
        // A missing "rate" falls back to 0, giving an empty rating bar.
        rating.setRating(getArguments().getInt("rate",0));
    }

    @Override
    protected void setupListeners() {
        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        btn_set_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkForm returns true when there is an error, so the request is sent only when
                // it returns false.
                if (!checkForm()) {
                    setComment();
                }
            }
        });
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_add_coment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mSubscription != null && !mSubscription.isUnsubscribed())
            mSubscription.unsubscribe();
    }

    @Override
    protected MainActivity getParentActivity() {
        return ((MainActivity) getActivity());
    }

    /**
     * Returns true for an empty comment, after showing a snackbar; a comment of only spaces has
     * length above zero and passes.
     */
    private boolean checkForm() {
        boolean error = false;
        if (TextUtils.isEmpty(edt_comment.getText())) {
            error = true;
            SnakBarHelper.showSnackBar(layout_parent, getString(R.string.error_set_commet));
        }
        return error;
    }

    private void setComment() {
        // The float rating is turned into text by concatenation, so 3.5 stars is sent as "3.5" and
        // 4 stars as "4.0". Work runs on the io scheduler while callbacks arrive on the main
        // thread, where they touch views.
        mSubscription = web.setComment(userId, language, bookId, edt_comment.getText().toString(),
                rating.getRating() + "")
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
                        SnakBarHelper.showSnackBar(layout_parent, getString(R.string.error_network));

                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        hideSnakeBar();
                        SnakBarHelper.showSnackBar(layout_parent, getString(R.string.set_comment_res));
                        ((MainActivity) context).onBackPressed();

                    }
                });
    }
}
