package app.session

/** The remote settings holder that env.SystemInfo makes once (ActionDispatcher(9)); it holds no value yet. */
class RemoteSettings
