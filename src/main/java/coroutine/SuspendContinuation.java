/*
 * Continuation object for suspendable code run by a CoroutineOwner. Its public fields keep values
 * across suspension points. Each resume stores the incoming value in result, flags label as
 * resumed and re-enters owner.execute with this same object, returning whatever execute returns.
 */
package coroutine;

import java.util.Iterator;
import java.util.Map;

import continuations.BaseContinuation;
import data.DataSource;

public final class SuspendContinuation extends BaseContinuation
{
    public final CoroutineOwner owner;   // 创建此续接的生成器
    public PieceState pieceState;
    public Iterator iterator;              // 迭代器
    public DataSource dataSource;            // 数据源
    public Object tempValue;               // 存储临时值
    public Map valueMap;                 // 存储值表
    public Object result;                  // 存储输入结果
    public Map resultMap;                // 存储结果表
    /**
     * invokeSuspend forces bit 31 on and never clears the lower bits, so label 2 becomes
     * 0x80000002, which is negative as an int.
     */
    public int label;                      // 标记值

    public SuspendContinuation(CoroutineOwner owner, BaseContinuation continuation)
    {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object param)
    {
        this.result = param;
        // 标记为恢复调用
        label |= 0x80000000;

        // execute receives this object, so it sees the result just stored and the flagged label.
        Object outcome = owner.execute(this);

        return outcome;
    }
}
