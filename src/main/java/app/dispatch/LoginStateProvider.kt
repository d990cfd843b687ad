/*
 * Exposes b0_2.i_3.a() as a zero-argument Kotlin function through one shared static instance.
 */
package app.dispatch

import com.facebook.login.b0_2

import kotlin.jvm.internal.Lambda

class LoginStateProvider(arity: Int) : Lambda<Any?>(arity), () -> Any? {

    override fun invoke(): Any? = b0_2.i_3.a()

    companion object {
        @JvmField
        val instance = LoginStateProvider(0)
    }
}
