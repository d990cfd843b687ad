package audio

/**
 * Media3 AudioAttributes fields that ResponseConverter turns into platform AudioAttributes.
 */
data class AudioAttributesSpec(
    val contentType: Int,
    val flags: Int,
    val usage: Int,
    val allowedCapturePolicy: Int,
    val spatializationBehavior: Int,
)
