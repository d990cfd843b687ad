/*
 * Builds LegacyShowUseCase from seven registry lookups passed in constructor order.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.repository.AdRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.GetInitializationState
import com.unity3d.ads.core.domain.LegacyShowUseCase
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.Show
import com.unity3d.ads.core.domain.events.GetOperativeEventApi
import xm.y_2

internal class LegacyShowUseCaseProvider(
	private val registry: ServicesRegistry,
): () -> LegacyShowUseCase {
	override fun invoke(): LegacyShowUseCase {
		// Unlike the initializer and web-view bridge providers, which use "default_dispatcher",
		// the y_2 argument here comes from the "main_dispatcher" entry. Swapping the key string
		// would still compile but would inject a different instance.
		return LegacyShowUseCase(
			registry.resolveService(ServiceKey("main_dispatcher", y_2::class)) as y_2,
			registry.resolveService(ServiceKey("", Show::class)) as Show,
			registry.resolveService(ServiceKey("", AdRepository::class)) as AdRepository,
			registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent,
			registry.resolveService(ServiceKey("", GetOperativeEventApi::class)) as GetOperativeEventApi,
			registry.resolveService(ServiceKey("", GetInitializationState::class)) as GetInitializationState,
			registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
		)
	}
}
