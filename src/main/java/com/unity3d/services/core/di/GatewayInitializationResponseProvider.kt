/*
 * Assembles the gateway initialization-response handler and returns the Android implementation
 * typed as the HandleGatewayInitializationResponse interface. Three collaborators come from
 * empty-name keys. The c0_2 argument is taken specifically from the "init_scope" entry.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.TransactionEventManager
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.HandleAndroidGatewayInitializationResponse
import com.unity3d.ads.core.domain.HandleGatewayInitializationResponse
import com.unity3d.ads.core.domain.TriggerInitializationCompletedRequest
import xm.c0_2

internal class GatewayInitializationResponseProvider(
    private val registry: ServicesRegistry
) : () -> HandleGatewayInitializationResponse {
    override fun invoke(): HandleGatewayInitializationResponse {
        // A registration of the wrong type fails the `as` cast with ClassCastException here, when
        // invoke runs, rather than when the provider is built.
        return HandleAndroidGatewayInitializationResponse(
            registry.resolveService(ServiceKey("", TransactionEventManager::class)) as TransactionEventManager,
            registry.resolveService(ServiceKey("", TriggerInitializationCompletedRequest::class)) as TriggerInitializationCompletedRequest,
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
            registry.resolveService(ServiceKey("init_scope", c0_2::class)) as c0_2,
        )
    }
}
