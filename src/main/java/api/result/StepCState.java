package api.result;

import hm.c_2;

/**
 * Continuation for ApiRepository.loadPagedItems. On resume it stores the result and calls back
 * into that method with itself and zero arguments.
 */
public final class StepCState extends c_2 {
    public ApiRepository cachedOwner;
    public Object result;
    public int label;
    public final ApiRepository owner;

    public StepCState(ApiRepository repository, c_2 continuation) {
        super(continuation);
        this.owner = repository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Flags the resumed call so the suspend function continues its state machine.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadPagedItems(0, 0, this);
    }
}
