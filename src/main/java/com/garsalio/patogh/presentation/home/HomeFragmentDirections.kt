/*
 * Exposes a single navigation action through a companion factory and keeps the implementing class
 * private, so callers receive only a NavDirections. The action id is fixed, and the arguments are
 * built from the record and file name passed in.
 */
package com.garsalio.patogh.presentation.home

import android.os.Bundle
import androidx.navigation.NavDirections
import com.garsalio.patogh.R
import com.garsalio.patogh.domain.model.response.BookResponse

/** The ways out of HomeFragment in the main graph, in the form that Safe Args makes. */
class HomeFragmentDirections private constructor() {

    /**
     * A data class, so two actions with equal record and fileName are equal.
     */
    private data class ActionHomeFragmentToAudioListFragment(
        val record: BookResponse.Record,
        val fileName: String
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_homeFragment_to_audioListFragment

        override fun getArguments(): Bundle = Bundle().apply {
            // The keys record and fileName match the ones AudioListFragment reads, so renaming
            // either side breaks the other.
            putSerializable("record", record)
            putString("fileName", fileName)
        }
    }

    companion object {
        fun actionHomeFragmentToAudioListFragment(record: BookResponse.Record, fileName: String): NavDirections =
            ActionHomeFragmentToAudioListFragment(record, fileName)
    }
}
