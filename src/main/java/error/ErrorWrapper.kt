/*
 * IOException with type, code and message; its message text omits the code.
 */
package error

import java.io.IOException

data class ErrorWrapper(
    val type: ErrorType,
    val errorCode: Int,
    val errorMsg: String?,
) : IOException("type:$type message:$errorMsg")
