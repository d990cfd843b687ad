package watermark

/** Corner the watermark goes in; ImageSaver draws it bottom-end. */
enum class WatermarkAlign {
    BottomEnd,
}
