/*
 * Supplies one of four executors from a container, chosen by the integer variant; the four shared
 * companion instances cover variants 0 to 3, and each result is passed through f0_2.q before it is
 * returned.
 */
package app.executor

import java.util.concurrent.Executor

import k8.b_2
import k8.d_2

import l8.f
import l8.s_2

import x8.c_2

import xm.f0_2

class ExecutorProvider(val variant: Int) : f {
    companion object {
        val firstProvider = ExecutorProvider(0)
        val secondProvider = ExecutorProvider(1)
        val thirdProvider = ExecutorProvider(2)
        val fourthProvider = ExecutorProvider(3)
    }

    // Each variant looks up the executor qualified by a different annotation
    override fun e(container: c_2): Any {
        // Any variant outside 0 to 2 falls to the d_2 branch. The cast throws ClassCastException
        // if the container returns something other than an Executor.
        return when (variant) {
            0 -> f0_2.q(container.c(s_2(k8.a_2::class.java, Executor::class.java)) as Executor)
            1 -> f0_2.q(container.c(s_2(k8.c_2::class.java, Executor::class.java)) as Executor)
            2 -> f0_2.q(container.c(s_2(b_2::class.java, Executor::class.java)) as Executor)
            else -> f0_2.q(container.c(s_2(d_2::class.java, Executor::class.java)) as Executor)
        }
    }
}
