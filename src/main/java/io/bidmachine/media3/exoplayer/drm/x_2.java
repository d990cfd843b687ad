/*
 * Wraps one of three static OfflineLicenseHelper callbacks as a Runnable, together with its
 * request data, DRM session and helper, so the call can be run later. The mode field chooses the
 * callback when run() executes.
 */
package io.bidmachine.media3.exoplayer.drm;

import app.errors.DrmRequestData;

public final class x_2 implements Runnable {

  /** Selects which OfflineLicenseHelper callback {@link #run()} invokes. */
  public final int mode;

  public final OfflineLicenseHelper helper;
  public final DrmRequestData requestData;
  public final DrmSession session;

  /**
   * This constructor always sets mode to 1, so run() goes to d.
   */
  public x_2(
      DrmRequestData drmRequestData, DrmSession currentDrmSession, OfflineLicenseHelper offlineLicenseHelper) {
    this.mode = 1;
    helper = offlineLicenseHelper;
    session = currentDrmSession;
    requestData = drmRequestData;
  }

  public x_2(
      OfflineLicenseHelper offlineLicenseHelper, DrmRequestData drmRequestData, DrmSession currentDrmSession, int mode) {
    this.mode = mode;
    helper = offlineLicenseHelper;
    requestData = drmRequestData;
    session = currentDrmSession;
  }

  @Override
  public void run() {
    // Mode 0 calls e and mode 1 calls d. Any other value, negatives included, falls to c. All
    // three get request data, session and helper in that order, whichever constructor was used.
    switch (mode) {
      case 0:
        OfflineLicenseHelper.e(requestData, session, helper);
        break;
      case 1:
        OfflineLicenseHelper.d(requestData, session, helper);
        break;
      default:
        OfflineLicenseHelper.c(requestData, session, helper);
        break;
    }
  }
}
