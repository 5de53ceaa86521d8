/*
 * Hosts the registration screen. It inflates fragment_register, hands RegisterViewModel to the
 * layout's binding, and hides the toolbar's notification view while the screen is shown. Through
 * the base class overrides, it turns off the navigation drawer, full-screen mode and the floating
 * action button.
 */
package com.ixvitia.parent.ui.screens

import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels

import com.ixvitia.parent.R
import com.ixvitia.parent.databinding.FragmentRegisterBinding
import com.ixvitia.parent.viewmodels.RegisterViewModel

import dagger.hilt.android.AndroidEntryPoint

/**
 * Registration screen bound to [RegisterViewModel]
 *
 * Extends [BaseUpNavigationFragment]
 *
 */
@AndroidEntryPoint(BaseUpNavigationFragment::class)
class RegisterFragment : Hilt_RegisterFragment<FragmentRegisterBinding, RegisterViewModel>() {

    override val viewModel: RegisterViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout's binding expressions read this variable, so it has to be set before they can
        // reach the view model.
        binder.viewModel = viewModel;

        // The safe calls skip the change when the toolbar or its notification view is absent.
        requireActivity().findViewById<View>(com.nexbus.parentapp.R.id.toolbar)
            ?.findViewById<ConstraintLayout>(com.nexbus.parentapp.R.id.notification)?.let {
                it.visibility = View.GONE
            }
    }

    override fun navigationDrawerEnabled(): Boolean  = false
    override fun inflateLayout(): Int  = R.layout.fragment_register
    override fun isFullScreen(): Boolean  = false
    override fun floatingActionButtonRequired(): Boolean  = false
}
