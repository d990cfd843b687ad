/*
 * Builds the Android initializer by resolving fifteen collaborators from the shared
 * ServicesRegistry and passing them positionally to InitializeAndroidBoldSDK. Each lookup pairs a
 * name with a class in a ServiceKey. Most use the empty name, but the y_2 value comes from
 * "default_dispatcher" and the request policy from "init_req". Every result is narrowed with an
 * `as` cast, so a registration of the wrong type throws ClassCastException when invoke runs, not
 * when the provider is constructed.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.data.manager.SDKPropertiesManager
import com.unity3d.ads.core.data.manager.StorageManager
import com.unity3d.ads.core.data.repository.DiagnosticEventRepository
import com.unity3d.ads.core.data.repository.SessionRepository
import com.unity3d.ads.core.domain.ClearCache
import com.unity3d.ads.core.domain.GetInitializationRequest
import com.unity3d.ads.core.domain.GetRequestPolicy
import com.unity3d.ads.core.domain.HandleGatewayInitializationResponse
import com.unity3d.ads.core.domain.InitializeAndroidBoldSDK
import com.unity3d.ads.core.domain.InitializeBoldSDK
import com.unity3d.ads.core.domain.SendDiagnosticEvent
import com.unity3d.ads.core.domain.TriggerInitializeListener
import com.unity3d.ads.core.domain.events.EventObservers
import com.unity3d.ads.core.domain.om.InitializeOMSDK
import com.unity3d.ads.gatewayclient.GatewayClient
import com.unity3d.services.core.configuration.ConfigurationReader
import xm.y_2

/**
 * The only state kept is the registry reference, so the provider itself can be created before any
 * of the services it needs are registered.
 */
internal class BoldSdkInitializerProvider(
    private val registry: ServicesRegistry
) : () -> InitializeBoldSDK {
    /**
     * Nothing is memoized here: every call repeats all fifteen lookups and constructs a fresh
     * InitializeAndroidBoldSDK around whatever instances the registry returns.
     */
    override fun invoke(): InitializeBoldSDK {
        // Key names are not checked by the compiler. Changing "init_req" to another registered
        // name such as "other_req" would still compile, but it would hand the initializer a
        // different GetRequestPolicy.
        return InitializeAndroidBoldSDK(
            registry.resolveService(ServiceKey("default_dispatcher", y_2::class)) as y_2,
            registry.resolveService(ServiceKey("", InitializeOMSDK::class)) as InitializeOMSDK,
            registry.resolveService(ServiceKey("", GetInitializationRequest::class)) as GetInitializationRequest,
            registry.resolveService(ServiceKey("init_req", GetRequestPolicy::class)) as GetRequestPolicy,
            registry.resolveService(ServiceKey("", ClearCache::class)) as ClearCache,
            registry.resolveService(ServiceKey("", HandleGatewayInitializationResponse::class)) as HandleGatewayInitializationResponse,
            registry.resolveService(ServiceKey("", GatewayClient::class)) as GatewayClient,
            registry.resolveService(ServiceKey("", SessionRepository::class)) as SessionRepository,
            registry.resolveService(ServiceKey("", EventObservers::class)) as EventObservers,
            registry.resolveService(ServiceKey("", TriggerInitializeListener::class)) as TriggerInitializeListener,
            registry.resolveService(ServiceKey("", SendDiagnosticEvent::class)) as SendDiagnosticEvent,
            registry.resolveService(ServiceKey("", DiagnosticEventRepository::class)) as DiagnosticEventRepository,
            registry.resolveService(ServiceKey("", StorageManager::class)) as StorageManager,
            registry.resolveService(ServiceKey("", ConfigurationReader::class)) as ConfigurationReader,
            registry.resolveService(ServiceKey("", SDKPropertiesManager::class)) as SDKPropertiesManager,
        )
    }
}
