/*
 * Grid layout manager that can raise its column count to fit the RecyclerView's width.
 * setSpanCount records the requested count. On attach, and again after the first layout if the
 * view has no width yet, computeSpanCount derives a count from that request and sets it on
 * GridLayoutManager directly, so the stored request is never overwritten. The adaptive choice is
 * made only when ScreenUtils.useAdaptiveColumns allows it; otherwise the request is used as it is.
 */
package com.mivorio.dev811354.app967902;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;

public class ColumnGridLayoutManager extends GridLayoutManager {

    /**
     * Held weakly so the manager does not keep a detached view alive. It is empty before attach
     * and after detach, and computeSpanCount then returns the request.
     */
    protected WeakReference<RecyclerView> recyclerViewRef = new WeakReference<RecyclerView>(null);
    /**
     * The count last requested through setSpanCount. Computed counts go to the superclass only, so
     * every recompute starts from this request.
     */
    protected int spanCount;

    public ColumnGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void setSpanCount(int spanCount) {
        super.setSpanCount(spanCount);
        this.spanCount = spanCount;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerViewRef = new WeakReference<>(view);
        // Recomputes as soon as a view is known, always starting from the stored request.
        super.setSpanCount(computeSpanCount(spanCount));
    }

    @Override
    public void onDetachedFromWindow(RecyclerView view, RecyclerView.Recycler recycler) {
        super.onDetachedFromWindow(view, recycler);
        recyclerViewRef = new WeakReference<>(null);
    }

    protected final int computeSpanCount(int requestedSpanCount) {
        RecyclerView recyclerView = recyclerViewRef.get();
        if (recyclerView == null) {
            return requestedSpanCount;
        }
        // A width of 0 means the view has not been laid out yet. A one-shot listener recomputes
        // after layout, and the request is used in the meantime.
        if (recyclerView.getWidth() == 0) {
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new SpanCountUpdater(recyclerView));
            return requestedSpanCount;
        }
        Context context = recyclerView.getContext();
        if (ScreenUtils.useAdaptiveColumns(context)) {
            int viewWidth = recyclerView.getWidth();
            int screenWidth = ScreenUtils.getScreenWidth(context);
            // The reference column width is the screen width split into the requested number of
            // columns.
            int base = screenWidth / requestedSpanCount;
            int bestDelta = Integer.MAX_VALUE;
            int bestCount = requestedSpanCount;
            int prevDelta = Integer.MAX_VALUE;
            // Pick the span count whose column width is closest to the reference column width
            for(int delta = 0; delta < 9; delta += 1) {
                int spanCount = requestedSpanCount + delta;
                int dw = viewWidth / spanCount;
                int d = Math.abs(dw - base);
                if (d < bestDelta) {
                    bestDelta = d;
                    bestCount = spanCount;
                }
                else if (d > prevDelta){
                    break;
                }
                prevDelta = d;
            }
            return bestCount;
        }
        else {
            return requestedSpanCount;
        }
    }

    protected final class SpanCountUpdater implements ViewTreeObserver.OnGlobalLayoutListener {

        private RecyclerView recyclerView;

        public SpanCountUpdater(RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
        }

        @Override
        public void onGlobalLayout() {
            View view = recyclerView;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                // The listener removes itself first so it runs only once.
                // removeOnGlobalLayoutListener exists only from JELLY_BEAN on.
                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
            else {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            // The count is computed from this outer manager's requested count and set on it,
            // which keeps that request.
            ColumnGridLayoutManager.super.setSpanCount(computeSpanCount(spanCount));
        }
    }

}
