package common

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

private val backgroundScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

/** Runs [block] on a background (IO) coroutine, off the main thread, outliving the caller. */
fun launchBackground(block: suspend CoroutineScope.() -> Unit): Job = backgroundScope.launch(block = block)
