package com.ixvitia.parent

import android.view.*
import android.widget.TextView
import org.junit.Test

// Not a test: the README's start command, which prints what the first screen shows
class AppStart : AppTest() {
    @Test
    fun firstScreen() = show(launch().window.decorView)

    private fun show(view: View) {
        if (view is TextView && view.isShown) println(view.text.ifEmpty { view.hint })
        if (view is ViewGroup) for (i in 0 until view.childCount) show(view.getChildAt(i))
    }
}
