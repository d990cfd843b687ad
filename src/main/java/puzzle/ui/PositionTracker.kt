/*
 * Turns one callable object into one of two handlers, chosen by a mode fixed at construction. Mode
 * 0 takes layout coordinates, computes the element's centre in root coordinates, stores it in a
 * MutableState<Offset> and calls the listener. Any other mode takes a BitmapResult, sets a
 * MutableState<Boolean> to true and forwards the result. State and callback are stored untyped and
 * cast back inside invoke, so the constructor must match the mode.
 */
package puzzle.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import contract.BitmapResult

// Mode 0 reports the centre of the laid-out element; the other modes flag the state and forward the result.
class PositionTracker  private constructor(private val mode: Int, private val state:kotlin.Any, private val callback:kotlin.Any):(kotlin.Any?)->Unit
{
    constructor(position:MutableState<Offset>, onPositionChanged:(Offset)->Unit):this(0,position,onPositionChanged)
    // Mode 0 here would make invoke cast the BitmapResult to LayoutCoordinates.
    constructor(onFinish:(BitmapResult)->Unit, animationState:MutableState<Boolean>, mode:Int):this(mode,animationState,onFinish)

    override operator fun invoke(coordinates:kotlin.Any?)
    {
        when(mode)
        {
            0->
            {
                coordinates as LayoutCoordinates
                try
                {
                    val pos=coordinates.localToRoot(Offset.Zero)
                    val size=coordinates.size
                    @Suppress("UNCHECKED_CAST") val position=state as MutableState<Offset>
                    @Suppress("UNCHECKED_CAST") val onPositionChanged=callback as (Offset)->Unit
                    // Example: with a top-left of (10,20) and a size of 101x50, the centre is
                    // (60,45), because integer division drops the odd half pixel.
                    val newPos=pos+Offset((size.width/2).toFloat(),(size.height/2).toFloat())
                    // Comparing first stops an unchanged layout from rewriting the state and
                    // calling the listener again.
                    if(position.value!=newPos)
                    {
                        position.value=newPos
                        onPositionChanged(newPos)
                    }
                }
                catch(_:Exception) {}
            }
            1->
            {
                coordinates as BitmapResult
                @Suppress("UNCHECKED_CAST") val onFinish=callback as (BitmapResult)->Unit
                state as MutableState<Boolean>
                state.value=true
                onFinish(coordinates)
            }
            else->
            {
                coordinates as BitmapResult
                @Suppress("UNCHECKED_CAST") val onFinish=callback as (BitmapResult)->Unit
                state as MutableState<Boolean>
                state.value=true
                onFinish(coordinates)
            }
        }
    }
}
