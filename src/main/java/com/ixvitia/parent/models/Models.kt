/*
 * Data holders for API replies and stored preferences. Every property has a default, so Kotlin
 * adds a no-argument constructor, and JSON keys that are absent keep their defaults.
 */
package com.ixvitia.parent.models

data class TimelineData(val parceTime: Long? = null)

data class Country(val name: String? = null, val code: String? = null, val extcode: String? = null)

enum class TypeOfUpdation { MAJOR, MINOR }

data class VersionInfo(val versionCode: String? = null, val type: TypeOfUpdation? = null)

data class ForseUpdateResponse(val versionInfo: VersionInfo? = null, val config: Config? = null)

data class Config(val TECHNICAL_SUPPORT_EMAIL: String = "")

data class LoginResponse(val parentName: String? = null, val parentEmail: String? = null)

/**
 * NotificationAdapter matches items by id and compares their contents with this class's generated
 * equals.
 */
data class NotificationItem(val id: Int = 0, val title: String? = null, val message: String? = null)

data class ParentDetails(val authToken: String? = null)
