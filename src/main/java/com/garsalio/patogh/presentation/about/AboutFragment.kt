package com.garsalio.patogh.presentation.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.R
import com.garsalio.patogh.databinding.FragmentAboutBinding
import java.util.Objects

class AboutFragment : BaseFragment<FragmentAboutBinding>() {

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentAboutBinding =
        FragmentAboutBinding::inflate

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // When binding is null the whole block is skipped, including the requireNonNull check
        // below.
        binding?.apply {
            val settings = appViewModel().appSettings
            // Fails fast when the settings data is missing
            Objects.requireNonNull(settings.appSettingsDto)
            R.style.W("no data in appSettings>about", "about", null, 2)
        }
    }

}
