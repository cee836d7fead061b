/*
 * Holds per-child layout settings for a CoordinatorLayout: gravity, keyline, anchor, inset edges
 * and an optional behavior object. The attribute constructor reads these from XML. When a behavior
 * class name is given, it expands the name, builds the object by reflection through a per-thread
 * constructor cache, and then tells the behavior it is attached. No code here sets the anchor
 * views, the scroll flags or the inset values.
 */
package app.ui.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import res.CoordinatorLayoutStyleable;
import strings.StringConcat;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * Custom LayoutParams of {@link CoordinatorLayout}.
 */
public final class CoordinatorLayoutParams extends ViewGroup.MarginLayoutParams {

    public int dodgeInsetEdges;

    public int insetEdge;

    public int gravity = 0;

    public int keyline = 0;

    public int anchorGravity = -1;

    /**
     * id of a specified anchor view
     */
    public int anchorId = -1;

    public int insetTop;
    public int insetLeft;

    /**
     * whether the layout attributes name a Behavior
     */
    public boolean behaviorResolved = false;

    /**
     * specified Behavior
     */
    public LayoutBehavior behavior;

    public boolean didBlockInteraction;
    public boolean didAcceptNestedScrollTouch;
    public boolean didAcceptNestedScrollNonTouch;
    public boolean didChangeAfterNestedScroll;

    public View anchorView;

    public View anchorDirectChild;

    public final Rect tmpRect = new Rect();

    public CoordinatorLayoutParams() {
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so default params wrap content in both
        // directions.
        super(-2, -2);
    }

    public CoordinatorLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(
                attrs, CoordinatorLayoutStyleable.layoutAttrs);
        // Indexes 0 to 6 are positions within CoordinatorLayoutStyleable.layoutAttrs, so they must
        // stay in step with the order of that array.
        this.gravity = a.getInteger(0, 0);
        this.anchorId = a.getResourceId(1, -1);
        this.keyline = a.getInteger(2, 0);
        this.anchorGravity =
                a.getInteger(6, -1);
        this.insetEdge = a.getInt(5, 0);
        this.dodgeInsetEdges = a.getInt(4, 0);
        // True whenever attribute 3 is present, even if its string is empty; in that case behavior
        // stays null.
        this.behaviorResolved = a.hasValue(3);
        if (behaviorResolved) {
            String name = a.getString(3);
            LayoutBehavior parsedBehavior;
            if (TextUtils.isEmpty(name)) {
                parsedBehavior = null;
            } else {
                // Worked example: with package p.q, ".Foo" becomes "p.q.Foo", while a name that
                // already contains a dot, such as "x.Foo", is used unchanged.
                if (name.startsWith(".")) {
                    // Relative to the application package
                    name = context.getPackageName() + name;
                } else if (name.indexOf('.') < 0) {
                    // A bare class name is looked up in the widget package
                    String widgetPackage = CoordinatorLayout.v;
                    if (!TextUtils.isEmpty(widgetPackage)) {
                        name = StringConcat.join(widgetPackage, '.', name);
                    }
                }
                try {
                    // The map lives in a ThreadLocal, so each thread keeps its own HashMap and
                    // pays the reflective lookup once per class name.
                    ThreadLocal constructors = CoordinatorLayout.x;
                    Map map = (Map) constructors.get();
                    if (map == null) {
                        map = new HashMap<>();
                        constructors.set(map);
                    }
                    Constructor constructor = (Constructor) map.get(name);
                    if (constructor == null) {
                        constructor = Class.forName(name, false, context.getClassLoader())
                                .getConstructor(CoordinatorLayout.w);
                        constructor.setAccessible(true);
                        map.put(name, constructor);
                    }
                    parsedBehavior = (LayoutBehavior) constructor.newInstance(context, attrs);
                } catch (Exception e) {
                    // A missing class, a missing constructor, a throwing constructor or a failed
                    // cast to LayoutBehavior all surface as this RuntimeException naming the
                    // expanded class name.
                    throw new RuntimeException(StringConcat.concat("Could not inflate Behavior subclass ", name), e);
                }
            }
            this.behavior = parsedBehavior;
        }
        a.recycle();

        if (behavior != null) {
            // If we have a Behavior, dispatch that it has been attached
            behavior.onAttachedToLayoutParams(this);
        }
    }

    /**
     * Copies only size and margins through super; gravity, anchor, behavior and the other fields
     * here keep their defaults.
     */
    public CoordinatorLayoutParams(CoordinatorLayoutParams p) {
        super(p);
    }

    public CoordinatorLayoutParams(ViewGroup.MarginLayoutParams p) {
        super(p);
    }

    public CoordinatorLayoutParams(ViewGroup.LayoutParams p) {
        super(p);
    }

    /**
     * Any type other than 0 or 1 yields false.
     */
    public final boolean didAcceptNestedScroll(int type) {
        // 0: touch scroll, 1: non-touch scroll
        switch (type) {
            case 0:
                return didAcceptNestedScrollTouch;
            case 1:
                return didAcceptNestedScrollNonTouch;
        }
        return false;
    }
}
