/*
 * Per-child layout parameters for a coordinator-style layout: margins plus anchor, keyline, dodge
 * and inset settings, nested-scroll outcome flags and an attached behavior. The XML constructor
 * reads the extra settings from a styled attribute array by fixed index. When the behavior
 * attribute is present, it parses a behavior from that attribute's string and attaches it to these
 * params. setBehavior is the path for swapping behaviors later: it detaches the old one before
 * attaching the new one. isBlockingInteraction reports one of two stored flags, chosen by its type
 * argument.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public final class CoordinatorLayoutParams extends ViewGroup.MarginLayoutParams {
    public boolean behaviorResolved = false;
    public int anchorGravity = 0;
    public int keylineGravity = -1;
    public int anchorId = -1;
    public int dodgeAnchorGravity = 0;
    public int dodgeAnchorId = 0;
    public Object anchorTag;
    public LayoutBehavior behavior;
    public View anchorView;
    public View dodgeAnchorView;
    public boolean didAcceptNestedScroll;
    public boolean didBlockInteraction;
    public boolean didBlockAfterScroll;
    public boolean didChangeAfterNestedScroll;
    public int insetEdge;
    public int dodgeInsetEdges;
    public int keyline = 0;
    public final Rect tmpRect = new Rect();

    public CoordinatorLayoutParams(Context context, AttributeSet attr) {
        super(context, attr);
        // The indices 0 to 6 below refer to positions in CoordinatorStyleables.layoutParamsAttrs,
        // so changing that array's order changes which setting each read lands in.
        TypedArray styledAttributes = context.obtainStyledAttributes(attr, CoordinatorStyleables.layoutParamsAttrs);
        this.keyline = styledAttributes.getInteger(0, 0);
        this.anchorId = styledAttributes.getResourceId(1, -1);
        this.anchorGravity = styledAttributes.getInteger(2, 0);
        this.keylineGravity = styledAttributes.getInteger(6, -1);
        this.dodgeAnchorGravity = styledAttributes.getInt(5, 0);
        this.dodgeAnchorId = styledAttributes.getInt(4, 0);
        // behaviorResolved becomes true only when the behavior attribute exists, even if parsing
        // yields null.
        this.behaviorResolved = styledAttributes.hasValue(3);
        if (this.behaviorResolved) {
            this.behavior = CoordinatorLayout.parseBehavior(context, attr, styledAttributes.getString(3));
        }
        // The array is recycled before the behavior is attached, so nothing after this point may
        // read from styledAttributes.
        styledAttributes.recycle();
        LayoutBehavior baseBehavior = this.behavior;
        if (baseBehavior != null) {
            baseBehavior.onAttachedToLayoutParams(this);
        }
    }

    public CoordinatorLayoutParams() {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, used for both width and height.
        super(-2, -2);
    }

    /**
     * Only the base size and margin fields are copied; the anchor, keyline and behavior fields
     * keep their defaults.
     */
    public CoordinatorLayoutParams(CoordinatorLayoutParams layoutParams) {
        super(layoutParams);
    }

    public CoordinatorLayoutParams(ViewGroup.MarginLayoutParams layoutParams) {
        super(layoutParams);
    }

    public CoordinatorLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    /**
     * Type 0 returns didAcceptNestedScroll, type 1 returns didChangeAfterNestedScroll, and any
     * other value returns false.
     */
    public final boolean isBlockingInteraction(int i) {
        if (i == 0) {
            return this.didAcceptNestedScroll;
        }
        if (i != 1) {
            return false;
        }
        return this.didChangeAfterNestedScroll;
    }

    public final void setBehavior(LayoutBehavior newBehavior) {
        LayoutBehavior oldBehavior = this.behavior;
        // Passing the same instance again does nothing, so the behavior is not detached and
        // reattached.
        if (oldBehavior != newBehavior) {
            if (oldBehavior != null) {
                oldBehavior.onDetachedFromLayoutParams();
            }
            this.behavior = newBehavior;
            // On every real change, anchorTag is reset to null and the behavior is marked
            // resolved, even when the new behavior is null.
            this.anchorTag = null;
            this.behaviorResolved = true;
            if (newBehavior != null) {
                newBehavior.onAttachedToLayoutParams(this);
            }
        }
    }
}
