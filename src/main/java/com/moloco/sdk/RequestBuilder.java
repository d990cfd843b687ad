/*
 * Protobuf-lite builder for SessionMessage. Each setter first calls copyOnWrite, then passes the
 * cast instance to the matching static setter on SessionMessage, which stores the value. Setters
 * return void, so calls cannot be chained, and the finished message comes from the base Builder.
 */
package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class RequestBuilder extends
    com.google.protobuf.GeneratedMessageLite.Builder implements
    MessageLiteOrBuilder {
  /**
   * The lite passed in must be a SessionMessage, or the cast in every setter throws
   * ClassCastException.
   */
  public RequestBuilder(GeneratedMessageLite lite) {
    super(lite);
  }


  public final void setTimestamp(com.moloco.sdk.LongValueMessage value) {
    // copyOnWrite gives the builder its own instance before any write, so a message already
    // returned by build() is not altered.
    copyOnWrite();
    SessionMessage.setTimestamp((SessionMessage) instance, value);
  }

  public final void setNested(com.moloco.sdk.NestedMessage value) {
    copyOnWrite();
    SessionMessage.setNested((SessionMessage) instance, value);
  }

  /**
   * The count is a primitive long, so unlike the object setters it can never be given a null.
   */
  public final void setCount(long value) {
    copyOnWrite();
    SessionMessage.setCount((SessionMessage) instance, value);
  }

  public final void setRequest(com.moloco.sdk.RequestMessage value) {
    copyOnWrite();
    SessionMessage.setRequest((SessionMessage) instance, value);
  }

  public final void setConfig(com.moloco.sdk.ConfigMessage value) {
    copyOnWrite();
    SessionMessage.setConfig((SessionMessage) instance, value);
  }

  public final void setUrl(String value) {
    copyOnWrite();
    SessionMessage.setUrl((SessionMessage) instance, value);
  }

  public final void setAppInfo(com.moloco.sdk.AppInfoMessage value) {
    copyOnWrite();
    SessionMessage.setAppInfo((SessionMessage) instance, value);
  }

  public final void setSdkInfo(com.moloco.sdk.SdkInfoMessage value) {
    copyOnWrite();
    SessionMessage.setSdkInfo((SessionMessage) instance, value);
  }

  public final void setEmptyMessage(com.moloco.sdk.EmptyMessage value) {
    copyOnWrite();
    SessionMessage.setEmptyMessage((SessionMessage) instance, value);
  }

  public final void setMetadata(com.moloco.sdk.MetadataMessage value) {
    copyOnWrite();
    SessionMessage.setMetadata((SessionMessage) instance, value);
  }

  public final void setSessionId(String value) {
    copyOnWrite();
    SessionMessage.setSessionId((SessionMessage) instance, value);
  }
}
