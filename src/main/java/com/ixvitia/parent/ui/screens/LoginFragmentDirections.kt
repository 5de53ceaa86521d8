/*
 * Builds the navigation from login to OTP verification, carrying the login reply and the number as
 * string arguments.
 */
package com.ixvitia.parent.ui.screens

import androidx.core.os.bundleOf
import androidx.navigation.NavDirections
import com.ixvitia.parent.R

object LoginFragmentDirections {
    fun actionLoginToOtpverification(parentName: String?, phoneNumber: String, parentEmail: String?, countryCode: String) =
        object : NavDirections {
            override val actionId = R.id.action_login_to_otpverification
            // A null name or email is stored as a null string argument.
            override val arguments = bundleOf("parentName" to parentName, "phoneNumber" to phoneNumber,
                "parentEmail" to parentEmail, "countryCode" to countryCode)
        }
}
