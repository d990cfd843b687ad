/*
 * Wraps a capture controller as a Compose modifier element: create builds a node bound to it, and
 * equality by controller lets Compose skip update when the same controller is passed again.
 */
package com.renleria.puzzle.capturable

import androidx.compose.ui.node.ModifierNodeElement
import capturablenode.CapturableModifierNode
import capturecontroller.CaptureController

internal class CapturableModifierNodeElement(private val controller: CaptureController) :
    ModifierNodeElement<CapturableModifierNode>() {

    override fun create(): CapturableModifierNode = CapturableModifierNode(controller)

    override fun update(node: CapturableModifierNode) {
        // The existing node is kept and only pointed at the new controller, rather than rebuilt.
        node.currentController.value = controller
    }

    override fun hashCode(): Int = controller.hashCode()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CapturableModifierNodeElement) return false
        return controller == other.controller
    }

    override fun toString(): String = "CapturableModifierNodeElement(controller=$controller)"
}
