/*
 * Abstract base for EffectRequest values; it declares no members of its own.
 */
package paging.state;

import mvi.EffectRequest;

public abstract class PagingCommand implements EffectRequest {
}
