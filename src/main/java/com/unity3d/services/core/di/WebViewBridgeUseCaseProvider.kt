/*
 * Creates GetCommonWebViewBridgeUseCase from the y_2 value registered under "default_dispatcher",
 * building a new instance per invoke.
 */
package com.unity3d.services.core.di

import com.unity3d.ads.core.domain.GetCommonWebViewBridgeUseCase
import com.unity3d.ads.core.domain.GetWebViewBridgeUseCase
import xm.y_2

internal class WebViewBridgeUseCaseProvider(
	private val registry: ServicesRegistry,
): () -> GetWebViewBridgeUseCase {
	override fun invoke(): GetWebViewBridgeUseCase {
		return GetCommonWebViewBridgeUseCase(
			registry.resolveService(ServiceKey("default_dispatcher", y_2::class)) as y_2
		)
	}
}
