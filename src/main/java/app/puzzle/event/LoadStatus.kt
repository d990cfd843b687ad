/*
 * Makes the loader's LoadStatus reachable under the play event package.
 */
package app.puzzle.event

typealias LoadStatus = app.load.LoadStatus
