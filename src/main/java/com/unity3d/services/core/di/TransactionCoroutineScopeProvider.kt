/*
 * Obtains a c0_2 value through UnityAdsModule.transactionCoroutineScope. It passes the same three
 * lookups as the token provider, but it calls a different module method.
 */
package com.unity3d.services.core.di

import com.unity3d.services.core.domain.ISDKDispatchers
import xm.a0_2
import xm.c0_2
import xm.j1

internal class TransactionCoroutineScopeProvider(
	private val module: UnityAdsModule,
	private val registry: ServicesRegistry,
): () -> c0_2 {
	override fun invoke(): c0_2 {
		// Only the module method differs from the token variant, so the two results can differ
		// even though their inputs match.
		return module.transactionCoroutineScope(
			registry.resolveService(ServiceKey("", ISDKDispatchers::class)) as ISDKDispatchers,
			registry.resolveService(ServiceKey("sdk", a0_2::class)) as a0_2,
			registry.resolveService(ServiceKey("public_job", j1::class)) as j1,
		)
	}
}
