/*
 * Holds the suspended state of MainViewModel.loadInit: the saved values, the last result and the
 * resume label. On resumption it re-enters loadInit with a null bean and passes itself along.
 */
package app.launch;

import com.renleria.puzzle.bean.InitBean;
import coroutine.BaseContinuation;

public final class InitContinuation extends BaseContinuation {
   public Object saved;
   public InitBean savedBean;
   public Object result;
   public int label;
   public final MainViewModel viewModel;

   public InitContinuation(MainViewModel viewModel, BaseContinuation completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit while keeping the low bits, so label 1 becomes 0x80000001.
      this.label = Integer.MIN_VALUE | this.label;
      return MainViewModel.loadInit(this.viewModel, (InitBean)null, this);
   }
}
