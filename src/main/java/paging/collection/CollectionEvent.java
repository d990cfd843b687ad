/*
 * Abstract base extended by LoadInitFail, LoadMoreSuccess and UnlockChange; it adds no members to
 * UiEffect.
 */
package paging.collection;

import mvi.UiEffect;

public abstract class CollectionEvent implements UiEffect {
}
