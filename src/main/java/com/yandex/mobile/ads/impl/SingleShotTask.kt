/*
 * Named task that passes a load result held in a shared reference to the controller's listener.
 */
package com.yandex.mobile.ads.impl

import kotlin.jvm.internal.Ref

class SingleShotTask(
    name: String,
    private val controller: PreloadController,
    private val result: Ref.ObjectRef<*>
) : NamedTask(name, true) {

    override fun run(): Long {
        // The element is read when the task runs, and a null or non-LoadResult element makes the
        // cast throw.
        controller.listener().onResult(controller, result.element as LoadResult<*>)
        return -1L
    }
}
