// Stand-in for anko's alert(...) helpers (org.jetbrains.anko, not served).
package org.jetbrains.anko

import android.content.Context
import android.content.DialogInterface

fun <D : DialogInterface> Context.alert(
    factory: (Context) -> AlertBuilder<D>,
    message: CharSequence,
    title: CharSequence? = null,
    init: (AlertBuilder<D>.() -> Unit)? = null
): AlertBuilder<D> = factory(this).apply {
    if (title != null) this.title = title
    this.message = message
    if (init != null) init()
}

fun <D : DialogInterface> Context.alert(
    factory: (Context) -> AlertBuilder<D>,
    init: AlertBuilder<D>.() -> Unit
): AlertBuilder<D> = factory(this).apply(init)
