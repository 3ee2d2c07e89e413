/*
 * Turns a download-status broadcast into event-bus posts and a book-table update. onReceive reads
 * a BuyOption from the intent and posts the event that matches its status. For a completed
 * download it also starts unzipping and asks the server to delete the file. It then loads the
 * stored book by product id on an io thread and copies the BuyOption's fields into that row.
 * unzipFile waits for the decompressor to emit a BuyOption, marks it installed, repeats the same
 * lookup and update, and posts the unzipped event only after that write finishes.
 */
package com.garsalio.patogh.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jalletec.webservice.model.BuyOption;
import com.garsalio.patogh.bus.BusProvider;
import com.garsalio.patogh.constant.Tags;
import com.garsalio.patogh.dataProvider.CallWeb;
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
import com.garsalio.patogh.util.DecompressFast;
import com.orhanobut.hawk.Hawk;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.schedulers.Schedulers;

import ir.jalletec.db.BookDB;
import ir.jalletec.db.dao.BookDao;
import ir.jalletec.db.tables.Book;

import java.util.List;

import rx.Subscriber;

public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        final String action = intent.getAction();
        // Only broadcasts with exactly this action are handled; any other action, or none, makes
        // the receiver do nothing.
        if (action != null && action.equals("com.garsalio.patogh.download.action_download_broad_cast")) {

            intent.getIntExtra("extra_position", -1);
            // Without a BuyOption there is no status or product id to act on, so the method
            // returns before registering on the bus.
            final BuyOption buyOption = intent.getParcelableExtra("extra_app_info");
            if (buyOption == null) {
                return;
            }
            BusProvider.getInstance().register(this);
            // Each status constant maps to one event type. A status not listed here posts nothing
            // but still reaches the database update below.
            switch (buyOption.getStatus()) {
                case Tags.STATUS_NOT_DOWNLOAD:
                    BusProvider.getInstance().post(new DownloadCancelEvent(buyOption));
                    break;
                case Tags.STATUS_CONNECTING:
                    BusProvider.getInstance().post(new DownloadConnectingEvent(buyOption));
                    break;
                case Tags.STATUS_DOWNLOADING:
                    BusProvider.getInstance().post(new DownloadDownlowdingEvent(buyOption));
                    break;
                case Tags.STATUS_PAUSED:
                    BusProvider.getInstance().post(new DownloadPausedEvent(buyOption));
                    break;
                case Tags.STATUS_DOWNLOAD_ERROR:
                    BusProvider.getInstance().post(new DownloadErrorEvent(buyOption));
                    break;
                case Tags.STATUS_COMPLETE:
                    Log.e("STATUS_COMPLETE: ", "event");
                    BusProvider.getInstance().post(new DownloadCompleteEvent(buyOption));
                    // The complete event is posted before unzipFile posts its unzip-start event.
                    // The server delete request below is sent straight away, whatever the unzip
                    // result turns out to be.
                    unzipFile(context, buyOption);
                    //delete file from server
                    deleteDownloadedFileOnServer(context, buyOption.getFileName());
                    break;
                case Tags.STATUS_NOT_EXIST:
                    BusProvider.getInstance().post(new DownloadNotExistEvent(buyOption));

                    break;

            }
            // The lookup runs on an io thread and delivers on the main thread, and the update is
            // then scheduled back on io. The row gets the broadcast's status, e.g.
            // STATUS_COMPLETE, and the unzip path may later overwrite it with STATUS_INSTALLED.
            getBookDownloadInfo(buyOption, context).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(books -> {
                        // Only the first matching book is updated. A null or empty list leaves the
                        // table untouched.
                        if (books != null && books.size() > 0)
                            updateDownloadData(books.get(0), buyOption, context)
                                    .subscribeOn(Schedulers.io())
                                    .subscribe();
                    });

            // This runs right after the subscriptions are set up, so it does not wait for the
            // asynchronous lookup or update.
            BusProvider.getInstance().unregister(this);
        }

    }

    private void unzipFile(Context context, BuyOption buyOption) {
        BusProvider.getInstance().post(new DownloadUnzipStartEvent(buyOption));

        // Example: root dir "/books" and file name "b1" give the archive "/books/b1.zip" and the
        // target folder "/books/b1".
        String zipPath = buyOption.getRootDir() + "/" + buyOption.getFileName() + ".zip";
        String unzipPathDir = buyOption.getRootDir() + "/" + buyOption.getFileName();

        new DecompressFast(buyOption, zipPath, unzipPathDir).unzip().subscribe((s) -> {
            // Only BuyOption emissions lead to the installed path; items of any other type are
            // ignored.
            if (s instanceof BuyOption) {
                final BuyOption buyOption2 = (BuyOption) s;
                buyOption2.setStatus(Tags.STATUS_INSTALLED);
                getBookDownloadInfo(buyOption2, context).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(books -> {
                            if (books != null && books.size() > 0)
                                updateDownloadData(books.get(0), buyOption2, context)
                                        .subscribeOn(Schedulers.io())
                                        .subscribe(() -> {
                                            // Posting inside the completion callback means
                                            // listeners see the unzipped event only once the row
                                            // already holds STATUS_INSTALLED.
                                            BusProvider.getInstance().post(new DownloadUnzipedEvent(buyOption2));
                                        });
                        });

            }
        }, (err) -> {
            // Any unzip error posts the error event with the original BuyOption and makes no
            // database change.
            BusProvider.getInstance().post(new DownloadUnzipErrorEvent(buyOption));
        });
    }

    private Completable updateDownloadData(final Book book, final BuyOption info, Context context) {
        return new CompletableFromAction(() -> {
            BookDao bookDAO = BookDB.getDatabase(context).bookDAO();
            // A not-exist status resets the row to not-downloaded and keeps its other stored
            // fields. Any other status copies every download field from the BuyOption onto the
            // row.
            if (info.getStatus() == Tags.STATUS_NOT_EXIST) {
                book.setDownload_status(Tags.STATUS_NOT_DOWNLOAD);
            } else {
                book.setFormat(info.getFormat());
                book.setDownload_status(info.getStatus());
                book.setFileName(info.getFileName());
                book.setUrl(info.getUrl());
                book.setBookTitle(info.getBookTitle());
                book.setRootDir(info.getRootDir());
                book.setProgress(info.getProgress());
                book.setDownloadPerSize(info.getDownloadPerSize());
            }
            // The action runs only when the Completable is subscribed, so every caller must
            // subscribe for the row to change. The count of updated rows is only logged.
            int num = bookDAO.updateBooks(book);
            Log.e("num", "" + num);
        });
    }

    private void deleteDownloadedFileOnServer(Context context, String fileName) {
        // Hawk supplies the stored user id and language, falling back to the given defaults when
        // the keys are absent.
        String mUserId = Hawk.get("KEY_USERID", "2");
        String mLang = Hawk.get("KEY_LANGUAGE", "fa");
        CallWeb callWeb = new CallWeb(context);
        // This request uses the older rx library's schedulers, separate from the io.reactivex ones
        // used elsewhere in this class. All three callbacks are empty, so the result is discarded.
        callWeb.deleteFile(mUserId, mLang,
                fileName)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Void aVoid) {

                    }
                });
    }

    private Observable<List<Book>> getBookDownloadInfo(BuyOption buyOption, Context context) {
        BookDao bookDAO = BookDB.getDatabase(context).bookDAO();
        // The DAO query runs inside the emitter, so it runs on the subscribeOn thread and not when
        // this method is called. It emits the list once and signals no completion; the callers
        // here use only onNext.
        return Observable.create(observableEmitter -> observableEmitter.onNext(bookDAO.findBook(buyOption.getProductId())));
    }
}
