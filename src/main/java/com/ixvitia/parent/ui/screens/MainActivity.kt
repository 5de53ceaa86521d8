/*
 * Host activity that sets up the toolbar with its bell and shows MainViewModel's messages as
 * dialogs. It also acts on the view model's commands: exit finishes the activity, and any other
 * command opens the store page for this package.
 */
package com.ixvitia.parent.ui.screens

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.ixvitia.parent.R
import com.ixvitia.parent.viewmodels.MainViewModel
import com.qaptive.base.viewmodel.handle
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(FragmentActivity::class)
class MainActivity : Hilt_MainActivity() {

    private val viewModel: MainViewModel by viewModels()
    /**
     * Looked up on each access, so it reaches the current NavHostFragment; nav_host must hold one,
     * or the cast throws.
     */
    private val navController get() = (supportFragmentManager.findFragmentById(R.id.nav_host) as NavHostFragment).navController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setActionBar(findViewById(R.id.toolbar))
        findViewById<View>(R.id.notification).setOnClickListener { navController.navigate(R.id.notificationListFragment) }
        viewModel.message.handle(this) { it.show(this) }
        viewModel.command.handle(this) {
            if (it == "exit") finish()
            else startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        }
    }

    /**
     * The nav stack is popped first; the framework handles up only when nothing is left to pop.
     */
    override fun onNavigateUp() = navController.navigateUp() || super.onNavigateUp()
}
