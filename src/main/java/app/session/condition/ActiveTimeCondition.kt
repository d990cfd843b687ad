/*
 * Compares the user's active time, converted to whole minutes, with a fixed count.
 */
package app.session.condition

import app.compare.Comparison
import app.usage.UserRecord

/**
 * 活动时长条件
 * @param minutes 分钟数
 * @param equals 比较方式: EQ, LESS, GREAT
 */
class ActiveTimeCondition(
    val minutes: Long,
    val equals: Comparison
) : Condition2(EventType.ActiveTime) {
    
    override fun matches(): Boolean {
        val activeMs = UserRecord.instance.activeUserActiveTime
        // Integer division truncates, so 119999 ms counts as 1 minute and EQ with 2 fails.
        val activeMinutes = activeMs / 1000 / 60  // 转换为分钟
        
        return when (equals) {
            Comparison.EQ        -> activeMinutes == minutes
            Comparison.LESS      -> activeMinutes < minutes
            Comparison.GREAT     -> activeMinutes > minutes
        }
    }
}
