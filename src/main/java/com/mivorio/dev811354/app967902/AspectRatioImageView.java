/*
 * Image view that sizes itself from its drawable's intrinsic aspect ratio. onMeasure first takes
 * the spec sizes minus padding as the available space. It can then cap that space by a fraction of
 * a chosen ancestor's size. Finally it scales the drawable to fit, following the fit bits read in
 * the constructor, and passes EXACTLY specs to ImageView. When the fit bits are 0, no drawable is
 * set, or the needed intrinsic size is not positive, ImageView measures as usual.
 */
package com.mivorio.dev811354.app967902;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class AspectRatioImageView extends ImageView {

    private final boolean fitWidthToDrawable;
    private final boolean fitHeightToDrawable;

    private final int parentId;
    private final double widthFactor;
    private final double heightFactor;

    public AspectRatioImageView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AspectRatioImageView(@NonNull Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView, defStyle, 0);

        // fitToDrawable is a bit set: 0x01 fits width to the drawable, 0x02 fits height, both
        // together scale to fit inside. Default 0 keeps plain ImageView measuring.
        fitWidthToDrawable = (a.getInt(R.styleable.AspectRatioImageView_fitToDrawable, 0) & 0x01) == 0x01;
        fitHeightToDrawable = (a.getInt(R.styleable.AspectRatioImageView_fitToDrawable, 0) & 0x02) == 0x02;

        // A parentId of -1 means no ancestor is used. Both factors default to 1.0, and the
        // ancestor cap applies only when a factor differs from 1.
        parentId = a.getResourceId(R.styleable.AspectRatioImageView_parentId, -1);
        widthFactor = a.getFloat(R.styleable.AspectRatioImageView_widthFactor, 1.0f);
        heightFactor = a.getFloat(R.styleable.AspectRatioImageView_heightFactor, 1.0f);
        a.recycle();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);

        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();

        // This is the available content size. It goes negative when padding exceeds the spec size.
        double width = MeasureSpec.getSize(widthMeasureSpec) - paddingH;
        double height = MeasureSpec.getSize(heightMeasureSpec) - paddingV;

        // Limit the available size to a fraction of the ancestor view with the configured id
        if (parentId != -1 && (widthFactor != 1 || heightFactor != 1)) {
            // Walks up from the direct parent to the first ancestor whose id matches, and uses
            // only that one. The walk stops at a parent that is not a View, such as the view root.
            View parent = getParent() instanceof View ? (View)getParent() : null;
            while (parent != null) {
                if (parent.getId() == parentId) {
                    ViewGroup.LayoutParams lp = parent.getLayoutParams();
                    double w = 0;
                    double h = 0;
                    if (lp != null) {
                        // A positive layout width is a fixed pixel size. MATCH_PARENT,
                        // WRAP_CONTENT and 0 fall back to the measured width. Example: lp.width
                        // 1000, widthFactor 0.5 and paddingH 20 give w = 480.
                        if (lp.width > 0) {
                            w = lp.width * widthFactor - paddingH;
                        }
                        else {
                            w = parent.getMeasuredWidth() * widthFactor - paddingH;
                        }
                        if (lp.height > 0) {
                            h = lp.height * heightFactor - paddingV;
                        }
                        else {
                            h = parent.getMeasuredHeight() * heightFactor - paddingV;
                        }
                    }
                    // The cap can only lower the available size. A result that is not positive, or
                    // missing layout params, leaves the size as it was.
                    if (w > 0 && width > w) {
                        width = w;
                    }
                    if (h > 0 && height > h) {
                        height = h;
                    }
                    break;
                }
                parent = parent.getParent() instanceof View ? (View)parent.getParent() : null;
            }
        }
        Drawable d = getDrawable();

        if (d != null) {
            if (fitWidthToDrawable && fitHeightToDrawable) {
                double w = d.getIntrinsicWidth();
                double h = d.getIntrinsicHeight();
                if (w > 0 && h > 0) {
                    // abs keeps the zoom non-negative when padding has pushed the available size
                    // below zero.
                    double zoomX = Math.abs(width / w);
                    double zoomY = Math.abs(height / h);
                    // An unspecified side sets no limit, so the other side's zoom decides.
                    double factor = wMode == MeasureSpec.UNSPECIFIED ? zoomY
                            : hMode == MeasureSpec.UNSPECIFIED ? zoomX : Math.min(zoomX, zoomY);
                    // Adding 0.5 before the int cast rounds to the nearest pixel. Example: a
                    // 200x100 drawable in 400x400 space gives zoomX 2 and zoomY 4, so the factor
                    // is 2 and the result is 400x200 plus padding.
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int)(factor * w + 0.5) + paddingH, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int)(factor * h + 0.5) + paddingV, MeasureSpec.EXACTLY));
                    return;
                }
            }
            else if (fitWidthToDrawable) {
                double w = d.getIntrinsicWidth();
                if (w > 0) {
                    double h = d.getIntrinsicHeight();
                    // The width spec passes through unchanged. The height follows the drawable
                    // ratio from the available width, which the ancestor cap may have lowered.
                    // Example: a 200x100 drawable and width 300 give height 150 plus paddingV.
                    super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int)(h * width / w + 0.5) + paddingV, MeasureSpec.EXACTLY));
                    return;
                }
            }
            else if (fitHeightToDrawable) {
                double h = d.getIntrinsicHeight();
                if (h > 0) {
                    double w = d.getIntrinsicWidth();
                    // Mirrors the width case: the width follows the ratio from the available
                    // height, and the height spec is unchanged.
                    super.onMeasure(MeasureSpec.makeMeasureSpec((int)(w * height / h + 0.5) + paddingH, MeasureSpec.EXACTLY), heightMeasureSpec);
                    return;
                }
            }
            else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                return;
            }
        }

        // Reached when there is no drawable, or when the intrinsic size the chosen fit needs is
        // not positive, as with drawables that have no intrinsic size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
