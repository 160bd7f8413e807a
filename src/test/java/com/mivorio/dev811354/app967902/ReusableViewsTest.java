/*
 * Robolectric tests for the app's reusable views and its Glide setup. AspectRatioImageView is
 * built from attributes with a 200 by 100 drawable and measured under several specs, with and
 * without an ancestor that caps its width. ColumnGridLayoutManager is laid out in a 1600 px
 * RecyclerView twice: once with the adaptive-columns resource as the app defines it, and once
 * through a context that reports it as false. The other tests check that a checkbox preference
 * stops its title from being single-line, that DetachingRecyclerView drops its adapter on detach,
 * and that Glide's decode format comes from its configured module.
 */
package com.mivorio.dev811354.app967902;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.support.v7.preference.PreferenceViewHolder;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ReusableViewsTest {

    /**
     * fit is the fitToDrawable flag string. A non-null widthFactor also names pager as the
     * ancestor whose width caps the view.
     */
    private static AspectRatioImageView imageView(String fit, String widthFactor) {
        Robolectric.AttributeSetBuilder attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fitToDrawable, fit);
        if (widthFactor != null) {
            attrs.addAttribute(R.attr.parentId, "@id/pager").addAttribute(R.attr.widthFactor, widthFactor);
        }
        AttributeSet set = attrs.build();
        AspectRatioImageView view = new AspectRatioImageView(RuntimeEnvironment.getApplication(), set);
        ShapeDrawable drawable = new ShapeDrawable();
        // A 200 by 100 drawable gives a 2:1 ratio, so every expected height below is half the
        // width.
        drawable.setIntrinsicWidth(200);
        drawable.setIntrinsicHeight(100);
        view.setImageDrawable(drawable);
        return view;
    }

    private static String measure(View view, int width, int widthMode, int height, int heightMode) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, widthMode), View.MeasureSpec.makeMeasureSpec(height, heightMode));
        return view.getMeasuredWidth() + "x" + view.getMeasuredHeight();
    }

    @Test
    public void aspectRatioImageViewMeasuresFromTheDrawableAndTheAncestorCap() {
        // Both sides may fit: the 300 width limit gives 300, and the ratio gives 150, which is
        // within the 300 height limit.
        assertEquals("300x150", measure(imageView("width|height", null), 300, View.MeasureSpec.AT_MOST, 300, View.MeasureSpec.AT_MOST));
        // Only the height fits: the exact 300 width gives 150 by the ratio.
        assertEquals("300x150", measure(imageView("width", null), 300, View.MeasureSpec.EXACTLY, 300, View.MeasureSpec.AT_MOST));
        // Only the width fits: the exact 150 height gives 300.
        assertEquals("300x150", measure(imageView("height", null), 300, View.MeasureSpec.AT_MOST, 150, View.MeasureSpec.EXACTLY));
        assertEquals("no height limit: the width decides", "300x150",
                measure(imageView("width|height", null), 300, View.MeasureSpec.AT_MOST, 0, View.MeasureSpec.UNSPECIFIED));

        AspectRatioImageView noSuchAncestor = imageView("width|height", "0.5");
        // The activity's hierarchy has no view with the pager id, so the factor is not applied and
        // the size matches the uncapped case.
        Robolectric.buildActivity(Activity.class).setup().get().setContentView(noSuchAncestor);
        assertEquals("300x150", measure(noSuchAncestor, 300, View.MeasureSpec.AT_MOST, 300, View.MeasureSpec.AT_MOST));

        AspectRatioImageView capped = imageView("width|height", "0.5");
        FrameLayout ancestor = new FrameLayout(RuntimeEnvironment.getApplication());
        ancestor.setId(R.id.pager);
        // The ancestor is never measured or laid out. The expected 200 equals its 400 px layout
        // width times 0.5, and the height follows at 100.
        ancestor.setLayoutParams(new ViewGroup.LayoutParams(400, 400));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        ancestor.addView(parent);
        parent.addView(capped);
        assertEquals("200x100", measure(capped, 300, View.MeasureSpec.AT_MOST, 300, View.MeasureSpec.AT_MOST));
    }

    /** Lays out a 1600 px wide grid that asked for 3 columns, and returns its span count. */
    private static int spanCountAt1600(Activity activity, Context context) {
        RecyclerView recycler = new RecyclerView(context);
        ColumnGridLayoutManager manager = new ColumnGridLayoutManager(context, 3);
        recycler.setLayoutManager(manager);
        FrameLayout root = new FrameLayout(activity);
        root.addView(recycler, new FrameLayout.LayoutParams(1600, 100));
        activity.setContentView(root);
        // Before a layout pass, the manager keeps the 3 it was built with.
        assertEquals("no width yet", 3, manager.getSpanCount());
        // Idling runs the pending layout. The exact 1600 px layout params hold even though the
        // 1080dp mdpi screen is narrower.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1600, recycler.getWidth());
        int spanCount = manager.getSpanCount();
        // Removing and re-adding the view must not change the count that the width produced.
        root.removeView(recycler);
        root.addView(recycler);
        assertEquals("the same after a reattach", spanCount, manager.getSpanCount());
        return spanCount;
    }

    @Test
    @Config(qualifiers = "w1080dp-h1920dp-mdpi")
    public void columnGridLayoutManagerAdaptsTheSpanCountToTheWidthWhenAdaptiveColumnsAreOn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With adaptive columns on, a width of 1600 px gives 4 columns.
        assertEquals(4, spanCountAt1600(activity, activity));

        final Resources base = activity.getResources();
        // Wraps the activity but reports R.bool.adaptive_columns as false and delegates every
        // other boolean. A manager built from this context therefore keeps its requested count.
        Context adaptiveOff = new ContextWrapper(activity) {
            final Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
                @Override public boolean getBoolean(int id) {
                    return id != R.bool.adaptive_columns && super.getBoolean(id);
                }
            };
            @Override public Resources getResources() { return resources; }
        };
        // Same activity and width as before, but 3 columns because the adaptive switch reads
        // false.
        assertEquals(3, spanCountAt1600(activity, adaptiveOff));
    }

    @Test
    public void customCheckboxPreferenceTitleWraps() {
        LinearLayout item = new LinearLayout(RuntimeEnvironment.getApplication());
        TextView title = new TextView(RuntimeEnvironment.getApplication());
        title.setId(android.R.id.title);
        // The title starts single-line, so the assertion shows that binding changed it.
        title.setSingleLine(true);
        item.addView(title);
        CheckBox checkBox = new CheckBox(RuntimeEnvironment.getApplication());
        checkBox.setId(android.R.id.checkbox);
        item.addView(checkBox);

        CustomCheckboxPreference preference = new CustomCheckboxPreference(RuntimeEnvironment.getApplication());
        preference.setTitle("A long title");
        // The holder wraps the item, so binding finds the title and checkbox by their framework
        // ids.
        preference.onBindViewHolder(PreferenceViewHolder.createInstanceForTests(item));
        assertFalse(title.isSingleLine());
    }

    @Test
    public void detachingRecyclerViewDropsItsAdapterWhenDetached() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DetachingRecyclerView recycler = new DetachingRecyclerView(activity);
        recycler.setAdapter(new Gallery201061.PhotoAdapter(activity, 10, null));
        FrameLayout root = new FrameLayout(activity);
        root.addView(recycler);
        activity.setContentView(root);
        // While attached to the activity's window, the adapter is still set.
        assertNotNull(recycler.getAdapter());

        // Removing the view from an attached root detaches it, and that must clear the adapter.
        root.removeView(recycler);
        assertNull(recycler.getAdapter());
    }

    @Test
    public void glideStartsWithTheManifestsModule() {
        Glide glide = Glide.get(RuntimeEnvironment.getApplication());
        // The format is read by reflection from Glide's decodeFormat field.
        assertEquals(DecodeFormat.PREFER_ARGB_8888, ReflectionHelpers.getField(glide, "decodeFormat"));
    }
}
