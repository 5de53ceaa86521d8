/*
 * Binding classes built by DataBinderMapperImpl. Each looks up its views once, in the constructor,
 * so the inflated layout must hold every listed id or construction fails.
 */
package com.ixvitia.parent.databinding

import android.view.View
import android.widget.*
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ixvitia.parent.R
import com.ixvitia.parent.ui.adapters.NotificationAdapter
import com.ixvitia.parent.viewmodels.RegisterViewModel

// Written by hand for want of the data binding compiler: each variable is bound when it is set
abstract class LayoutBinding(root: View) : ViewDataBinding(null as Any?, root, 0) {
    /**
     * These no-ops switch off generated rebinding: no variable id is accepted, field changes are
     * ignored, and executeBindings does nothing.
     */
    override fun setVariable(variableId: Int, value: Any?) = false
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int) = false
    override fun hasPendingBindings() = false
    override fun invalidateAll() {}
    override fun executeBindings() {}
}

class FragmentLoginBinding(root: View) : LayoutBinding(root) {
    val countries: Spinner = root.findViewById(R.id.countries)
    val phoneNumber: EditText = root.findViewById(R.id.phone_number)
    val login: Button = root.findViewById(R.id.login)
    val register: Button = root.findViewById(R.id.register)
    val language: Spinner = root.findViewById(R.id.language)
}

class FragmentNotificationListBinding(root: View) : LayoutBinding(root) {
    /**
     * The layout root itself must be a SwipeRefreshLayout, or construction throws
     * ClassCastException.
     */
    val refresh = root as SwipeRefreshLayout
    var adapter: NotificationAdapter? = null
        set(value) {
            field = value
            // The RecyclerView is looked up on every set, and assigning null detaches the list's
            // adapter.
            root.findViewById<RecyclerView>(R.id.list).adapter = value
        }
}

class FragmentRegisterBinding(root: View) : LayoutBinding(root) {
    var viewModel: RegisterViewModel? = null
}
