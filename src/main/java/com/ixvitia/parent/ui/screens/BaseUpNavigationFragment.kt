/*
 * Base fragment that inflates its layout through the data binding mapper and wires the view
 * model's loading, message and navigation LiveData to the screen. Subclasses supply the view model
 * and the layout id. binder is set in onCreateView, so subclasses may use it only from
 * onViewCreated onward.
 */
package com.ixvitia.parent.ui.screens

import android.os.Bundle
import android.view.*
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.ixvitia.parent.R
import com.qaptive.base.models.LoadingMessage
import com.qaptive.base.viewmodel.BaseViewModel
import com.qaptive.base.viewmodel.handle

abstract class BaseUpNavigationFragment<B : ViewDataBinding, VM : BaseViewModel> : Fragment() {

    abstract val viewModel: VM
    lateinit var binder: B
    abstract fun navigationDrawerEnabled(): Boolean
    abstract fun inflateLayout(): Int
    abstract fun isFullScreen(): Boolean
    abstract fun floatingActionButtonRequired(): Boolean

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binder = DataBindingUtil.inflate(inflater, inflateLayout(), container, false)
        binder.lifecycleOwner = viewLifecycleOwner
        return binder.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val navController = findNavController()
        // The up arrow shows only when a previous back-stack entry exists; actionBar is null if
        // the activity set no toolbar.
        requireActivity().actionBar?.setDisplayHomeAsUpEnabled(navController.previousBackStackEntry != null)
        viewModel.loading.observe(viewLifecycleOwner) { if (it == null) hideLoading() else showLoading(it) }
        // handle clears each event as it arrives, so a message or navigation is not replayed when
        // the view is recreated.
        viewModel.message.handle(viewLifecycleOwner) { it.show(requireContext()) }
        viewModel.navigation.handle(viewLifecycleOwner) {
            // Navigation values are either NavDirections or destination or action ids; anything
            // else throws ClassCastException.
            if (it is NavDirections) navController.navigate(it) else navController.navigate(it as Int)
        }
    }

    open fun showLoading(loadingMessage: LoadingMessage) = progress(View.VISIBLE)

    open fun hideLoading() = progress(View.GONE)

    private fun progress(visibility: Int) {
        // The progress view belongs to the activity layout, not the fragment's.
        requireActivity().findViewById<View>(R.id.progress).visibility = visibility
    }
}
