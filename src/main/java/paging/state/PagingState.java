/*
 * Abstract base for LoadInitState and LoadMoreState, adding nothing to UiEffect.
 */
package paging.state;

import mvi.UiEffect;

public abstract class PagingState implements UiEffect {
}
