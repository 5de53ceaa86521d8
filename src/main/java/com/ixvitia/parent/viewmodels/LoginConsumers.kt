/*
 * Rx consumers for LoginViewModel's requests. The success consumer hides loading, then either
 * publishes the country list or shows the server's error. The error consumer hands the throwable
 * to onFailure.
 */
package com.ixvitia.parent.viewmodels

import com.ixvitia.parent.api.model.APIResult
import com.ixvitia.parent.models.Country
import io.reactivex.rxjava3.functions.Consumer

internal class LoginCountryListSuccessConsumer(val model: LoginViewModel) : Consumer<APIResult<List<Country>>> {
    override fun accept(result: APIResult<List<Country>>) {
        model.hideLoading()
        // A failed reply with no error object only hides loading.
        if (result.isSuccess) model.countryListLiveDta.value = result.data
        else result.error?.let { model.showErrorDialogue(it) }
    }
}

internal class LoginCountryListErrorConsumer(val model: LoginViewModel) : Consumer<Throwable> {
    override fun accept(throwable: Throwable) = model.onFailure(throwable)
}

/**
 * Failures of the login click reuse the country-list error handling.
 */
internal typealias LoginOnClickErrorConsumer = LoginCountryListErrorConsumer
