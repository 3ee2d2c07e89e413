/*
 * Hosts the sign-in screens' navigation and keeps the window title matched to the current screen.
 * initView finds the nav host fragment, keeps its NavController and registers a listener that
 * copies each destination's label into the title. The view model supplies the AppLiveData the base
 * class reads.
 */
package com.garsalio.patogh.presentation.auth.login

import android.os.Bundle
import android.view.LayoutInflater
import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.garsalio.patogh.R
import com.garsalio.patogh.common.base.component.BaseActivity
import com.garsalio.patogh.common.base.livedata.AppLiveData
import com.garsalio.patogh.databinding.ActivityLoginBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseActivity::class)
class LoginActivity : Hilt_LoginActivity<ActivityLoginBinding>() {

    /**
     * Scoped to this activity, so LoginFragment's activityViewModels() gets this same instance and
     * its AppLiveData.
     */
    private val viewModel by viewModels<LoginViewModel>()
    /**
     * Assigned in initView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController

    override fun getLiveData(): AppLiveData = viewModel.appLiveData
    override fun getBindingInflater(): (LayoutInflater) -> ActivityLoginBinding = ActivityLoginBinding::inflate
    override fun initView(savedInstanceState: Bundle?) {
        // Throws if the fragment with this id is missing or is not a NavHostFragment.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.navHostLoginActivity) as NavHostFragment
        navController = navHostFragment.navController
        // Runs on every navigation; a destination without a label sets a null title.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            title = destination.label
        }
    }

    override fun setTitle(title: CharSequence?) {
        super.setTitle(title)
    }
}
