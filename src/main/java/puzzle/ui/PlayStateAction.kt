package puzzle.ui

import puzzle.drag.InputSource
import puzzle.drag.PlayState

// Modes 0 and 1 notify the container handler while active; the other modes activate the state unless it is locked.
class PlayStateAction(private val playState:PlayState, private val mode:Int):()->Unit
{
    override fun invoke()
    {
        when(mode)
        {
            0->
            {
                val source=InputSource.Container
                // Begin and end events reach the handler only while the state is active; otherwise
                // they are dropped.
                if(playState.active) playState.handlerFor(source).onBegin(playState.payload)
            }
            1->
            {
                val source=InputSource.Container
                if(playState.active) playState.handlerFor(source).onEnd(playState.payload)
            }
            2->
            {
                // A locked state is never activated here; active keeps whatever value it had.
                if(!playState.locked) playState.active=true
            }
            else->
            {
                if(!playState.locked) playState.active=true
            }
        }
    }
}
