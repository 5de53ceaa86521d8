/*
 * Maps layout ids to the hand-made binding classes, so DataBindingUtil.inflate in
 * BaseUpNavigationFragment works for the login, notification-list and register layouts. Any other
 * id yields null. Multi-root inflation, tag lookup and BR names are not handled and return null or
 * 0.
 */
package androidx.databinding

import android.view.View
import com.ixvitia.parent.R
import com.ixvitia.parent.databinding.*

// Written by hand for want of the data binding compiler
class DataBinderMapperImpl : DataBinderMapper() {
    override fun getDataBinder(bindingComponent: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
        when (layoutId) {
            R.layout.fragment_login -> FragmentLoginBinding(view)
            R.layout.fragment_notification_list -> FragmentNotificationListBinding(view)
            R.layout.fragment_register -> FragmentRegisterBinding(view)
            else -> null
        }

    override fun getDataBinder(bindingComponent: DataBindingComponent?, view: Array<out View>?, layoutId: Int): ViewDataBinding? = null
    override fun getLayoutId(tag: String?) = 0
    override fun convertBrIdToString(id: Int): String? = null
}

interface DataBindingComponent
