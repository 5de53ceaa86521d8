/*
 * Dialog description that view models post and screens display with show(context).
 */
package com.qaptive.base.models

import android.app.AlertDialog
import android.content.Context

class Message(
    var titleRes: Int = 0,
    var messageRes: Int = 0,
    var message: String? = null,
    var positiveButtonRes: Int = android.R.string.ok,
    var neutralButtonRes: Int = 0,
    var positiveAction: (() -> Unit)? = null,
    var negativeAction: (() -> Unit)? = null,
    var triggerActionOnDismiss: Boolean = false,
    var canDismiss: Boolean = true
) {
    fun show(context: Context) {
        // With canDismiss false, back presses and outside touches do not close the dialog. The
        // positive button always shows and runs positiveAction when one is set.
        val builder = AlertDialog.Builder(context)
            .setCancelable(canDismiss)
            .setPositiveButton(positiveButtonRes) { _, _ -> positiveAction?.invoke() }
        if (titleRes != 0) builder.setTitle(titleRes)
        // A message resource id takes precedence over the message text.
        if (messageRes != 0) builder.setMessage(messageRes) else builder.setMessage(message)
        // The neutral button runs negativeAction, and an id of 0 leaves the button out.
        if (neutralButtonRes != 0) builder.setNeutralButton(neutralButtonRes) { _, _ -> negativeAction?.invoke() }
        builder.show()
    }
}
