package app.ads

import a.l.l
import app.base.ViewActionListener
import android.view.ViewGroup
import b.b.b.b.f.d.a.b_2

/**
 * Each change callback ignores its range arguments and calls b_2.a with the whole list; null lists
 * are skipped. layoutId is read at each call.
 */
class TransitionCallback<T : Any>(
    private val target: ViewGroup,
    var layoutId: Int,
    private val transition: ViewActionListener?
): l.a_2<l<T>>() {

    override fun a(observableList: l<T>?) {
        observableList?.let {
            b_2.a(target, layoutId, it, transition)
        }
    }

    override fun b(observableList: l<T>?, first: Int, second: Int) {
        observableList?.let {
            b_2.a(target, layoutId, it, transition)
        }
    }

    override fun c(observableList: l<T>?, first: Int, second: Int) {
        observableList?.let {
            b_2.a(target, layoutId, it, transition)
        }
    }

    override fun a(observableList: l<T>?, first: Int, second: Int) {
        observableList?.let {
            b_2.a(target, layoutId, it, transition)
        }
    }

    override fun a(observableList: l<T>?, first: Int, second: Int, third: Int) {
        observableList?.let {
            b_2.a(target, layoutId, it, transition)
        }
    }
}
