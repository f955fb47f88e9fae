/*
 * Runnable that prefetches view holders ahead of need for a list of RecyclerViews. addPosition
 * records a scroll distance and posts this task when view.L is set and postTime is zero. run
 * derives a deadline from the latest drawing time of the visible views plus deadlineOffset, then
 * calls flushTasks. flushTasks gathers the prefetch positions of every visible view into reusable
 * PrefetchTarget entries, sorts them, and builds each one through prefetchPosition. It also
 * prefetches inside a nested RecyclerView held by a bound holder. postTime stays zero while no run
 * is pending.
 */
package layout.support;

import android.os.Trace;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

public final class PrefetchTask implements Runnable {
    public static final ThreadLocal threadLocal = new ThreadLocal();
    public static final pool.PrefetchComparator comparator = new pool.PrefetchComparator(3);
    /**
     * RecyclerViews this task serves; run and flushTasks walk it in list order.
     */
    public ArrayList views;
    /**
     * Nano time when the task was posted; zero means not posted, and run resets it in its finally
     * block.
     */
    public long postTime;
    /**
     * Added to the frame time in nanoseconds to form the prefetch deadline.
     */
    public long deadlineOffset;
    /**
     * Pool of PrefetchTarget entries reused across flushes; each is cleared after use, and a
     * target with a null view stops the processing loop.
     */
    public ArrayList taskList;

    /**
     * Fetches or builds a holder for one adapter position within the deadline and parks it for
     * reuse. It returns null without doing any work when a valid holder for that position is
     * already attached. It also returns null when tryGetViewHolder yields nothing.
     */
    public static ViewHolder prefetchPosition(RecyclerView recyclerView, int prefetchStart, long deadlineNs) {
        int childCount = recyclerView.z.getUnfilteredChildCount();
        for (int childIndex = 0; childIndex < childCount; childIndex++) {
            ViewHolder attached = RecyclerView.J(recyclerView.z.getUnfilteredChildAt(childIndex));
            // A valid holder for this position is already attached, nothing to prefetch.
            if (attached.position == prefetchStart && !attached.isInvalid()) {
                return null;
            }
        }
        Recycler recycler = recyclerView.w;
        ViewHolder holder;
        try {
            recyclerView.Q();
            holder = recycler.tryGetViewHolder(prefetchStart, deadlineNs);
            if (holder != null) {
                // A bound, valid holder goes through recycleView; an unbound or invalid one is
                // added straight to the pool, with false as the second argument.
                if (holder.isBound() && !holder.isInvalid()) {
                    recycler.recycleView(holder.itemView);
                } else {
                    recycler.addViewHolderToPool(holder, false);
                }
            }
        } finally {
            recyclerView.R(false);
        }
        return holder;
    }

    /**
     * Stores the scroll distances on the view's prefetch registry. Posting happens only while
     * postTime is zero, so repeated calls before run posts the task once.
     */
    public final void addPosition(RecyclerView view, int distanceX, int distanceY) {
        if (view.L && this.postTime == 0) {
            this.postTime = view.getNanoTime();
            view.post(this);
        }
        PrefetchRegistry registry = view.z0;
        registry.dx = distanceX;
        registry.dy = distanceY;
    }

    /**
     * Two passes over the views: the first counts prefetch positions to size the target list, and
     * the second fills the targets, reusing existing entries before it adds new ones.
     */
    public final void flushTasks(long deadlineNs) {
        ArrayList list = this.taskList;
        ArrayList arrayList = this.views;
        int viewCount = arrayList.size();
        int totalTaskCount = 0;
        for (int viewIndex = 0; viewIndex < viewCount; viewIndex += 1) {
            int taskCount;
            RecyclerView view = (RecyclerView) arrayList.get(viewIndex);
            // Window visibility 0 is View.VISIBLE; views in hidden windows add no tasks.
            if (view.getWindowVisibility() == 0) {
                PrefetchRegistry registry = view.z0;
                registry.collectPrefetchPositions(view, false);
                taskCount = registry.count;
            } else {
                taskCount = 0;
            }
            totalTaskCount += taskCount;
        }
        list.ensureCapacity(totalTaskCount);
        int taskIndex = 0;
        for (int viewIndex = 0; viewIndex < viewCount; viewIndex += 1) {
            RecyclerView view = (RecyclerView) arrayList.get(viewIndex);
            if (view.getWindowVisibility() == 0) {
                PrefetchRegistry registry = view.z0;
                int abs = Math.abs(registry.dx);
                // Velocity is the sum of the absolute scroll distances; for example, dx -30 and dy
                // 50 give 80.
                int viewVelocity = Math.abs(registry.dy) + abs;
                // prefetchArray holds pairs, with the position at an even index and its distance
                // at the next index, so count pairs span count*2 slots.
                for (int i = 0; i < registry.count * 2; i += 2) {
                    PrefetchTarget target;
                    if (taskIndex >= list.size()) {
                        target = new PrefetchTarget();
                        list.add(target);
                    } else {
                        target = (PrefetchTarget) list.get(taskIndex);
                    }
                    int distance = registry.prefetchArray[i + 1];
                    // A target no farther than the velocity is immediate: with velocity 80, a
                    // distance of 60 is immediate and 120 is not.
                    target.immediate = distance <= viewVelocity;
                    target.viewVelocity = viewVelocity;
                    target.distanceToItem = distance;
                    target.view = view;
                    target.position = registry.prefetchArray[i];
                    taskIndex += 1;
                }
            }
        }
        Collections.sort(list, comparator);
        for (int targetIndex = 0; targetIndex < list.size(); targetIndex += 1) {
            PrefetchTarget target = (PrefetchTarget) list.get(targetIndex);
            // A cleared target has a null view; reaching one ends the work for this flush.
            if (target.view == null) {
                break;
            }
            long j;
            // Immediate targets ignore the deadline by passing Long.MAX_VALUE.
            if (target.immediate) {
                j = Long.MAX_VALUE;
            } else {
                j = deadlineNs;
            }
            ViewHolder holder = prefetchPosition(target.view, target.position, j);
            // Only a bound, valid holder that carries a nested RecyclerView also gets its inner
            // list prefetched.
            if (holder != null && holder.nestedRecyclerView != null && holder.isBound() && !holder.isInvalid()) {
                RecyclerView view = (RecyclerView) holder.nestedRecyclerView.get();
                if (view != null) {
                    // When the nested view has children, all of them are recycled first, so the
                    // inner prefetch starts from an empty layout.
                    if (view.W && view.z.getUnfilteredChildCount() != 0) {
                        Recycler recycler = view.w;
                        ItemAnimator itemAnimator = view.i0;
                        if (itemAnimator != null) {
                            itemAnimator.endAnimations();
                        }
                        LayoutManager layoutManager = view.H;
                        if (layoutManager != null) {
                            layoutManager.removeAndRecycleAllViews(recycler);
                            view.H.removeAndRecycleScrap(recycler);
                        }
                        recycler.attachedScrap.clear();
                        recycler.recycleCachedViews();
                    }
                    PrefetchRegistry registry = view.z0;
                    // Positions are collected with true here, unlike false in the outer passes; a
                    // count of 0 skips the traced section.
                    registry.collectPrefetchPositions(view, true);
                    if (registry.count != 0) {
                        try {
                            int flags = app.compat.TraceSupport.flags;
                            Trace.beginSection("RV Nested Prefetch");
                            RecyclerState state = view.A0;
                            Adapter adapter = view.G;
                            // Before inner positions are fetched, the state is set to layout step
                            // 1 with the adapter's current item count, and the pre-layout,
                            // change-tracking and measuring flags are turned off.
                            state.layoutStep = 1;
                            state.itemCount = adapter.getItemCount();
                            state.inPreLayout = false;
                            state.trackOldChangeHolders = false;
                            state.isMeasuring = false;
                            for (int i = 0; i < registry.count * 2; i += 2) {
                                // Inner prefetches always use the real deadline, even when the
                                // outer target was immediate.
                                prefetchPosition(view, registry.prefetchArray[i], deadlineNs);
                            }
                        } finally {
                            int flags_2 = app.compat.TraceSupport.flags;
                            Trace.endSection();
                        }
                    }
                }
            }
            // Clearing the target drops its view reference and leaves the entry ready for the next
            // flush.
            target.immediate = false;
            target.viewVelocity = 0;
            target.distanceToItem = 0;
            target.view = null;
            target.position = 0;
        }
    }

    @Override // java.lang.Runnable
    public final void run() {
        ArrayList arrayList = this.views;
        try {
            int flags = app.compat.TraceSupport.flags;
            Trace.beginSection("RV Prefetch");
            if (!arrayList.isEmpty()) {
                int size = arrayList.size();
                long j = 0;
                long max;
                // Keeps the largest drawing time, in milliseconds, among visible views; if every
                // view is hidden it stays 0 and nothing is flushed.
                for (int index = 0; index < size; index += 1) {
                    View view = (RecyclerView) arrayList.get(index);
                    if (view.getWindowVisibility() == 0) {
                        max = Math.max(view.getDrawingTime(), j);
                    } else {
                        max = j;
                    }
                    j = max;
                }
                if (j != 0) {
                    // Example: a drawing time of 16 ms becomes 16,000,000 ns, and with a
                    // deadlineOffset of 4,000,000 the deadline is 20,000,000 ns.
                    long frameNanos = TimeUnit.MILLISECONDS.toNanos(j);
                    long flushOffset = this.deadlineOffset;
                    long deadlineNs = flushOffset + frameNanos;
                    flushTasks(deadlineNs);
                }
            }
        } finally {
            // Reset in finally so a later addPosition can post again even if flushing throws.
            this.postTime = 0;
            int flags = app.compat.TraceSupport.flags;
            Trace.endSection();
        }
    }
}
