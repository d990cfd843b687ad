package app.ripple

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.material3.ripple

/**
 * Click indication: the bounded Material ripple.
 */
val ClickIndicationFactory: IndicationNodeFactory = ripple()
