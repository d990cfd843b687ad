package app.puzzle.ui;

import androidx.compose.ui.platform.ViewConfiguration;

/**
 * Delegates to another ViewConfiguration, doubling the touch slop.
 */
public final class ViewConfigurationWrapper implements ViewConfiguration {

	public final ViewConfiguration delegate;

	public ViewConfigurationWrapper(ViewConfiguration viewConfiguration) {
		this.delegate = viewConfiguration;
	}

	@Override
	public final long getLongPressTimeoutMillis() {
		return this.delegate.getLongPressTimeoutMillis();
	}

	@Override
	public final float getTouchSlop() {
		// Only getTouchSlop() differs from the delegate: 8f becomes 16f. Every other member passes straight
		// through.
		return this.delegate.getTouchSlop() * 2;
	}

	@Override
	public final long getDoubleTapTimeoutMillis() {
		return this.delegate.getDoubleTapTimeoutMillis();
	}

	@Override
	public final long getDoubleTapMinTimeMillis() {
		return this.delegate.getDoubleTapMinTimeMillis();
	}
}
