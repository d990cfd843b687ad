/*
 * Data event pairing a piece group with an ArrayList of pieces named oldList; toString prints both
 * under PieceJoinGroup.
 */
package app.puzzle.event

import com.renleria.puzzle.game.core.PieceGroup
import com.renleria.puzzle.game.core.PieceItem

data class PieceJoinGroupAction(
    val newGroup: PieceGroup,
    val oldList: ArrayList<PieceItem>,
) : com.facebook.appevents.j() {
    override fun toString(): String = "PieceJoinGroup(newGroup=$newGroup, oldList=$oldList)"
}
