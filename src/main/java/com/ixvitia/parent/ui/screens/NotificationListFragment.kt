/*
 * Shows the student's notifications in a swipe-to-refresh list fed by NotificationViewModel. When
 * the view is created, it hides the toolbar's notification view, asks the view model to refresh,
 * passes each emitted list to the adapter, and clears the app's posted system notifications. While
 * the fragment is started, a local broadcast whose action is the notification_data string triggers
 * another refresh, so the list reloads when new data arrives. The spinner is switched on by
 * onRefresh and showLoading, and only hideLoading switches it off. onDestroy makes the toolbar
 * notification view visible again.
 */
package com.ixvitia.parent.ui.screens

import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.ixvitia.parent.R
import com.ixvitia.parent.databinding.FragmentNotificationListBinding
import com.ixvitia.parent.ui.adapters.NotificationAdapter
import com.ixvitia.parent.viewmodels.NotificationViewModel
import com.qaptive.base.models.LoadingMessage

import dagger.hilt.android.AndroidEntryPoint

/**
 * Displays the notification list of the student
 */
@AndroidEntryPoint(BaseUpNavigationFragment::class)
class NotificationListFragment : Hilt_NotificationListFragment<FragmentNotificationListBinding, NotificationViewModel>(),
    SwipeRefreshLayout.OnRefreshListener {


    override val viewModel: NotificationViewModel by viewModels()
    override fun navigationDrawerEnabled() = false
    override fun inflateLayout() = R.layout.fragment_notification_list
    override fun isFullScreen() = false
    override fun floatingActionButtonRequired() = false
    /**
     * Created once with the fragment, so every view made for it is bound to this same adapter in
     * onViewCreated.
     */
    val customAdapter = NotificationAdapter();

    private var broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        // The intent's extras are ignored; any matching broadcast only triggers a reload.
        override fun onReceive(context: Context?, intent: Intent) {
            viewModel.refresh()
        }
    }

    /**
     * On refresh triggers the viewModel.refresh()
     */
    override fun onRefresh() {
        viewModel.refresh()
        // The spinner stays on until the view model calls hideLoading.
        binder.refresh.isRefreshing = true
    }

    /**
     * Register for refresh event and make the notification to gone from the toolbar
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binder.refresh.setOnRefreshListener(this)
        // The safe calls leave everything unchanged if the toolbar or its notification view is
        // missing.
        requireActivity().findViewById<View>(com.nexbus.parentapp.R.id.toolbar)
            ?.findViewById<ConstraintLayout>(com.nexbus.parentapp.R.id.notification)?.let {
                it.visibility = View.GONE
            }
        viewModel.refresh()
        // Tied to viewLifecycleOwner, so the adapter stops getting lists once the view is
        // destroyed.
        viewModel.notificationsLists.observe(viewLifecycleOwner, Observer {
            customAdapter.submitList(it)
        })
        val notificationManager =
            requireActivity().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Removes every status-bar notification this app has posted, not only the ones shown in
        // this list.
        notificationManager.cancelAll()
        binder.adapter = customAdapter;
        binder.executePendingBindings()
    }


    override fun onStop() {
        super.onStop()
        val localBroadcastManager = LocalBroadcastManager.getInstance(requireContext())
        // Pairs with the registration in onStart, so broadcasts cause refreshes only while the
        // fragment is started.
        localBroadcastManager.unregisterReceiver(broadcastReceiver)
    }

    override fun onStart() {
        super.onStart()
        val localBroadcastManager = LocalBroadcastManager.getInstance(requireContext())
        localBroadcastManager.registerReceiver(
            broadcastReceiver, IntentFilter(
                getString(R.string.notification_data)
            )
        )
    }

    /**
     * Animated loading progress event when that event emit from the viewModel
     */
    override fun showLoading(loadingMessage: LoadingMessage) {
        binder.refresh.isRefreshing = true
    }

    /**
     * Called from the ViewModel to hide the loading
     */
    override fun hideLoading() {
        binder.refresh.isRefreshing = false
    }

    /**
     * Make the notification again show on the toolbar
     */
    override fun onDestroy() {
        requireActivity().findViewById<View>(com.nexbus.parentapp.R.id.toolbar)
            .findViewById<View>(com.nexbus.parentapp.R.id.notification)
            .visibility = View.VISIBLE
        super.onDestroy()
    }
}
