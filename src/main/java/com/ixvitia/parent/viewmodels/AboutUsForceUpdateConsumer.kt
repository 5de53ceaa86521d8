/*
 * Handles the About Us version check: on success it shows the new-version text only when the
 * server's version code exceeds this build's, and on failure it opens a retry dialog wired to
 * AboutUsForceUpdateRetry.
 */
package com.ixvitia.parent.viewmodels

import com.ixvitia.parent.R
import com.ixvitia.parent.api.model.APIResult
import com.ixvitia.parent.models.ForseUpdateResponse
import io.reactivex.rxjava3.functions.Consumer

internal class AboutUsForceUpdateConsumer(val model: AboutUsViewModel) :
    Consumer<APIResult<ForseUpdateResponse>> {
    override fun accept(result: APIResult<ForseUpdateResponse>) {
        if (result.isSuccess) {
            // A missing version code becomes "0", which never exceeds 30, so the flag is posted
            // false.
            val versionCode = result.data?.versionInfo?.versionCode ?: "0"
            // 30 is the version code of this build
            if (30 < versionCode.toInt()) {
                model.newVersionTxtVisibilityFlag.postValue(true)
            } else {
                model.newVersionTxtVisibilityFlag.postValue(false)
            }
        } else {
            // A failed result with a null error shows no dialog and leaves the flag unchanged.
            result.error?.let {
                model.showErrorDialogue(
                    it,
                    isRetry = true, retryButtonTextRes = R.string.retry,
                    cancelButtonTextRes = R.string.cancel,
                    action = AboutUsForceUpdateRetry(this)
                )
            }
        }
    }
}
