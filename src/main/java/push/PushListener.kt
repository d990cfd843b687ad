package push

/** Set on the push module (FcmMessageImpl.setListener) by the screen that handles push actions; until then they are dropped. */
interface PushListener
