package app.puzzle.ui;

import androidx.compose.ui.platform.ViewConfiguration;

/**
 * Delegates to another ViewConfiguration, doubling the float value returned by c().
 */
public final class ViewConfigurationWrapper implements ViewConfiguration {

	public final ViewConfiguration delegate;

	public ViewConfigurationWrapper(ViewConfiguration viewConfiguration) {
		this.delegate = viewConfiguration;
	}

	@Override
	public final long a() {
		return this.delegate.a();
	}

	@Override
	public final float c() {
		// Only c() differs from the delegate: 8f becomes 16f. Every other member passes straight
		// through.
		return this.delegate.c() * 2;
	}

	@Override
	public final long e() {
		return this.delegate.e();
	}

	@Override
	public final long f() {
		return this.delegate.f();
	}

	@Override
	public final long g() {
		return this.delegate.g();
	}
}
