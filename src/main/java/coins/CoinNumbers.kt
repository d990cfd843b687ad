package coins

import effect.CoinInfo

/**
 * The coins of a coin flight that moves [total] coins (negative: a spend): up to five coins whose counts add up to
 * [total]; each one that lands changes the balance by its count.
 */
fun coinNumbers(total: Int): ArrayList<Any> {
    val count = minOf(5, maxOf(1, kotlin.math.abs(total)))
    val each = total / count
    return ArrayList<Any>((0 until count).map { i -> CoinInfo(if (i == count - 1) total - each * (count - 1) else each) })
}
