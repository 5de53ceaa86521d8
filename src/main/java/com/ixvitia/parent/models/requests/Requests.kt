/*
 * JSON request bodies: UpdateDeviceInfoRequest is filled through its setters, and LoginRequest at
 * construction.
 */
package com.ixvitia.parent.models.requests

class UpdateDeviceInfoRequest {
    var token: String? = null
    var deviceType: String? = null
    var deviceInfo: String? = null
    var appVersion: String? = null
}

data class LoginRequest(val countryCode: String, val phoneNumber: String)
