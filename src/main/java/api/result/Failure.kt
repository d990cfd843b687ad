/*
 * Failed LoadResult holding the error type, code and nullable message.
 */
package api.result

import error.ErrorType

data class Failure(val errorType: ErrorType, val errorCode: Int, val errorMsg: String?) :
    LoadResult() {

    /**
     * Prints as Failed(...) rather than Failure(...).
     */
    override fun toString(): String =
        "Failed(errorType=$errorType, errorCode=$errorCode, errorMsg=$errorMsg)"
}
