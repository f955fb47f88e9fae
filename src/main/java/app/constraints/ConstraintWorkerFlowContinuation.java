/*
 * Resumable state for the suspending ConstraintTrackingWorker.c call, which re-enters c with the
 * fixed owner each time it resumes.
 */
package app.constraints;

import androidx.work.impl.workers.ConstraintTrackingWorker;

import app.work.WorkState;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ConstraintWorkerFlowContinuation extends ContinuationImpl {
   /**
    * worker and state are left unset by this class and have no default beyond null.
    */
   public ConstraintTrackingWorker worker;
   public WorkState state;
   public Object result;
   public int label;
   /**
    * The final field, unlike worker, never changes after construction.
    */
   public final ConstraintTrackingWorker owner;

   public ConstraintWorkerFlowContinuation(ConstraintTrackingWorker owner, ContinuationImpl completion) {
       super(completion);
       this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
       this.result = result;
       // Sign bit marks the state machine as resumed
       label |= 0x80000000;
       return ConstraintTrackingWorker.c(owner, this);
   }
}
