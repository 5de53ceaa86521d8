/*
 * Exposes the page address from the saved-state key "url", falling back to a fixed 404 page when
 * the key is absent.
 */
package com.ixvitia.parent.viewmodels

import androidx.hilt.Assisted
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.qaptive.base.viewmodel.BaseViewModel

class WebPageViewModel(@Assisted private val savedStateHandle: SavedStateHandle) : BaseViewModel() {

    val url = MutableLiveData<String>().apply {
        value = savedStateHandle.get("url")?:"https://api.parentapp.example/404/"
    }
}
