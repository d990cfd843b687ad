package com.moloco.sdk;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

// +--------------------------+
// | Message type             |
// +--------------------------+
public final class DeviceIdentity extends GeneratedMessageLite implements MessageLiteOrBuilder {

  private int bitField0_;
  public static final int IDFV_FIELD_NUMBER = 1;
  private String idfv_ = "";

  public static final int PRIVACY_FIELD_NUMBER = 2;
  private PrivacyMessage privacy_;

  /**
   * .PrivacyMessage privacy = 2;
   */
  public static void setPrivacy(DeviceIdentity instance, PrivacyMessage value)  {
    value.getClass();
    instance.privacy_  = value;
  }

  public static final int DEVICE_FIELD_NUMBER = 3;
  private DeviceMessage device_;

  /**
   * .DeviceMessage device = 3;
   */
  public static void setDevice(DeviceIdentity instance, DeviceMessage value)  {
    value.getClass();
    instance.device_  = value;
  }

  public static DeviceIdentity getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static DeviceIdentityBuilder newBuilder() {
    return (DeviceIdentityBuilder) DEFAULT_INSTANCE.createBuilder();
  }

  @Override
  @SuppressWarnings({"unchecked", "fallthrough"})
  public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new DeviceIdentity();
      }
      case NEW_BUILDER: {
        return new DeviceIdentityBuilder(getDefaultInstance());
      }
      case BUILD_MESSAGE_INFO: {
        java.lang.Object[] objects = new java.lang.Object[] {
          "bitField0_",
          "idfv_",
          "privacy_",
          "device_",
        };
        java.lang.String info =
            "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u1208\u0000" +
            "\u0002\t\u0003\t";
        return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<DeviceIdentity> parser = PARSER;
        if (parser == null) {
          synchronized (DeviceIdentity.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }

  private static final DeviceIdentity DEFAULT_INSTANCE;
  static {
    DeviceIdentity defaultInstance = new DeviceIdentity();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      DeviceIdentity.class, defaultInstance);
  }

  private static volatile com.google.protobuf.Parser<DeviceIdentity> PARSER;
}
