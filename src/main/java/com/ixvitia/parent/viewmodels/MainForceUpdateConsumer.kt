/*
 * Reacts to the main screen's version check. When the server's version code is above this build's,
 * it shows an update message whose buttons and dismissability depend on whether the update type is
 * MAJOR. Failed results open a retry dialog only for error code 403.
 */
package com.ixvitia.parent.viewmodels

import com.ixvitia.parent.R
import com.ixvitia.parent.api.model.APIResult
import com.ixvitia.parent.models.ForseUpdateResponse
import com.ixvitia.parent.models.TypeOfUpdation
import com.qaptive.base.models.Message
import io.reactivex.rxjava3.functions.Consumer

internal class MainForceUpdateConsumer(val model: MainViewModel) :
    Consumer<APIResult<ForseUpdateResponse>> {
    override fun accept(result: APIResult<ForseUpdateResponse>) {
        if (result.isSuccess) {
            val versionCode: String? = result.data?.versionInfo?.versionCode
            // A null version code shows nothing, unlike the About Us check, which treats it as
            // "0".
            versionCode?.let {
                // 30 is the version code of this build
                if (30 < versionCode.toInt()) {
                    val message = Message()
                    message.titleRes = R.string.message
                    message.messageRes = R.string.new_version_is_avialable
                    message.positiveButtonRes = R.string.update
                    // A MAJOR update cannot be dismissed and offers update or exit. Any other type
                    // is dismissable and offers update or remind-me-later.
                    if (result.data?.versionInfo?.type == TypeOfUpdation.MAJOR) {
                        message.positiveAction = MainForceUpdateMajorUpdate(this)
                        message.neutralButtonRes = R.string.exit
                        message.negativeAction = MainForceUpdateMajorExit(this)
                        message.triggerActionOnDismiss = false
                        message.canDismiss = false
                    } else {
                        message.positiveAction = MainForceUpdateMinorUpdate(this)
                        message.neutralButtonRes = R.string.remind_me_later
                        message.negativeAction = MainForceUpdateLater
                        message.triggerActionOnDismiss = false
                        message.canDismiss = true
                    }
                    model.showInfo(message)
                }
            }
        } else {
            result.error?.let {
                // Failures other than 403 are ignored with no dialog.
                if (it.errorCode == 403) {
                    model.showErrorDialogue(it, isRetry = true)
                }
            }
        }
    }
}
