/*
 * Returns the application Context by reading it from ClientProperties on every call, so it caches
 * nothing.
 */
package com.unity3d.services.core.di

import android.content.Context
import com.unity3d.services.core.properties.ClientProperties

internal object ApplicationContextProvider: () -> Context {
	override fun invoke(): Context {
		return ClientProperties.getApplicationContext()
	}
}
