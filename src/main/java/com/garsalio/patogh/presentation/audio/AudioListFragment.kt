/*
 * Builds a play list from the record passed in the arguments, marking each part as downloaded when
 * its file is in the book's folder. It then either plays the requested part or just lists the
 * parts. Each time playback changes, the list is rebuilt from scratch as plain TextViews in the
 * binding's root. Only one MediaPlayer is kept, in player; it is released before another starts
 * and when the view is destroyed.
 */
package com.garsalio.patogh.presentation.audio

import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.garsalio.patogh.R
import com.garsalio.patogh.common.base.component.BaseFragment
import com.garsalio.patogh.common.extensions.showMsg
import com.garsalio.patogh.common.utils.getBookFolder
import com.garsalio.patogh.common.utils.toFileNameWithExtension
import com.garsalio.patogh.databinding.FragmentAudioListBinding
import com.garsalio.patogh.domain.model.local.PlayListItem
import com.garsalio.patogh.domain.model.response.BookResponse
import java.io.File

/**
 * An audio book's parts: each file of the record ("record"), downloaded or not, with the one
 * being played. The part named "fileName" plays first; tapping a downloaded part plays it.
 */
class AudioListFragment : BaseFragment<FragmentAudioListBinding>() {

    private var player: MediaPlayer? = null
    private var folder: File? = null
    private var items: List<PlayListItem> = listOf()

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentAudioListBinding =
        FragmentAudioListBinding::inflate

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        // The arguments must hold a serializable Record under record. requireArguments throws when
        // there are no arguments, and the cast fails for any other type.
        val record = requireArguments().getSerializable("record") as BookResponse.Record
        folder = requireContext().getBookFolder(record.uniqueFolderName())
        items = record.files.orEmpty().map { file ->
            val fileName = file.downloadUrl.toFileNameWithExtension()
            // The local file name is derived from the download URL. isPlaying starts false, and
            // isDownloaded is also false when the folder is null.
            PlayListItem(file.id, file.title, fileName, false, folder?.let { File(it, fileName).exists() } == true)
        }
        // When no part matches the requested file name, including when fileName is missing, the
        // list is shown without playing anything.
        items.find { it.fileName == requireArguments().getString("fileName") }?.let { play(it) } ?: showList()
    }

    private fun play(item: PlayListItem) {
        if (!item.isDownloaded) {
            showMsg(R.string.file_not_found)
            return
        }
        // Releases the previous player first, so two parts never play at once.
        player?.release()
        player = MediaPlayer().apply {
            setDataSource(File(folder, item.fileName).path)
            // prepare() is synchronous, so the file is loaded on the calling thread before start.
            prepare()
            start()
        }
        // Marks only the chosen item as playing and clears the flag on all others; showList then
        // shows this.
        items.forEach { it.isPlaying = it == item }
        showList()
    }

    private fun showList() {
        // Does nothing if the binding is already gone.
        binding?.root?.run {
            // Clears the old rows so that repeated calls don't pile them up.
            removeAllViews()
            items.forEach { item ->
                addView(TextView(context).apply {
                    text = when {
                        item.isPlaying -> getString(R.string.playing, item.title)
                        item.isDownloaded -> item.title
                        else -> getString(R.string.not_downloaded, item.title)
                    }
                    // Tapping a part that is not downloaded shows the not-found message instead of
                    // playing it.
                    setOnClickListener { play(item) }
                })
            }
        }
    }

    /**
     * Frees the player together with the view, so playback stops once the screen is left.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        player?.release()
        player = null
    }
}
