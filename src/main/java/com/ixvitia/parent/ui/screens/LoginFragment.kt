/*
 * Login screen that fills the country spinner from the view model and shows its phone-number
 * error. It forwards spinner choices, the typed number and button clicks to LoginViewModel. Every
 * listener is set in onViewCreated, after the base class has created binder.
 */
package com.ixvitia.parent.ui.screens

import android.os.Bundle
import android.view.View
import android.widget.*
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.viewModels
import com.ixvitia.parent.R
import com.ixvitia.parent.databinding.FragmentLoginBinding
import com.ixvitia.parent.viewmodels.LoginViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BaseUpNavigationFragment::class)
class LoginFragment : Hilt_LoginFragment<FragmentLoginBinding, LoginViewModel>() {

    override val viewModel: LoginViewModel by viewModels()
    override fun navigationDrawerEnabled() = false
    override fun inflateLayout() = R.layout.fragment_login
    override fun isFullScreen() = false
    override fun floatingActionButtonRequired() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each entry is the name, then the code. A country named Oman with code +968 shows as Oman
        // +968, and a null field prints as null. A null or negative index leaves the spinner on
        // its first entry.
        viewModel.countryList.observe(viewLifecycleOwner) { countries ->
            binder.countries.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, countries.map { "${it.name} ${it.code}" })
            viewModel.indexForCountryCode()?.let { if (it >= 0) binder.countries.setSelection(it) }
        }
        // A spinner reports its initial selection once it is laid out, so the first country is
        // passed along without any user action. A null code is passed as the text null.
        onSelected(binder.countries) { viewModel.countryListListner(viewModel.countryList.value!![it].code.toString()) }
        onSelected(binder.language) { viewModel.setLanguage(binder.language.getItemAtPosition(it).toString()) }
        // Every edit replaces the view model's number with the full text.
        binder.phoneNumber.doAfterTextChanged { viewModel.phoneNumber.value = it.toString() }
        viewModel.errorPhn.observe(viewLifecycleOwner) { binder.phoneNumber.error = it }
        binder.login.setOnClickListener { viewModel.onClick() }
        binder.register.setOnClickListener { viewModel.register() }
    }

    private fun onSelected(spinner: Spinner, block: (Int) -> Unit) {
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = block(position)
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }
}
