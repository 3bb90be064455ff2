package app.ui

import kotlin.jvm.internal.Ref

/**
 * Cancel button of the Drive upload (kind 0) and Drive restore (kind 1) dialogs: it sets the
 * shared cancelled flag, which the running continuation reads, and closes the dialog. Both kinds
 * do the same.
 */
class FlagSetterCallback(val cancelled: Ref.BooleanRef, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(input: Any?): Any? {
        val dialog = input as AlertDialogFragment
        cancelled.element = true
        dialog.dismissDialog()
        return Unit
    }
}
