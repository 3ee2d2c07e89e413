/*
 * Shows the user's book library as a grid and turns taps into reading, downloading or web actions.
 * Book lists arrive through LiveData on the activity-scoped HomeViewModel; the toolbar search and
 * the format buttons re-query it through setFormatFilter or resetState. The state layout switches
 * between Empty, Inaccessible (the format picker) and Content, and its buttons are wired again
 * each time a state is shown. Tapping a book either opens an already downloaded single file or
 * asks the view model for download items, whose result opens a single-file or list download
 * dialog. openBook then routes by format to the PDF reader activity, the GalleLio epub reader or
 * the audio list screen.
 */
package com.garsalio.patogh.presentation.home

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import com.gallelio.Config
import com.gallelio.GalleLio
import com.gallelio.model.HighLight
import com.gallelio.model.locators.ReadLocator
import com.gallelio.util.AppUtil
import com.gallelio.util.OnHighlightListener
import com.gallelio.util.ReadLocatorListener
import com.google.firebase.messaging.FirebaseMessaging
import com.garsalio.patogh.R
import com.garsalio.patogh.common.extensions.showMsg
import com.garsalio.patogh.common.security.CryptoUtils
import com.garsalio.patogh.common.utils.AppUtils
import com.garsalio.patogh.common.utils.enum_.AppApiEnum
import com.garsalio.patogh.common.utils.filesByFormat
import com.garsalio.patogh.common.utils.getBookFolder
import com.garsalio.patogh.common.utils.logE
import com.garsalio.patogh.common.utils.toFileNameWithExtension
import com.garsalio.patogh.databinding.FragmentHomeBinding
import com.garsalio.patogh.domain.model.local.DownloadListItem
import com.garsalio.patogh.domain.model.response.BookResponse
import com.garsalio.patogh.domain.model.response.BookResponse.Record.BookFormat
import com.garsalio.patogh.common.base.component.BaseFragment
import com.garsalio.patogh.presentation.dialogs.DownloadListDialog
import com.garsalio.patogh.presentation.dialogs.DownloadSingleDialog
import com.garsalio.patogh.presentation.dialogs.VitrineItemMenuDialog
import com.garsalio.patogh.presentation.home.adapter.VitrineAdapter
import com.garsalio.patogh.presentation.web.WebActivity
import com.garsalio.patogh.widget.stateLayout.State
import com.garsalio.patogh.widget.stateLayout.StateLayoutDefaults
import com.garsalio.patogh.widget.stateLayout.StateLayoutLoadingBackgroundEnum
import com.radaee.reader.PDFGLViewAct
import com.tonyodev.fetch2.Fetch
import dagger.hilt.android.AndroidEntryPoint
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStreamReader
import javax.inject.Inject

/**
 * The fragment acts as the epub reader's highlight, locator and close listener; only
 * saveReadLocator does real work.
 */
@AndroidEntryPoint(BaseFragment::class)
class HomeFragment : Hilt_HomeFragment<FragmentHomeBinding>(), OnHighlightListener, ReadLocatorListener,
    GalleLio.OnClosedListener {

    /**
     * Scoped to the hosting activity, so the same view model instance outlives this fragment's
     * view and any recreation of the fragment.
     */
    private val viewModel: HomeViewModel by activityViewModels()

    @Inject
    lateinit var vitrineAdapter: VitrineAdapter
    @Inject
    lateinit var fetch: Fetch
    /**
     * Assigned only in the epub branch of openBook; reading it before an epub has been opened
     * throws UninitializedPropertyAccessException.
     */
    lateinit var galleLio: GalleLio
    /**
     * Stays -1 until an epub is opened, and saveReadLocator stores positions under whatever id it
     * holds at that moment.
     */
    private var currentBookId: Long = -1
    /**
     * Null means every format. Set by setFormatFilter and cleared by resetState, and read by the
     * debounced search so typed text keeps the active format.
     */
    private var selectedFormat: BookFormat? = null
    private val webRequestCode: Int = 101

    override fun getBindingInflater(): (layoutInflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean) -> FragmentHomeBinding = FragmentHomeBinding::inflate

    /**
     * Each observer uses the fragment itself as lifecycle owner.
     */
    override fun observeAppLiveData() {
        super.observeAppLiveData()

        viewModel.books.observe(this) { books ->
            vitrineAdapter.items = books
            // An empty library offers the store.
            binding?.sl?.postStateChange(true, if (books.isEmpty()) State.Empty else State.Content)
        }
        // Search results only swap the grid items; the state layout for a search is chosen by
        // setFormatFilter or resetState.
        viewModel.searchResults.observe(this) { books ->
            vitrineAdapter.items = books
        }

        // A record with exactly one file gets the single dialog. Null files, zero files or several
        // files all go to the list dialog, because for example null != 1.
        viewModel.downloadResults.observe(this) { (book, items) ->
            if (book.files?.size == 1)
                downloadSingleDialog(book, items)
            else
                downloadListDialog(book, items)
        }

        // Only GetBookList loading drives the swipe-refresh spinner, and a null isLoading counts
        // as not loading.
        getAppLiveData().apiLoadingLiveData.observe(this) { state ->
            when (state.api) {
                AppApiEnum.GetBookList -> binding?.srHome?.isRefreshing = state.isLoading == true
                else -> {}
            }
        }

    }

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        binding?.toolbar?.run {
            setup(requireContext().getString(R.string.library), listOf(R.drawable.ic_search), onActionClick = { id ->
                if (id == R.drawable.ic_search) {
                    // Opening the search bar also switches to Inaccessible, which shows the format
                    // buttons wired in the state listener.
                    showSearchBar()
                    binding?.sl?.postStateChange(true, State.Inaccessible)
                }
            })
            // Debounced search: only re-filters when the text actually changed
            setOnSearchText(800L, lifecycleScope) { text ->
                if (viewModel.searchTitle != text) {
                    // Passing the current selectedFormat keeps an active format chip while the
                    // text changes.
                    setFormatFilter(text, selectedFormat)
                }
            }
            // The action button, hiding the search bar and back all end in the same full reset.
            setActionListener {
                resetState()
            }
            setOnHideSearchBar {
                resetState()
            }
            setOnBackClick {
                resetState()
            }
        }

        val ctx = requireContext()
        val fallbackColor = AppUtils.getColor(ctx, android.R.attr.colorBackground)
        // Same theme background with alpha halved and truncated: an opaque 255 becomes 127.
        val loadingColor = AppUtils.getColor(ctx, android.R.attr.colorBackground).let {
            val alpha = .5f // 50% transparent
            Color.argb((Color.alpha(it) * alpha).toInt(), Color.red(it), Color.green(it), Color.blue(it))
        }
        val stateBackgroundColor = AppUtils.getColor(ctx, android.R.attr.colorBackground)
        // Defaults are set before the state listener is attached and before any state is posted
        // further down.
        StateLayoutDefaults.init(250L, StateLayoutLoadingBackgroundEnum.NoBackground, loadingColor, fallbackColor, stateBackgroundColor)

        // Buttons are looked up inside the state layout each time a state appears; a missing
        // button is skipped by the safe call.
        binding?.sl?.onStateChangedListener = { state ->
            when (state) {
                State.Empty -> binding?.sl?.findViewById<Button>(R.id.btnStore)?.setOnClickListener {
                    openWebUrl(AppApiEnum.StorePath.url)
                }
                State.Inaccessible -> binding?.sl?.run {
                    findViewById<Button>(R.id.btnAudio)?.setOnClickListener {
                        // An empty text with a non-null format makes setFormatFilter show Content
                        // rather than the picker.
                        setFormatFilter("", BookFormat.audio)
                    }
                    findViewById<Button>(R.id.btnPdf)?.setOnClickListener {
                        setFormatFilter("", BookFormat.pdf)
                    }
                    findViewById<Button>(R.id.btnEpub)?.setOnClickListener {
                        setFormatFilter("", BookFormat.epub)
                    }
                }
                else -> {}
            }
        }

        // Two columns by default and three at 600 dp or wider. A 1080 px screen at density 2.625
        // is about 411 dp and gets 2; a 1600 px screen at density 2 is 800 dp and gets 3.
        var spanCount = 2
        binding?.run {
            val displayMetrics = DisplayMetrics()
            requireActivity().windowManager.defaultDisplay.getMetrics(displayMetrics)
            val dpWidth = displayMetrics.widthPixels / displayMetrics.density
            if (dpWidth >= 600f) {
                spanCount = 3
            }
            rvHome.layoutManager = GridLayoutManager(requireContext(), spanCount)
            rvHome.adapter = vitrineAdapter
            srHome.setOnRefreshListener {
                viewModel.refreshBooks(requireContext())
            }
            // The tapped record is matched by uniqueId against the locally stored list, so the
            // stored file list is used.
            vitrineAdapter.onRecordClick = { bookRecord ->
                val book = viewModel.appRepository.localDataSource.getBookList()
                    .find { it.uniqueId() == bookRecord.uniqueId() }
                if (book != null) {
                    // A single already downloaded file opens directly, anything else goes to download
                    val folder = if (book.files?.size == 1) requireContext().getBookFolder(book.uniqueFolderName()) else null
                    // A book with several files has no folder here, so items stay empty and the
                    // tap always requests a download; that result reaches the downloadResults
                    // observer and opens the list dialog.
                    val items = folder?.let { viewModel.buildDownloadItems(it, book.files, book) }.orEmpty()
                    // Only the first item's state decides between opening and downloading.
                    if (items.isNotEmpty() && items[0].state == DownloadListItem.States.downloaded) {
                        openBook(book, items.first())
                    } else {
                        viewModel.callApiDownload(requireContext(), bookRecord)
                    }
                } else {
                    // A record missing from the local list cannot be opened or downloaded from
                    // here.
                    showMsg(R.string.read_book_failed)
                }
            }
            // The tag includes the book's folder name, so each book's menu dialog has its own tag.
            vitrineAdapter.onMenuClick = { bookRecord ->
                val dialog = VitrineItemMenuDialog()
                dialog.setBook(bookRecord)
                dialog.onOpenUrl = { url ->
                    openWebUrl(url)
                    dialog.dismiss()
                }
                dialog.onRefresh = {
                    viewModel.refreshBooks(dialog.requireContext())
                }
                dialog.show(childFragmentManager, "vitrineItemMenu-${bookRecord.uniqueFolderName()}")
            }
        }

        binding?.run {
            // Each tile goes through openWebUrl, so a RESULT_OK return from WebActivity refreshes
            // the books.
            layCart.setOnClickListener {
                openWebUrl(AppApiEnum.RegisterPath.url)
            }
            layProfile.setOnClickListener {
                openWebUrl(AppApiEnum.ResetPasswordPath.url)
            }
            layReadingLeague.setOnClickListener {
                openWebUrl(AppApiEnum.ChargePath.url)
            }
            layRefresh.setOnClickListener {
                viewModel.refreshBooks(requireContext())
            }
        }

        // Skipped when the fragment is restored, so the temporary download folder is cleared only
        // on a fresh start.
        if (!isRestored) {

            try {
                "remove ?".logE("clearTempFolder")
                val path = requireContext().cacheDir.path + "/download/temp/"
                // deleteRecursively reports partial failure through its return value, which is not
                // checked; the catch only handles thrown exceptions.
                File(path).deleteRecursively()
            } catch (e: Exception) {
                "error: $e".logE("clearTempFolder")
            }
        }

        if (!isRestored) {
            // The initial load and the messaging token request also happen only on a fresh start.
            viewModel.refreshBooks(requireContext())
            FirebaseMessaging.getInstance().token.addOnCompleteListener(FcmTokenListener(this))
        }
    }


    /**
     * readLine drops line terminators, so lines are rejoined with '\n' and no trailing newline:
     * "a\r\nb\n" comes back as "a\nb". Returns null if opening or reading the asset throws
     * IOException.
     */
    fun readAssetText(fileName: String): String? {
        var reader: BufferedReader? = null
        try {
            val input = requireActivity().assets.open(fileName)
            reader = BufferedReader(InputStreamReader(input))
            var line = reader.readLine()
            val result = StringBuilder()
            var first = true
            while (line != null) {
                // The flag makes '\n' go only between lines, never before the first one.
                if (first) {
                    first = false
                } else {
                    result.append('\n')
                }
                result.append(line)
                line = reader.readLine()
            }
            return result.toString()
        } catch (e: IOException) {
            Log.e("HomeActivity", "Error opening asset $fileName")
        } finally {
            // The reader is null when assets.open threw, so there is nothing to close; otherwise
            // closing the reader also closes the asset stream.
            reader?.let {
                try {
                    it.close()
                } catch (e: IOException) {
                    Log.e("HomeActivity", "Error closing asset $fileName")
                }
            }
        }
        return null
    }

    /**
     * Clears the format, searches every format with empty text, clears the toolbar and shows
     * Content.
     */
    private fun resetState() {
        selectedFormat = null
        viewModel.searchBook("", BookFormat.values().toList())
        binding?.toolbar?.clear()
        binding?.sl?.postStateChange(true, State.Content)
    }

    /**
     * For example, setFormatFilter("", pdf) searches ("", [pdf]) and shows Content, and closing
     * the chip calls setFormatFilter("", null), which searches all formats and returns to the
     * Inaccessible picker.
     */
    fun setFormatFilter(filter: String, bookFormat: BookFormat?) {
        selectedFormat = bookFormat
        when (bookFormat) {
            BookFormat.audio -> binding?.toolbar?.run {
                // The chip's close action keeps the text but drops the format.
                setFormat(getString(R.string.audio_books)) {
                    setFormatFilter(filter, null)
                    clear()
                }
            }
            BookFormat.pdf -> binding?.toolbar?.run {
                setFormat(getString(R.string.pdf_books)) {
                    setFormatFilter(filter, null)
                    clear()
                }
            }
            BookFormat.epub -> binding?.toolbar?.run {
                setFormat(getString(R.string.epub_books)) {
                    setFormatFilter(filter, null)
                    clear()
                }
            }
            else -> binding?.toolbar?.clear()
        }
        // A null format searches the full list of BookFormat values instead of one.
        viewModel.searchBook(filter, bookFormat?.let { listOf(it) } ?: BookFormat.values().toList())
        if (filter.isEmpty() && bookFormat == null)
            binding?.sl?.postStateChange(true, State.Inaccessible)
        else
            binding?.sl?.postStateChange(true, State.Content)
    }

    fun openWebUrl(url: String) {
        // Without a network it only shows a message, and no activity is started.
        if (AppUtils.isNetworkAvailable(requireContext())) {
            val intent = Intent(requireContext(), WebActivity::class.java)
            intent.putExtra("url", url)
            // Started for a result so onActivityResult can refresh the list when the web page
            // reports success.
            startActivityForResult(intent, webRequestCode)
        } else
            showMsg(getString(R.string.connect_to_internet))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code or result code is ignored.
        if (requestCode == webRequestCode && resultCode == Activity.RESULT_OK) {
            viewModel.refreshBooks(requireContext())
        }
    }

    /**
     * Highlight and close events are accepted but do nothing here.
     */
    override fun onHighlight(highlight: HighLight?, type: HighLight.HighLightAction?) {}

    override fun onGalleLioClosed() {}

    override fun saveReadLocator(readLocator: ReadLocator?) {
        // A null locator is stored as "{}", the same fallback openBook uses when no locator has
        // been saved.
        viewModel.saveReadLocator(currentBookId, readLocator?.toJson() ?: "{}")
        readLocator?.toJson()?.let {
            it.logE("page epub readLocator")
        }
    }

    /**
     * Shows every file of a record. Finishing a download marks the book as having a file and
     * redraws the whole grid.
     */
    private fun downloadListDialog(book: BookResponse.Record, items: List<DownloadListItem>) {
        DownloadListDialog().let { dialog ->
            dialog.record = book
            dialog.items = items
            dialog.fetch = fetch
            dialog.onDownloaded = {
                viewModel.setHasFile(book)
                vitrineAdapter.notifyDataSetChanged()
            }
            // The record is looked up again in local storage before opening, and the dialog is
            // dismissed whether opening succeeded or failed.
            dialog.onItemClick = { downloadListItem ->
                val record = viewModel.appRepository.localDataSource.getBookList()
                    .find { it.uniqueId() == book.uniqueId() }
                if (record != null) {
                    openBook(record, downloadListItem)
                } else {
                    dialog.showMsg(R.string.read_book_failed)
                }
                dialog.dismiss()
            }
            // Cancelling uses the dialog's context, not the fragment's.
            dialog.onCancel = {
                viewModel.cancelDownloads(dialog.requireContext())
            }
            dialog.show(childFragmentManager, "downloadList-${book.uniqueFolderName()}")
        }
    }

    private fun downloadSingleDialog(book: BookResponse.Record, items: List<DownloadListItem>) {
        // Unlike the list dialog, the cancel action captures the fragment's context.
        val onCancel: () -> Unit = {
            viewModel.cancelDownloads(requireContext())
        }
        DownloadSingleDialog().let { dialog ->
            dialog.onCancel = onCancel
            dialog.record = book
            dialog.items = items
            dialog.fetch = fetch
            dialog.onDownloaded = {
                viewModel.setHasFile(book)
                vitrineAdapter.notifyDataSetChanged()
            }
            dialog.onItemClick = { downloadListItem ->
                val record = viewModel.appRepository.localDataSource.getBookList()
                    .find { it.uniqueId() == book.uniqueId() }
                if (record != null) {
                    openBook(record, downloadListItem)
                } else {
                    dialog.showMsg(R.string.read_book_failed)
                }
                dialog.dismiss()
            }
            dialog.show(childFragmentManager, "downloadSingle-${book.uniqueFolderName()}")
        }
    }

    /**
     * Every branch assumes the file was already downloaded into the book's folder.
     */
    private fun openBook(record: BookResponse.Record, item: DownloadListItem) {
        when (record.format) {
            BookFormat.pdf -> {
                val folder = requireContext().getBookFolder(record.uniqueFolderName())
                // The catalogue entry is matched by item id; it supplies the encrypted password.
                val targetBook = record.files?.find { file -> file.id == item.itemId }
                // The file on disk is found by comparing names produced by toFileNameWithExtension
                // with withExtension = false for both the local file and the download URL.
                val path = folder?.filesByFormat("pdf")?.find {
                    it.toFileNameWithExtension(withExtension = false) == item.downloadUrl.toFileNameWithExtension(withExtension = false)
                }
                // Both the catalogue entry and a local path are needed; otherwise a failure
                // message is shown.
                if (targetBook != null && !path.isNullOrEmpty()) {
                    try {
                        // A decrypt failure is caught below and shown as the same read failure.
                        val pdfPassword = CryptoUtils.decrypt(targetBook.encryptedPassword)
                        val context = requireContext()
                        "path= $path".logE("pdf")
                        // The cached value for this book is passed as the page to open at.
                        val page = viewModel.getBookCachedValue(record.id)
                        // The extra names are plain strings, so renaming one changes what the
                        // reader activity receives.
                        val intent = Intent(context, PDFGLViewAct::class.java)
                        // Needed when starting from a context that may not be an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        intent.putExtra("PDFPath", path)
                        intent.putExtra("PDFPswd", pdfPassword)
                        intent.putExtra("GOTO_PAGE", page)
                        context.startActivity(intent)
                    } catch (e: Exception) {
                        showMsg(getString(R.string.read_book_failed))
                        "decrypt error: $e".logE("pdf")
                    }
                } else {
                    showMsg(getString(R.string.read_book_failed))
                    "book not found: $targetBook".logE("pdf")
                }
            }
            BookFormat.epub -> {
                val folder = requireContext().getBookFolder(record.uniqueFolderName())
                val targetBook = record.files?.find { file -> file.id == item.itemId }
                val path = folder?.filesByFormat("epub")?.find {
                    it.toFileNameWithExtension(withExtension = false) == item.downloadUrl.toFileNameWithExtension(withExtension = false)
                }
                if (targetBook != null && !path.isNullOrEmpty()) {
                    // The GalleLio instance comes from GalleLio.get(), and this fragment
                    // re-registers as its listener on every open. onDestroy clears it.
                    galleLio = GalleLio.get()
                        .setOnHighlightListener(this)
                        .setReadLocatorListener(this)
                        .setOnClosedListener(this)
                    // Highlights load on a separate thread, running alongside the book opening
                    // below.
                    Thread(HighlightsLoader(this)).start()
                    // Set before the locator and book are opened, so locator callbacks from this
                    // book are saved under its id.
                    currentBookId = record.id.toLong()
                    // Positions are keyed as "epub:" plus the book id, with "{}" when nothing is
                    // stored.
                    val savedLocator = viewModel.appRepository.localDataSource.get<String>("epub:$currentBookId") ?: "{}"
                    val readLocator = ReadLocator.fromJson(savedLocator)!!
                    // The saved reader config is reused or a default is created, and both scroll
                    // directions are always enabled.
                    val config = (AppUtil.getSavedConfig(requireActivity().applicationContext) ?: Config())
                        .setAllowedDirection(Config.AllowedDirection.VERTICAL_AND_HORIZONTAL)
                    galleLio.setReadLocator(readLocator)
                    galleLio.setConfig(config, true).openBook(path)
                } else {
                    showMsg(getString(R.string.read_book_failed))
                    "book not found: $targetBook".logE("epub")
                }
            }
            // Audio books navigate within the app, passing the record and the file name taken from
            // the download URL.
            BookFormat.audio -> findNavController().navigate(
                HomeFragmentDirections.actionHomeFragmentToAudioListFragment(record, item.downloadUrl.toFileNameWithExtension())
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs even if no epub was ever opened.
        GalleLio.clear()
    }
}
