/*
 * Serves the home screen's book list, its search and each book's download list, through coroutines
 * on the IO dispatcher that post results into EventLiveData fields the screen observes. Books and
 * download files come from the server through callApi when nothing usable is saved or a network is
 * available; otherwise they come from the local data source. Server results are saved locally
 * before they are posted, so a later offline run reads them back. searchTitle and searchFormats
 * keep the last query, and refreshBooks uses them to choose between reloading the list and
 * repeating the search. searchBook filters only the current value of books, so it finds nothing
 * until the list has loaded.
 */
package com.garsalio.patogh.presentation.home

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.garsalio.patogh.common.base.component.BaseViewModel
import com.garsalio.patogh.common.base.component.model.ApiLoading
import com.garsalio.patogh.common.base.livedata.AppLiveData
import com.garsalio.patogh.common.utils.AppUtils
import com.garsalio.patogh.common.utils.event.EventLiveData
import com.garsalio.patogh.common.utils.getBookFolder
import com.garsalio.patogh.common.utils.runOnMain
import com.garsalio.patogh.common.utils.toFileNameWithExtension
import com.garsalio.patogh.common.utils.enum_.AppApiEnum
import com.garsalio.patogh.domain.model.local.DownloadListItem
import com.garsalio.patogh.domain.model.response.BookResponse
import com.garsalio.patogh.domain.model.response.DownloadResponse
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.garsalio.patogh.domain.repository.AppRepository
import com.garsalio.patogh.domain.repository.HomeRepository
import com.tonyodev.fetch2.Fetch
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val homeRepository: HomeRepository,
    val appRepository: AppRepository,
    private val fetch: Fetch,
    appLiveData: AppLiveData
) : BaseViewModel(appLiveData) {

    val books = EventLiveData<List<BookResponse.Record>>()
    val searchResults = EventLiveData<List<BookResponse.Record>>()
    val downloadResults = EventLiveData<Pair<BookResponse.Record, List<DownloadListItem>>>()
    /**
     * An empty title together with an empty or complete format list counts as no search;
     * searchBook sets both.
     */
    var searchTitle = ""
    var searchFormats = arrayListOf<BookResponse.Record.BookFormat>()

    fun refreshBooks(context: Context) {
        // The format check compares lists in order, so only every BookFormat in declaration order
        // matches; a title of "" with all formats selected that way reloads from callApiBooks,
        // while the same formats in another order go to searchBook.
        if (searchTitle.isEmpty() && (searchFormats.isEmpty() || searchFormats == BookResponse.Record.BookFormat.values().toList())) {
            callApiBooks(context)
        } else {
            searchBook(searchTitle, searchFormats)
        }
    }

    fun callApiBooks(context: Context): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val list = appRepository.localDataSource.getBookList()

            // With nothing saved the server is asked even without a network, so a first start
            // still tries; a saved list with no network is posted unchanged.
            if (list.isEmpty() || AppUtils.isNetworkAvailable(context)) {
                callApi(AppApiEnum.GetBookList, homeRepository.getBooks()) {
                    val savedBooks = appRepository.localDataSource.getBookList()
                    // Merge keeps each saved book's other local fields, such as its files, and
                    // overwrites only purchaseId, title, imageLink and format from the server.
                    // Books missing from the response are dropped from the saved list. The merged
                    // list is shown, so a book keeps its file's label.
                    val merged = it.records.map { apiBook ->
                        savedBooks.find { it.uniqueId() == apiBook.uniqueId() }
                            ?.copy(
                                purchaseId = apiBook.purchaseId,
                                title = apiBook.title,
                                imageLink = apiBook.imageLink,
                                format = apiBook.format
                            ) ?: apiBook
                    }
                    // Saved before posting so the offline branch and setHasFile read the merged
                    // records.
                    appRepository.localDataSource.saveBookList(merged)

                    books.postValue(merged)
                }
            } else {
                runOnMain {
                    books.postValue(list)
                }
            }
        }
    }

    fun callApiDownload(context: Context, book: BookResponse.Record): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            // A null folder means no file can be checked on disk, so the online branch then gives
            // every item the btn state.
            val dir = context.getBookFolder(book.uniqueFolderName())

            val lastModel = appRepository.localDataSource.getBookList()
                .find { it.uniqueId() == book.uniqueId() }

            // This is also true when the book is not in the saved list at all, so an unsaved book
            // always goes to the server.
            if (lastModel?.files.isNullOrEmpty() || AppUtils.isNetworkAvailable(context)) {
                // A null purchaseId is sent as an empty string.
                callApi(AppApiEnum.Download, homeRepository.download(book.purchaseId ?: "")) {
                    // The Download loading flag stays set while the items are built, and is
                    // cleared only after downloadResults is posted.
                    appLiveData.apiLoadingLiveData.postValue(
                        ApiLoading(
                            AppApiEnum.Download, true
                        )
                    )

                    // Only the matching saved book gets the server's files; the offline branch
                    // reads these back as lastModel.files.
                    appRepository.localDataSource.saveBookList(appRepository.localDataSource.getBookList().map { model ->
                        if (model.uniqueId() == book.uniqueId()) model.copy(files = it.files)
                        else model
                    })

                    // Without a folder, ids come from the server file ids, as in buildDownloadItems.
                    val list = if (dir != null) buildDownloadItems(dir, it.files, book)
                    else it.files.mapIndexed { _, file ->
                        DownloadListItem(
                            file.id,
                            file.title.ifEmpty { book.title },
                            file.downloadUrl,
                            0,
                            DownloadListItem.States.btn,
                            file.sizeKb()
                        )
                    }
                    // The posted book carries the new files even when it was not in the saved
                    // list.
                    downloadResults.postValue(Pair(book.copy(files = it.files), list))

                    appLiveData.apiLoadingLiveData.postValue(
                        ApiLoading(
                            AppApiEnum.Download, false
                        )
                    )
                }
            } else {
                runOnMain {
                    appLiveData.apiLoadingLiveData.postValue(
                        ApiLoading(
                            AppApiEnum.Download, true
                        )
                    )
                }

                // Reached only with saved files and no network, so items come from the files of
                // the last online call; without a folder the list is empty.
                val list = dir?.let { buildDownloadItems(it, lastModel?.files, book) }.orEmpty()

                runOnMain {
                    downloadResults.postValue(Pair(book, list))

                    appLiveData.apiLoadingLiveData.postValue(
                        ApiLoading(
                            AppApiEnum.Download, false
                        )
                    )
                }
            }
        }
    }

    /**
     * Both branches of callApiDownload build their items here, so online and offline lists share
     * ids and states; each item starts at progress 0.
     */
    fun buildDownloadItems(
        dir: File,
        files: List<DownloadResponse.Files>?,
        book: BookResponse.Record
    ): List<DownloadListItem> {
        // A null file list gives an empty result. Ids are the server's file ids, which openBook
        // looks for.
        return files?.mapIndexed { index, file ->
            DownloadListItem(
                file.id,
                file.title.ifEmpty { book.title },
                file.downloadUrl,
                0,
                // An item counts as downloaded when a matching file exists in the book folder
                if (!File(dir, file.downloadUrl.toFileNameWithExtension()).exists())
                    DownloadListItem.States.btn
                else DownloadListItem.States.downloaded,
                file.sizeKb()
            )
        }.orEmpty()
    }

    /**
     * Reads the Int stored under "book:" plus the id, or -1 when nothing is stored; for example,
     * id 7 reads the key "book:7".
     */
    fun getBookCachedValue(id: Long) = appRepository.localDataSource.get<Int>("book:$id")
        ?: -1

    /** Keeps the EPUB reader's place in the book, under "epub:" and the book's id. */
    fun saveReadLocator(id: Long, json: String) {
        appRepository.localDataSource.put("epub:$id", json)
    }

    /** Marks the book as having its file, now in its folder: the record kept and the one shown. */
    fun setHasFile(book: BookResponse.Record) {
        // The shown record is changed in place and nothing is posted; the saved record is replaced
        // through copy instead.
        books.value?.find { it.uniqueId() == book.uniqueId() }?.hasFile = true
        appRepository.localDataSource.saveBookList(appRepository.localDataSource.getBookList().map { model ->
            if (model.uniqueId() == book.uniqueId()) model.copy(hasFile = true) else model
        })
    }

    /** Stops the book downloads that are running. */
    fun cancelDownloads(context: Context) = fetch.cancelAll()

    fun searchBook(
        title: String,
        formats: List<BookResponse.Record.BookFormat>
    ): Job = viewModelScope.launch(Dispatchers.IO) {
        // The query is stored before filtering so that refreshBooks can repeat it.
        searchTitle = title
        searchFormats = ArrayList(formats)

        // Titles match as a case-sensitive substring, and an empty formats list matches nothing;
        // for example, title "" with formats [X] gives every loaded book of format X, and a books
        // field with no value gives an empty result.
        val searchResults = books.value?.filter {
            it.title.contains(title)
                    && formats.contains(it.format)
        }

        runOnMain {
            // The qualifier is needed because the local searchResults shadows the field.
            this@HomeViewModel.searchResults.postValue(searchResults.orEmpty())
        }
    }
}
