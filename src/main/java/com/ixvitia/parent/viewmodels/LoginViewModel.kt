/*
 * Drives the login screen. Construction loads the country list through the repository, and the
 * list feeds the SIM-independent country lookup and the picker index. Login validates the combined
 * code and number locally before calling the repository. On success it navigates to OTP
 * verification, and on a failed result it shows a dialog, while errorPhn carries the inline phone
 * error.
 */
package com.ixvitia.parent.viewmodels

import android.content.Context
import android.telephony.TelephonyManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.ixvitia.parent.App
import com.ixvitia.parent.R
import com.ixvitia.parent.models.Country
import com.ixvitia.parent.repository.LoginRepository
import com.ixvitia.parent.repository.ResourceProvider
import com.ixvitia.parent.ui.screens.LoginFragmentDirections
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import javax.inject.Inject

@HiltViewModel
class LoginViewModel @Inject constructor(
    private val resourceProvider: ResourceProvider, private val repository: LoginRepository
) : IxvitiaBaseViewModel() {

    /**
     * Holds null when the number passed validation, or the localized incorrect-number text
     * otherwise.
     */
    var errorPhn: MutableLiveData<String> = MutableLiveData()
    var phoneNumber = MutableLiveData<String>()
    var countryCode = MutableLiveData<String>()
    /**
     * The consumers fill this backing list, and countryList exposes it read-only.
     */
    internal var countryListLiveDta: MutableLiveData<List<Country>> = MutableLiveData()

    /**
     * Loading starts at construction, so countryList is null until LoginCountryListSuccessConsumer
     * posts it.
     */
    init {
        getCountryList()
    }

    private fun getCountryList() {
        showLoading()
        // showLoading is called here but not undone in this method, so the consumers must hide it.
        repository.countryList.subscribe(
            LoginCountryListSuccessConsumer(
                this
            ), LoginCountryListErrorConsumer(this)
        )
    }

    var countryList: LiveData<List<Country>> = countryListLiveDta
    fun countryListListner(selectedcountryCode: String) {
        countryCode.value = selectedcountryCode
    }

    /**
     * Returns null while the country list is unloaded, -1 when no extcode's first field equals
     * isoCountryCode, and 0 if the lookup throws.
     */
    fun indexForCountryCode(): Int? {
        try {
            val countries = countryList.value ?: return null
            for ((index, country) in countries.withIndex()) {
                // Only the part before the first comma of extcode is compared.
                if (country.extcode?.split(",")?.first() == isoCountryCode) {
                    return index
                }
            }
            return -1
        }
        catch (e:Exception){
            e.printStackTrace()
            return 0
        }
    }

    /**
     * Takes the network country ISO in upper case, or "SA" when the network reports none. It
     * returns the first extcode's leading field whose trimmed value equals that code. For example,
     * network "in" becomes "IN" and matches an extcode starting "IN,". The result is empty when
     * the list is unloaded or nothing matches.
     */
    val isoCountryCode: String
        get() {
            val tm =
                App.getInstance()
                    .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            var countryCodeValue = ""
            val networkCountry = tm.networkCountryIso.uppercase(Locale.getDefault())
            val defaultCode = if (networkCountry.isEmpty()) "SA"
            else
                tm.networkCountryIso.uppercase(Locale.getDefault())

            // With no list loaded the array has size 0, so the `!!` in the loop below is never
            // reached.
            val countryArray =
                arrayOfNulls<String>(if (countryList.value != null) countryList.value!!.size else 0)
            if (countryList.value != null) {
                for (it in countryArray.indices) {
                    countryArray[it] = countryList.value!![it].extcode!!
                }
            }
            for (country in countryArray) {
                val array = country!!.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                    .toTypedArray()
                if (array[0].trim { it <= ' ' } == defaultCode.trim { it <= ' ' }) {
                    countryCodeValue = array[0]
                    break
                }
            }
            return countryCodeValue
        }

    /**
     * The loading indicator stays up on a valid number until the response arrives, and is hidden
     * at once on an invalid one.
     */
    fun onClick() {
        showLoading(R.string.loading)
        val phoneNumberPattern =
            "^(\\+\\d{1,3}[- ]?)?\\d{9,15}$"
        // The code and number are joined before matching, so "+966" and "501234567" give
        // "+966501234567". That string matches an optional "+", 1 to 3 digits and a separator,
        // followed by 9 to 15 digits. A null field becomes the text "null" and fails the match.
        if (("" + countryCode.value + phoneNumber.value).matches(phoneNumberPattern.toRegex())) {
            // Only the request trims the number, while validation used the raw value.
            repository.getLogin(countryCode.value.toString(), phoneNumber.value?.trim()
                .toString())
                .subscribe({ result ->
                    hideLoading()
                    if (result.isSuccess) {
                        // The OTP screen receives the parent name, the full number, the email and
                        // the country code in that order.
                        val action = LoginFragmentDirections
                            .actionLoginToOtpverification(
                                result.data?.parentName,
                                "" + countryCode.value + phoneNumber.value,
                                result.data?.parentEmail,
                                countryCode.value.toString()
                            )
                        onNavigateAction(action)
                    } else {
                        result.error?.let { showErrorDialogue(it, title = R.string.oops) }
                    }
                }, LoginOnClickErrorConsumer(this))
            // This is cleared as soon as the request is sent, not after the response.
            errorPhn.postValue(null)

        } else {
            errorPhn.postValue(resourceProvider.getString(R.string.incorrect_phone_number))
            hideLoading()
        }
    }

    fun register() {
        onNavigate(action = R.id.action_loginFragment_to_registerFragment)
    }

    fun setLanguage(language: String) {
        repository.setLanguage(language)
    }
}
