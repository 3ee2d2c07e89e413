package com.garsalio.patogh.presentation.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.garsalio.patogh.common.base.component.BaseFragment
import com.garsalio.patogh.common.utils.logE
import com.garsalio.patogh.databinding.FragmentAboutBinding

class AboutFragment : BaseFragment<FragmentAboutBinding>() {

    override fun getBindingInflater(): (LayoutInflater, ViewGroup?, Boolean) -> FragmentAboutBinding =
        FragmentAboutBinding::inflate

    override fun setupViews(view: View, savedInstanceState: Bundle?) {
        // When binding is null the whole block is skipped.
        binding?.apply {
            val settings = getAppViewModel().appSettings
            // Logs when the settings have not come yet
            if (settings.appSettingsDto?.about == null)
                "no data in appSettings>about".logE("about")
        }
    }

}
