package actions

/**
 * DivKit action binder, held by ResponseConverter's ActionBinder form. No member is read here.
 */
interface ActionBinder
