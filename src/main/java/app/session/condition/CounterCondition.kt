/*
 * Compares one counter, picked by conditionKind, with a threshold; the same kind code also selects
 * the event type passed to Condition2.
 */
package app.session.condition

import ads.AdState
import app.compare.Comparison
import app.puzzle.stats.PuzzleStats
import app.session.AdTimerRegistry
import app.usage.UserStats

/**
 * 计数条件（用于完成图片数、广告次数、打开图片数、安装天数、奖励广告、tips 使用等）
 * @param threshold 阈值
 * @param equals 比较方式: EQ, LESS, GREAT
 * @param conditionKind 条件类型: 0=完成图片数, 1=安装天数, 2=插屏广告, 3=打开图片, 4=奖励广告, 5=Tips使用
 */
class CounterCondition(
    val threshold: Int,
    val equals: Comparison,
    val conditionKind: Int
) : Condition2(
    when (conditionKind) {
        /**
         * Codes outside 1 to 5, including 0, map to CompletePic.
         */
        1 -> EventType.InstallDay
        2 -> EventType.InterAds
        3 -> EventType.OpenPic
        4 -> EventType.RewardAds
        5 -> EventType.TipsUsed
        else -> EventType.CompletePic
    }
) {
    override fun matches(): Boolean {
        // The count comes from ad state, puzzle stats, the timer registry's day count or user
        // stats, depending on kind.
        val currentValue = when (conditionKind) {
            2 -> AdState.interAdsCount()
            3 -> PuzzleStats.getPicOpenedCount()
            1 -> AdTimerRegistry.record.dayCount()
            4 -> AdState.rewardAdsCount()
            0 -> PuzzleStats.getFinishedPicCount()
            else -> UserStats.completePicCount()
        }
        
        // Only EQ matches equality: with threshold 3, GREAT needs a count of at least 4 and LESS
        // at most 2.
        return when (equals) {
            Comparison.EQ        -> currentValue == threshold
            Comparison.LESS      -> currentValue < threshold
            Comparison.GREAT     -> currentValue > threshold
        }
    }
}
