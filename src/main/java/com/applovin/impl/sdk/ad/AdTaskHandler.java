/*
 * One handler object serves four callback interfaces, and the method that gets invoked decides how
 * the two object fields are cast. Each method casts the fields to the types its target needs and
 * forwards them to a static method, a task chain or a task constructor. A handler built for one
 * interface and invoked through another fails with ClassCastException. The flag is passed on
 * unchanged by every callback method.
 */
package com.applovin.impl.sdk.ad;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

import androidx.arch.core.util.Function;

import com.applovin.impl.f5;
import com.facebook.appevents.Ill1L1lILi1;
import com.google.android.gms.common.util.PlatformVersion;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.yandex.mobile.ads.impl.b62;
import com.yandex.mobile.ads.impl.k00;

import collect.MediaParserBuilder;
import collect.MediaParserConfig;
import collect.MediaParserFactory;

import adgroup.AdGroupSpec;

import adtask.AdItemTask;
import adtask.AdRequestContext;
import adtask.AdTaskCallback;
import adtask.RequestContext;
import adtask.RequestContextWrapper;

import java.util.List;

/* Shared callback for several interfaces; what the two object fields hold depends on which interface is invoked. */
public final class AdTaskHandler implements Function, Continuation, k00.g.a, AdTaskCallback {
    public final Object receiver;
    public final Object argument;
    public final boolean flag;

    public AdTaskHandler(boolean flag, Object receiver, Object argument) {
        this.receiver = receiver;
        this.argument = argument;
        this.flag = flag;
    }

    /**
     * The receiver must be a k00 and the argument a k00.c. The static helper computes the list
     * from them, the flag and the call's own parameters.
     */
    @Override
    public List a(int i, b62 phase, int[] order) {
        k00 loader = (k00) this.receiver;
        k00.c options = (k00.c) this.argument;
        boolean flag = this.flag;
        return k00.II1IlLi1iL(loader, options, flag, i, phase, order);
    }

    /**
     * The receiver must be a b, the argument a MotionEvent, and the function's input an f5.
     */
    @Override
    public Object apply(Object obj) {
        return b.IILiiIiLIi1i((b) this.receiver, (MotionEvent) this.argument, this.flag, (f5) obj);
    }

    /**
     * The version check runs first, so below Android O the task's result is never read and the
     * task comes back unchanged.
     */
    @Override
    public Object then(Task task) {
        Context context = (Context) this.receiver;
        Intent intent = (Intent) this.argument;
        boolean flag = this.flag;
        // Result code 402 on Android O and later is retried through the messaging service binding
        if (PlatformVersion.isAtLeastO() && ((Integer) task.getResult()).intValue() == 402) {
            return com.google.firebase.messaging.iLlll1lIIL_2.i1lLLiILI(context, intent, flag).continueWith(new androidx.arch.core.executor.i1lLLiILI_2(1), new Ill1L1lILi1(6));
        }
        return task;
    }

    /**
     * Builds one AdItemTask per member of the group. For example, count 3 gives tasks for indexes
     * 0, 1 and 2, which read supportFlags[0] to supportFlags[2]. supportFlags must therefore hold
     * at least count entries or the loop throws ArrayIndexOutOfBoundsException.
     */
    @Override
    public MediaParserConfig createAdTasks(int i, AdGroupSpec adGroupSpec, int[] supportFlags) {
        RequestContext requestContext = (RequestContext) this.receiver;
        AdRequestContext adRequestContext = (AdRequestContext) this.argument;
        // A single wrapper is shared by every task built in this call.
        RequestContextWrapper requestContextWrapper = new RequestContextWrapper(requestContext);
        MediaParserBuilder tasks = MediaParserFactory.newBuilder();
        for (int index = 0; index < adGroupSpec.count; index++) {
            tasks.add(new AdItemTask(i, adGroupSpec, index, adRequestContext, supportFlags[index], this.flag, requestContextWrapper));
        }
        // A count of 0 builds an empty result.
        return tasks.build();
    }
}
