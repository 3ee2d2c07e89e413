/*
 * Handles the download library's completion and failure callbacks. onCompleted maps the download
 * id to a product-id token and goes on only if the download item reports 100 percent. On an io
 * thread it then loads the book, takes the BuyOption stored in Hawk under that product id, marks
 * it complete, writes it synchronously, posts the complete event and unzips. unzipFile blocks
 * until extraction ends, marks the result installed and writes it; only then does it request
 * server deletion and post the unzipped event. onFailed does the same lookup but records an error
 * status.
 */
package com.garsalio.patogh.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.jalletec.webservice.model.BuyOption;
import com.garsalio.patogh.bus.BusProvider;
import com.garsalio.patogh.constant.Tags;
import com.garsalio.patogh.dataProvider.CallWeb;
import com.garsalio.patogh.event.DownloadCompleteEvent;
import com.garsalio.patogh.event.DownloadErrorEvent;
import com.garsalio.patogh.event.DownloadUnzipErrorEvent;
import com.garsalio.patogh.event.DownloadUnzipStartEvent;
import com.garsalio.patogh.event.DownloadUnzipedEvent;
import com.garsalio.patogh.util.DecompressFast;
import com.orhanobut.hawk.Hawk;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.schedulers.Schedulers;

import ir.jalletec.db.BookDB;
import ir.jalletec.db.dao.BookDao;
import ir.jalletec.db.tables.Book;
import ir.siaray.downloadmanagerplus.classes.Downloader;
import ir.siaray.downloadmanagerplus.model.DownloadItem;
import ir.siaray.downloadmanagerplus.receivers.NotificationBroadcastReceiver;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class DownloadReceiverNew extends NotificationBroadcastReceiver {

    @Override
    public void onCompleted(Context context, Intent intent, long id) {
        // The superclass handler runs first, so the library's own completion handling happens
        // before this app logic.
        super.onCompleted(context, intent, id);
        BusProvider.getInstance().register(this);
        // The token stored for this download id is the product id. The same key is used for the
        // download item, the DAO query and the Hawk entry.
        String productId = Downloader.getToken(context, id);
        DownloadItem downloadItem = Downloader.getDownloadItem(context, productId);
        // A completion callback alone is not enough: a null item or one at, say, 99 percent skips
        // the whole update and unzip.
        if (downloadItem != null && downloadItem.getPercent() == 100) {
            getBookDownloadInfo(productId, context).subscribeOn(Schedulers.io())
                    .subscribe(books -> {
                        if (books != null && books.size() > 0) {
                            // update download status
                            Book book = books.get(0);
                            // The BuyOption comes from Hawk under the book's product id. If it is
                            // absent, the row stays unchanged and no event is posted.
                            BuyOption buyOption = Hawk.get(book.getProduct_id());
                            if (buyOption != null) {
                                buyOption.setStatus(Tags.STATUS_COMPLETE);
                                buyOption.setProgress(100);
                                // blockingAwait holds this io-thread callback until the write
                                // finishes. The row therefore already shows the complete status
                                // with progress 100 when the event is posted and unzipping starts.
                                updateDownloadData(book, buyOption, context)
                                        .subscribeOn(Schedulers.io())
                                        .blockingAwait();
                                BusProvider.getInstance().post(new DownloadCompleteEvent(buyOption));
                                // unzipFile runs on the same io thread and blocks it until
                                // extraction and the follow-up lookup finish.
                                unzipFile(context, buyOption);
                            }
                        }
                    });

        }
        // Unregistration happens right after subscribing and does not wait for the asynchronous
        // chain.
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onClicked(Context context, Intent intent, long[] ids) {
        // Only delegates to the library's click handling.
        super.onClicked(context, intent, ids);
    }

    @Override
    public void onFailed(Context context, Intent intent, long id) {
        super.onFailed(context, intent, id);
        BusProvider.getInstance().register(this);
        String productId = Downloader.getToken(context, id);
        // Unlike onCompleted, there is no percent check here; any failure callback with a known
        // token updates the row.
        getBookDownloadInfo(productId, context).subscribeOn(Schedulers.io())
                .subscribe(books -> {
                    if (books != null && books.size() > 0) {
                        // update download status
                        Book book = books.get(0);
                        BuyOption buyOption = Hawk.get(book.getProduct_id());
                        if (buyOption != null) {
                            buyOption.setStatus(Tags.STATUS_DOWNLOAD_ERROR);
                            // The write is not awaited, so the error event can reach listeners
                            // before the row shows STATUS_DOWNLOAD_ERROR.
                            updateDownloadData(book, buyOption, context)
                                    .subscribeOn(Schedulers.io())
                                    .subscribe();
                            BusProvider.getInstance().post(new DownloadErrorEvent(buyOption));
                        }
                    }
                });
        BusProvider.getInstance().unregister(this);
    }

    private Observable<List<Book>> getBookDownloadInfo(String productId, Context context) {
        BookDao bookDAO = BookDB.getDatabase(context).bookDAO();
        // Completes after the one list, so blockingSubscribe in unzipFile returns.
        return Observable.create(observableEmitter -> {
            observableEmitter.onNext(bookDAO.findBook(productId));
            observableEmitter.onComplete();
        });
    }

    private Completable updateDownloadData(final Book book, final BuyOption info, Context context) {
        return new CompletableFromAction(() -> {
            BookDao bookDAO = BookDB.getDatabase(context).bookDAO();
            // A not-exist status resets the row to not-downloaded. Any other status overwrites all
            // download fields from the BuyOption.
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
            // The update happens only when the Completable is subscribed; the returned row count
            // is only logged.
            int num = bookDAO.updateBooks(book);
            Log.e("num", "" + num);
        });
    }

    private void deleteDownloadedFileOnServer(Context context, String fileName) {
        // Both values fall back to the given defaults when nothing is stored under these keys.
        String mUserId = Hawk.get("KEY_USERID", "2");
        String mLang = Hawk.get("KEY_LANGUAGE", "fa");
        CallWeb callWeb = new CallWeb(context);
        // A failed request only leaves the zip on the server.
        callWeb.deleteFile(mUserId, mLang,
                fileName)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(rx.schedulers.Schedulers.io())
                .subscribe(aVoid -> {
                }, throwable -> {
                });
    }


    private void unzipFile(Context context, BuyOption buyOption) {
        BusProvider.getInstance().post(new DownloadUnzipStartEvent(buyOption));

        // Example: root dir "/books" and file name "b1" give the archive "/books/b1.zip" and the
        // target folder "/books/b1".
        String zipPath = buyOption.getRootDir() + "/" + buyOption.getFileName() + ".zip";
        String unzipPathDir = buyOption.getRootDir() + "/" + buyOption.getFileName();

        // blockingSubscribe makes the calling thread wait until the unzip stream ends or fails, so
        // onCompleted's io thread is held for the whole extraction.
        new DecompressFast(buyOption, zipPath, unzipPathDir).unzip().blockingSubscribe((s) -> {
            // Only BuyOption emissions go on to the installed status; other items are ignored.
            if (s instanceof BuyOption) {
                final BuyOption buyOption2 = (BuyOption) s;
                buyOption2.setStatus(Tags.STATUS_INSTALLED);
                getBookDownloadInfo(buyOption2.getProductId(), context)
                        .subscribeOn(Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .blockingSubscribe(books -> {
                            if (books != null && books.size() > 0) {
                                updateDownloadData(books.get(0), buyOption2, context)
                                        .subscribeOn(Schedulers.io())
                                        .subscribe(() -> {
                                            // The delete request uses the original BuyOption's
                                            // file name and is sent only after the installed
                                            // status is written. That way a row never says
                                            // installed while the request is skipped.
                                            deleteDownloadedFileOnServer(context, buyOption.getFileName());
                                            BusProvider.getInstance().post(new DownloadUnzipedEvent(buyOption2));
                                        });
                            }
                        });

            }
        }, (err) -> {
            // An unzip failure posts the error event and leaves the row at the complete status
            // written earlier.
            BusProvider.getInstance().post(new DownloadUnzipErrorEvent(buyOption));
        });
    }


}
