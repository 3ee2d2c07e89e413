package com.garsalio.patogh.presentation.home

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.google.android.material.R
import com.garsalio.patogh.common.base.component.BaseViewModel
import com.garsalio.patogh.common.utils.enum_.AppApiEnum
import com.garsalio.patogh.domain.model.local.DownloadListItem
import com.garsalio.patogh.domain.model.response.BookResponse
import com.garsalio.patogh.domain.model.response.DownloadResponse
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import core.app.module.common.live.model.ApiLoading
import core.app.module.common.live.model.AppLiveData
import core.app.module.common.network.isConnectedToNetwork
import core.app.module.common.event.live.EventLiveData
import core.app.module.data.repository.AppRepository
import core.app.module.data.repository.HomeRepository

class HomeViewModel(
    private val homeRepository: HomeRepository,
    private val appRepository: AppRepository,
    appLiveData: AppLiveData
) : BaseViewModel(appLiveData) {

    val books = EventLiveData<List<BookResponse.Record>>()
    val searchResults = EventLiveData<List<BookResponse.Record>>()
    val downloadResults = EventLiveData<Pair<BookResponse.Record, List<DownloadListItem>>>()
    var searchTitle = ""
    var searchFormats = arrayListOf<BookResponse.Record.BookFormat>()

    fun refreshBooks(context: Context) {
        // The list comparison depends on order, so all formats selected in another order still
        // counts as a search.
        if (searchTitle.isEmpty() && (searchFormats.isEmpty() || searchFormats == BookResponse.Record.BookFormat.values().toList())) {
            callApiBooks(context)
        } else {
            searchBook(searchTitle, searchFormats)
        }
    }

    fun callApiBooks(context: Context): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val list = appRepository.localDataSource.getBookList()

            // The cached list is shown only when it is non-empty and the device is offline.
            if (list.isEmpty() || context.isConnectedToNetwork()) {
                val repos = homeRepository.getBooks()

                callApi(AppApiEnum.GetBookList, repos) {
                    val savedBooks = appRepository.localDataSource.getBookList()
                    // Merge keeps each saved book's other local fields, such as its files, and
                    // overwrites only purchaseId, title, imageLink and format from the server.
                    // Books missing from the response are dropped from the saved list.
                    appRepository.localDataSource.saveBookList(it.records.map { apiBook ->
                        savedBooks.find { it.uniqueId() == apiBook.uniqueId() }
                            ?.copy(
                                purchaseId = apiBook.purchaseId,
                                title = apiBook.title,
                                imageLink = apiBook.imageLink,
                                format = apiBook.format
                            ) ?: apiBook
                    })

                    books.postValue(it.records)
                }
            } else {
                R.style.y0 {
                    books.postValue(list)
                }
            }
        }
    }

    fun callApiDownload(context: Context, book: BookResponse.Record): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val dir = R.style.G(context, book.uniqueFolderName())

            val lastModel = appRepository.localDataSource.getBookList()
                .find { it.uniqueId() == book.uniqueId() }

            // Fetch when no file list is stored for this book or the device is online. Otherwise
            // the stored list is reused offline.
            if (lastModel?.files.isNullOrEmpty() || context.isConnectedToNetwork()) {
                // A null purchaseId is sent as an empty string.
                val repos = homeRepository.download(book.purchaseId ?: "")

                callApi(AppApiEnum.Download, repos) {
                    appLiveData.loadingLiveData.postValue(
                        ApiLoading(
                            AppApiEnum.Download, true
                        )
                    )

                    appRepository.localDataSource.saveBookList(appRepository.localDataSource.getBookList().map { model ->
                        if (model.uniqueId() == book.uniqueId()) model.copy(files = it.files)
                        else model
                    })

                    // Without a folder, ids come from the server file ids. buildDownloadItems uses
                    // list positions instead, so ids differ between the two paths.
                    val list = if (dir != null) buildDownloadItems(dir, it.files, book)
                    else it.files.mapIndexed { _, file ->
                        DownloadListItem(
                            id = file.id,
                            title = file.title.ifEmpty { book.title },
                            link = file.downloadUrl,
                            progress = 0,
                            state = DownloadListItem.States.btn,
                            size = file.sizeKb()
                        )
                    }
                    downloadResults.postValue(Pair(book, list))

                    appLiveData.loadingLiveData.postValue(
                        ApiLoading(
                            AppApiEnum.Download, false
                        )
                    )
                }
            } else {
                R.style.y0 {
                    appLiveData.loadingLiveData.postValue(
                        ApiLoading(
                            AppApiEnum.Download, true
                        )
                    )
                }

                // Offline with no folder, an empty list is posted.
                val list = dir?.let { buildDownloadItems(it, lastModel?.files, book) }.orEmpty()

                R.style.y0 {
                    downloadResults.postValue(Pair(book, list))

                    appLiveData.loadingLiveData.postValue(
                        ApiLoading(
                            AppApiEnum.Download, false
                        )
                    )
                }
            }
        }
    }

    private fun buildDownloadItems(
        dir: File,
        files: List<DownloadResponse.Files>?,
        book: BookResponse.Record
    ): List<DownloadListItem> {
        // A null file list gives an empty result. Ids are positions, for example 0, 1, 2 for three
        // files.
        return files?.mapIndexed { index, file ->
            DownloadListItem(
                id = index.toLong(),
                title = file.title.ifEmpty { book.title },
                link = file.downloadUrl,
                progress = 0,
                // An item counts as downloaded when a matching file exists in the book folder
                state = if (R.style.y(dir, R.style.w(file.downloadUrl), false).isNullOrEmpty())
                    DownloadListItem.States.btn
                else DownloadListItem.States.downloaded,
                size = file.sizeKb()
            )
        }.orEmpty()
    }

    /**
     * Returns -1 when nothing is stored under this book's key.
     */
    fun getBookCachedValue(id: Long) = appRepository.localDataSource.get<Int>("book:$id")
        ?: -1

    fun searchBook(
        title: String,
        formats: List<BookResponse.Record.BookFormat>
    ): Job = viewModelScope.launch(Dispatchers.IO) {
        searchTitle = title
        // Copied so that later changes to the caller's list do not alter the stored criteria.
        searchFormats = ArrayList(formats)

        // Matching is case-sensitive, and an empty title matches every book. With no books loaded
        // yet, the result is empty.
        val searchResults = books.value?.filter {
            it.title.contains(title)
                    && formats.contains(it.format)
        }

        R.style.y0 {
            this@HomeViewModel.searchResults.postValue(searchResults.orEmpty())
        }
    }
}
