/*
 * Adapts an activity-result callback so each ActivityResult is handed unchanged to the wrapped
 * IiLlLiL function.
 */
package com.facebook.login

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

class Iililli1lI(private val function: IiLlLiL) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        function.invoke(result)
    }
}
