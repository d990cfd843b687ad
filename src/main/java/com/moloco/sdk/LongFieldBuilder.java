/*
 * Protobuf-lite builder whose one setter writes a long into the LongValueMessage it wraps.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class LongFieldBuilder extends
    com.google.protobuf.GeneratedMessageLite.Builder implements
    MessageLiteOrBuilder {
  public LongFieldBuilder(GeneratedMessageLite lite) {
    super(lite);
  }


  public final void setValue(long value) {
    // Copy first, so messages already built stay unchanged.
    copyOnWrite();
    LongValueMessage.setValue((LongValueMessage) instance, value);
  }
}
