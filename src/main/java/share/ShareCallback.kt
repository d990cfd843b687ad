package share

/** Whoever asks app.media.shareImage to share; shareImage reports through its listener instead. */
interface ShareCallback
