package app.result.model

/** What a rewarded ad is watched for; the watermark removal (EventHandler 1, WatermarkRemoveCallback) is NGift. */
enum class RewardType { NGift }
