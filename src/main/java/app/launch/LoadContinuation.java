/*
 * Holds the suspended state of MainViewModel.setLoadStatus, including the saved view model, bean
 * and status. On resumption it re-enters that method with null arguments and passes itself as the
 * continuation.
 */
package app.launch;

import com.renleria.puzzle.bean.InitBean;
import coroutine.BaseContinuation;
import status.LoadStatus;

public final class LoadContinuation extends BaseContinuation {
   public MainViewModel savedViewModel;
   public InitBean savedBean;
   public LoadStatus savedStatus;
   public Object result;
   public int label;
   public final MainViewModel viewModel;

   public LoadContinuation(MainViewModel viewModel, BaseContinuation completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the sign bit while keeping the low bits, so label 2 becomes 0x80000002.
      this.label = Integer.MIN_VALUE | this.label;
      return this.viewModel.setLoadStatus((InitBean)null, (LoadStatus)null, this);
   }
}
