/*
 * Protobuf-lite builder that sets the three item fields of a ContainerMessage. Each setter copies
 * the instance on write, then hands it to ContainerMessage's static setter.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class ResponseBuilder extends
    com.google.protobuf.GeneratedMessageLite.Builder implements
    MessageLiteOrBuilder {
  /**
   * Any lite other than a ContainerMessage makes the cast in every setter fail.
   */
  public ResponseBuilder(GeneratedMessageLite lite) {
    super(lite);
  }


  public final void setThirdItem(com.moloco.sdk.ThirdItemMessage value) {
    copyOnWrite();
    ContainerMessage.setThirdItem((ContainerMessage) instance, value);
  }

  public final void setFirstItem(com.moloco.sdk.FirstItemMessage value) {
    copyOnWrite();
    ContainerMessage.setFirstItem((ContainerMessage) instance, value);
  }

  public final void setSecondItem(com.moloco.sdk.SecondItemMessage value) {
    copyOnWrite();
    ContainerMessage.setSecondItem((ContainerMessage) instance, value);
  }
}
