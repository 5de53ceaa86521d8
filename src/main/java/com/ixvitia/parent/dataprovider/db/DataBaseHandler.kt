/*
 * The constructor takes a context and a PreferenceProvider, but the class has no body and stores
 * neither.
 */
package com.ixvitia.parent.dataprovider.db

import android.content.Context
import com.ixvitia.parent.repository.PreferenceProvider

class DataBaseHandler(context: Context, preference: PreferenceProvider)
