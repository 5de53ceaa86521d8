/*
 * Value posted to BaseViewModel.loading to show the progress view; posting null hides it.
 */
package com.qaptive.base.models

data class LoadingMessage(val messageRes: Int = 0)
