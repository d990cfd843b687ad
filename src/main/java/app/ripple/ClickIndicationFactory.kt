package app.ripple

import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.material3.ripple

/**
 * The plain click indication: the Material ripple, bounded to the clicked element.
 */
object ClickIndicationFactory : IndicationNodeFactory by ripple()
