/*
 * Obtains a c0_2 value by delegating to UnityAdsModule.getTokenCoroutineScope with
 * ISDKDispatchers, the "sdk" a0_2 and the "public_job" j1.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import xm.a0_2
import xm.c0_2
import xm.j1

internal class TokenCoroutineScopeProvider(
	private val module: UnityAdsModule,
	private val registry: ServicesRegistry,
): () -> c0_2 {
	override fun invoke(): c0_2 {
		// The module, not this provider, decides how the three arguments are combined.
		return module.getTokenCoroutineScope(
			registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
			registry.resolveService(ServiceKey("sdk", a0_2::class)) as a0_2,
			registry.resolveService(ServiceKey("public_job", j1::class)) as j1,
		)
	}
}
