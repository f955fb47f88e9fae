/*
 * A general-purpose holder with three untyped slots (holder, source and extra) whose meaning
 * depends entirely on the constructor that filled them. Each method casts the slots to the types
 * its own constructor stored, so a method must only be called on an instance built by that
 * constructor. The roles covered are: a per-state animator list; emoji scanning over a code-point
 * trie with a cached glyph check; size reporting for an ExtendedFloatingActionButton; a
 * styled-attribute reader that must be recycled; a provider that builds a scheduler instance; a
 * task-completion hook that removes a key and cancels a future; and building JobScheduler upload
 * jobs.
 */
package app.transport;

import L.s_2;

import L6.i_2;

import N5.L4_2;
import N5.z0_2;

import Y.I_2;

import android.animation.ValueAnimator;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.PersistableBundle;
import android.text.Editable;
import android.text.Selection;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.internal.ads.Ye;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import j.G_2;
import j.p_2;

import j0.k;

import j5.g_2;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;
import java.util.zip.Adler32;

import n0.m_2;
import n0.q_2;
import n0.u;

import o.N_2;
import o.t_2;

import s1.n_2;

import s6.f_2;

import w6.e_2;

public final class JobSchedulerTransport implements e5.b_2, W5.d_2, f_2 {
    public final Object holder;
    public Object source;
    public Object extra;
    public static JobSchedulerTransport instance;

    /**
     * Animator-list form: holder collects state/animator tuples, and extra is one listener built
     * around this instance that addAnimator attaches to every animator.
     */
    public JobSchedulerTransport() {
        this.holder = new ArrayList<>();
        this.source = null;
        this.extra = new E6.f_2(9, this);
    }

    /**
     * Reads the attributes with a default style resource of 0. The returned reader owns the
     * TypedArray, and the caller must call recycle() when finished.
     */
    public static JobSchedulerTransport obtain(Context context, AttributeSet attributeSet, int[] attrs, int defStyleAttr) {
        return new JobSchedulerTransport(context, context.obtainStyledAttributes(attributeSet, attrs, defStyleAttr, 0));
    }

    public JobSchedulerTransport(Context context, TypedArray typedArray) {
        this.holder = context;
        this.source = typedArray;
    }

    public JobSchedulerTransport(Context context, LocationManager locationManager) {
        this.extra = new G_2();
        this.holder = context;
        this.source = locationManager;
    }

    /**
     * Emoji form: source is the metadata repo searched by processEmoji, and extra is the glyph
     * checker used by hasGlyph. Each entry of emojiSet must be an int[] of code points. Each entry
     * becomes a string and is scanned once with a limit of one emoji and processAll true, so the
     * glyph check is skipped. An empty set does no work.
     */
    public JobSchedulerTransport(Ye metadataRepo, p_2 spanFactory, n0.d_2 glyphChecker, Set emojiSet) {
        this.holder = spanFactory;
        this.source = metadataRepo;
        this.extra = glyphChecker;
        if (!emojiSet.isEmpty()) {
            for (int[] codePoints : (Set<int[]>) emojiSet) {
                String emoji = new String(codePoints, 0, codePoints.length);
                i_2 callback = new i_2(emoji, 3);
                processEmoji(emoji, 0, emoji.length(), 1, true, callback);
            }
        }
    }

    /**
     * Size form: extra is the button whose e0/f0 fields give the requested width and height,
     * holder gives the parent size, and source gives the wrapped content size.
     */
    public JobSchedulerTransport(ExtendedFloatingActionButton button, l1.c_2 size, p0.a_2 sizeSource) {
        this.extra = button;
        this.holder = size;
        this.source = sizeSource;
    }

    public JobSchedulerTransport(Object first, Object second, Object third) {
        this.holder = first;
        this.source = second;
        this.extra = third;
    }

    /**
     * Builds two lists parallel to the input. For each element i, holder gets an n_2 made from b.w
     * and source gets c.i(), so both lists share the input's indexes.
     */
    public JobSchedulerTransport(List list) {
        this.extra = list;
        this.holder = new ArrayList<>(list.size());
        this.source = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            ArrayList paths = (ArrayList) this.holder;
            s_2 shape = ((w1.f_2) list.get(i)).b;
            paths.add(new n_2((List) shape.w));
            v1.a_2 opacity = ((w1.f_2) list.get(i)).c;
            ((ArrayList) this.source).add(opacity.i());
        }
    }

    public JobSchedulerTransport(w6.b_2 callback, View view) {
        int sdkInt = Build.VERSION.SDK_INT;
        // On API 34 and up holder is an e_2, on 33 a c_2, and below 33 it is null, so callers must
        // handle a missing holder on older devices.
        this.holder = sdkInt >= 34 ? new e_2() : sdkInt >= 33 ? new w6.c_2() : null;
        this.source = callback;
        this.extra = view;
    }

    public void addAnimator(int[] stateSpec, ValueAnimator animator) {
        k tuple = new k(stateSpec, animator);
        // The same listener instance is shared by every animator added.
        animator.addListener((E6.f_2) this.extra);
        ((ArrayList) this.holder).add(tuple);
    }

    @Override
    public int b() {
        return ((ExtendedFloatingActionButton) this.extra).V;
    }

    @Override
    public int d() {
        return ((ExtendedFloatingActionButton) this.extra).U;
    }

    @Override
    public int getHeight() {
        // -1 (MATCH_PARENT) takes the parent's height; 0 and -2 (WRAP_CONTENT) take the button's
        // measured height; any other value is an explicit size in pixels.
        int height = ((ExtendedFloatingActionButton) this.extra).f0;
        if (height == -1) return ((l1.c_2) this.holder).getHeight();
        if (height == 0 || height == -2) return ((ExtendedFloatingActionButton) ((p0.a_2) this.source).v).getMeasuredHeight();
        return height;
    }

    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        ExtendedFloatingActionButton button = (ExtendedFloatingActionButton) this.extra;
        int width;
        // 0 is treated as WRAP_CONTENT for both dimensions. For example e0 = 120 and f0 = 0 give
        // params of (120, -2).
        if (button.e0 == 0) {
            width = -2;
        } else {
            width = button.e0;
        }
        int height = -2;
        if (button.f0 != 0) {
            height = button.f0;
        }
        return new ViewGroup.LayoutParams(width, height);
    }

    @Override
    public int getWidth() {
        // Same mapping as getHeight, except that the wrap cases use the size source's width rather
        // than a measured width.
        int width = ((ExtendedFloatingActionButton) this.extra).e0;
        if (width == -1) return ((l1.c_2) this.holder).getWidth();
        if (width == 0) return ((p0.a_2) this.source).getWidth();
        if (width == -2) return ((p0.a_2) this.source).getWidth();
        return width;
    }

    public boolean hasGlyph(CharSequence sequence, int start, int end, n0.t_2 metadata) {
        // The low two bits of metadata.c cache the check: 0 means not yet checked, 1 means no
        // glyph and 2 means a glyph exists. Only the first call for a given metadata object does
        // the Paint lookup.
        if ((metadata.c & 3) == 0) {
            I_2 table = metadata.b();
            int offset = table.a(8);
            if (offset != 0) {
                ((ByteBuffer) table.y).getShort(offset + table.v);
            }
            n0.d_2 glyphChecker = (n0.d_2) this.extra;
            ThreadLocal builderHolder = n0.d_2.b;
            // Each thread keeps one StringBuilder, which is cleared before every use, so
            // concurrent checks do not share text.
            if (builderHolder.get() == null) {
                builderHolder.set(new StringBuilder());
            }
            StringBuilder builder = (StringBuilder) builderHolder.get();
            builder.setLength(0);
            for (; start < end; start++) {
                builder.append(sequence.charAt(start));
            }
            Paint paint = glyphChecker.a;
            boolean glyphPresent = paint.hasGlyph(builder.toString());
            int flags = metadata.c & 4;
            // Bit 4 is kept, and the old low bits are replaced by 2 (present) or 1 (absent).
            metadata.c = glyphPresent ? flags | 2 : flags | 1;
        }
        // Returns true only when the cached result is 2.
        return (metadata.c & 3) == 2;
    }

    public static boolean handleDeleteKey(Editable editable, KeyEvent keyEvent, boolean forwardDelete) {
        // Acts only on a plain delete key with a collapsed cursor and at least one u span under
        // it. Returning false lets the caller handle the key normally.
        if (!KeyEvent.metaStateHasNoModifiers(keyEvent.getMetaState())) return false;
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        if (selectionStart == -1) return false;
        if (selectionEnd == -1) return false;
        if (selectionStart != selectionEnd) return false;
        u[] spans = editable.getSpans(selectionStart, selectionEnd, u.class);
        if (spans == null) return false;
        if (spans.length <= 0) return false;
        for (u span : spans) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            // Deletes the whole span on forward-delete at its start, on backspace at its end, or
            // with the cursor strictly inside it. For example, with a span at [3,5] and the cursor
            // at 5, backspace removes 3..5. Only the first matching span is removed.
            if (forwardDelete && spanStart == selectionStart || !forwardDelete && spanEnd == selectionStart
                    || selectionStart > spanStart && selectionStart < spanEnd) {
                editable.delete(spanStart, spanEnd);
                return true;
            }
        }
        return false;
    }

    public ColorStateList getColorStateList(int index) {
        TypedArray typedArray = (TypedArray) this.source;
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            // A non-zero resource id is resolved through the context first, and the raw TypedArray
            // value is used only when that yields null or no id is present.
            if (resourceId != 0) {
                ColorStateList colorStateList = M.c_2.c((Context) this.holder, resourceId);
                if (colorStateList != null) {
                    return colorStateList;
                }
            }
        }
        return typedArray.getColorStateList(index);
    }

    public Drawable getDrawable(int index) {
        TypedArray typedArray = (TypedArray) this.source;
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                // Unlike getColorStateList, this returns the context lookup's result directly,
                // with no fallback when it is null.
                return L4_2.a((Context) this.holder, resourceId);
            }
        }
        return typedArray.getDrawable(index);
    }

    public Drawable getDrawableCompat(int index) {
        TypedArray typedArray = (TypedArray) this.source;
        if (typedArray.hasValue(index)) {
            int resourceId = typedArray.getResourceId(index, 0);
            if (resourceId != 0) {
                t_2 resourceManager = t_2.a();
                Context context = (Context) this.holder;
                // The shared resource manager is locked so that concurrent lookups do not run on
                // it at the same time.
                synchronized (resourceManager) {
                    return resourceManager.a.d(context, resourceId, true);
                }
            }
        }
        // Unlike getDrawable, an attribute without a resource id gives null instead of the
        // TypedArray's value.
        return null;
    }

    public Typeface getTypeface(int index, int style, N_2 callback) {
        int resourceId = ((TypedArray) this.source).getResourceId(index, 0);
        if (resourceId == 0) {
            return null;
        }
        // extra is created lazily as a TypedValue and reused as scratch space by later calls.
        if (this.extra == null) {
            this.extra = new TypedValue();
        }
        Context context = (Context) this.holder;
        // A restricted context cannot load font resources, so it gets null.
        if (!context.isRestricted()) {
            return O.k.a(context, resourceId, (TypedValue) this.extra, style, callback, true, false);
        }
        return null;
    }

    @Override
    public Object get() {
        Context context = (Context) ((o8.a_2) this.holder).get();
        j5.d_2 eventStore = (j5.d_2) ((o8.a_2) this.source).get();
        i5.a_2 config = (i5.a_2) ((ConfigProvider) this.extra).get();
        // The three-argument constructor puts context in holder, the event store in source and the
        // config in extra, which are the types scheduleJob casts them to.
        return new JobSchedulerTransport(context, eventStore, config);
    }

    public void recycle() {
        ((TypedArray) this.source).recycle();
    }

    public Object processEmoji(CharSequence sequence, int index, int end, int maxEmojiCount, boolean processAll, m_2 callback) {
        // The walk starts at the trie root from the repo. state.a == 2 means a match is in
        // progress, state.c is the current node, state.f counts the code points matched and
        // state.d keeps the last completed emoji node.
        n0.n_2 state = new n0.n_2((q_2) ((Ye) this.source).y);
        int codePoint = Character.codePointAt(sequence, index);
        int emojiCount = 0;
        boolean keepProcessing = true;
        outer: while (true) {
            // Each pass of the outer loop begins a new candidate emoji at the current index.
            int emojiStart = index;
            while (index < end && emojiCount < maxEmojiCount && keepProcessing) {
                SparseArray children = state.c.a;
                q_2 node;
                if (children == null) {
                    node = null;
                } else {
                    node = (q_2) children.get(codePoint);
                }
                // 1 = no match, restart after the first code point; 2 = keep walking; 3 = emoji found
                int action;
                if (state.a != 2) {
                    if (node == null) {
                        state.a();
                        action = 1;
                    } else {
                        state.a = 2;
                        state.c = node;
                        state.f = 1;
                        action = 2;
                    }
                } else if (node != null) {
                    state.c = node;
                    state.f++;
                    action = 2;
                } else if (codePoint == 65038) {
                    state.a();
                    action = 1;
                } else if (codePoint != 65039) {
                    q_2 current = state.c;
                    if (current.b != null) {
                        // A match of a single code point counts only when state.b() accepts it;
                        // longer matches count as soon as the node has emoji data.
                        if (state.f == 1) {
                            if (!state.b()) {
                                state.a();
                                action = 1;
                            } else {
                                state.d = state.c;
                                state.a();
                                action = 3;
                            }
                        } else {
                            state.d = current;
                            state.a();
                            action = 3;
                        }
                    } else {
                        state.a();
                        action = 1;
                    }
                } else {
                    action = 2;
                }
                state.e = codePoint;
                if (action != 1) {
                    if (action != 2) {
                        if (action != 3) {
                            continue;
                        }
                        // Without processAll, an emoji the font can already draw is skipped
                        // without a callback or any count. Because index was not advanced for an
                        // action-3 result, the next pass starts at the code point that ended the
                        // emoji.
                        if (!processAll && hasGlyph(sequence, emojiStart, index, state.d.b)) {
                            continue outer;
                        }
                        // The callback receives [emojiStart, index). Its return value can stop the
                        // scan, and each reported emoji counts toward maxEmojiCount.
                        keepProcessing = callback.b(sequence, emojiStart, index, state.d.b);
                        emojiCount++;
                        continue outer;
                    }
                    index = Character.charCount(codePoint) + index;
                    if (index < end) {
                        codePoint = Character.codePointAt(sequence, index);
                    }
                    continue;
                }
                // On a failed match, scanning restarts one code point after emojiStart, so an
                // emoji starting inside a failed prefix is still found.
                index = Character.charCount(Character.codePointAt(sequence, emojiStart)) + emojiStart;
                if (index < end) {
                    codePoint = Character.codePointAt(sequence, index);
                }
                continue outer;
            }
            // Handles an emoji that runs to the end of the input, which never meets a non-matching
            // code point to complete it inside the loop. It applies the same count,
            // keep-processing and glyph rules.
            if (state.a == 2 && state.c.b != null && (state.f > 1 || state.b()) && emojiCount < maxEmojiCount && keepProcessing
                    && (processAll || !hasGlyph(sequence, emojiStart, index, state.c.b))) {
                callback.b(sequence, emojiStart, index, state.c.b);
            }
            return callback.a();
        }
    }

    @Override
    public void onComplete(W5.i_2 task) {
        r5.c_2 registry = (r5.c_2) this.holder;
        String key = (String) this.source;
        Future future = (ScheduledFuture) this.extra;
        // The key is removed under the registry's own map lock. The future is then cancelled
        // without interrupting it if it is already running.
        synchronized (registry.a) {
            registry.a.remove(key);
        }
        future.cancel(false);
    }

    public void scheduleJob(c5.k transportContext, int attemptNumber, boolean force) {
        i5.a_2 config = (i5.a_2) this.extra;
        Context context = (Context) this.holder;
        ComponentName componentName = new ComponentName(context, JobInfoSchedulerService.class);
        JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");

        // The job id is an Adler32 over the package name, backend name, 4-byte priority and
        // optional extras, cast to int. The same transport context therefore always gets the same
        // id, and scheduling again replaces its job.
        Adler32 checksum = new Adler32();
        checksum.update(context.getPackageName().getBytes(Charset.forName("UTF-8")));
        String backendName = transportContext.a;
        checksum.update(backendName.getBytes(Charset.forName("UTF-8")));
        ByteBuffer buffer = ByteBuffer.allocate(4);
        Z4.d_2 priority = transportContext.c;
        checksum.update(buffer.putInt(m5.a_2.a(priority)).array());
        byte[] extras = transportContext.b;
        if (extras != null) {
            checksum.update(extras);
        }
        int jobId = (int) checksum.getValue();
        // Without force, an existing job for this id with an equal or higher attempt number wins
        // and nothing is scheduled. A lower pending attempt is replaced.
        if (!force) {
            Iterator<JobInfo> iterator = jobScheduler.getAllPendingJobs().iterator();
            while (iterator.hasNext()) {
                JobInfo info = iterator.next();
                int pendingAttempt = info.getExtras().getInt("attemptNumber");
                if (info.getId() == jobId) {
                    if (pendingAttempt >= attemptNumber) {
                        z0_2.a("JobInfoScheduler", "Upload for context %s is already scheduled. Returning...", transportContext);
                        return;
                    }
                    break;
                }
            }
        }
        Cursor cursor = ((g_2) (j5.d_2) this.source).a()
                .rawQuery("SELECT next_request_ms FROM transport_contexts WHERE backend_name = ? and priority = ?",
                new String[]{backendName, String.valueOf(m5.a_2.a(priority))});
        Long nextRequestMs;
        try {
            // When the context has no row, the next request time is 0.
            if (cursor.moveToNext()) {
                nextRequestMs = cursor.getLong(0);
            } else {
                nextRequestMs = 0L;
            }
        } finally {
            cursor.close();
        }
        long nextRequest = nextRequestMs;
        JobInfo.Builder builder = new JobInfo.Builder(jobId, componentName);
        // The delay comes from the config, based on priority, the backend's next allowed request
        // time and the attempt number.
        builder.setMinimumLatency(config.a(priority, nextRequest, attemptNumber));
        Set flags = ((i5.b_2) config.b.get(priority)).c;
        // 2 requires an unmetered network and 1 accepts any network.
        if (flags.contains(i5.c_2.NETWORK_UNMETERED)) {
            builder.setRequiredNetworkType(2);
        } else {
            builder.setRequiredNetworkType(1);
        }
        if (flags.contains(i5.c_2.DEVICE_CHARGING)) {
            builder.setRequiresCharging(true);
        }
        if (flags.contains(i5.c_2.DEVICE_IDLE)) {
            builder.setRequiresDeviceIdle(true);
        }
        // The extras record the attempt number, backend name, priority and Base64 extras (flag 0 =
        // DEFAULT), so the scheduled job carries what identifies its context.
        PersistableBundle bundle = new PersistableBundle();
        bundle.putInt("attemptNumber", attemptNumber);
        bundle.putString("backendName", backendName);
        bundle.putInt("priority", m5.a_2.a(priority));
        if (extras != null) {
            bundle.putString("extras", Base64.encodeToString(extras, 0));
        }
        builder.setExtras(bundle);
        Object[] args = {transportContext, jobId, config.a(priority, nextRequest, attemptNumber), nextRequestMs, attemptNumber};
        String tag = z0_2.c("JobInfoScheduler");
        // Logs only when debug level (3) is enabled for the tag.
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag, String.format("Scheduling upload for context %s with jobId=%d in %dms(Backend next call timestamp %d). Attempt %d", args));
        }
        jobScheduler.schedule(builder.build());
    }
}
