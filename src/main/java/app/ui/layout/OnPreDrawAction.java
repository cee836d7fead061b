/*
 * Runs as a pre-draw hook whose job is picked by a type code. Code 0 calls p(0) on a
 * CoordinatorLayout, 1 settles an expandable text view's line limit, 2 reports a view's size to
 * waiting requests, and any other code lays out a chart once. The target's meaning depends on the
 * code, and each branch casts it to match. Only the text branch ever returns false, which skips
 * the current frame after the line limit changes.
 */
package app.ui.layout;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import chart.AxisController;
import chart.ChartStyle;
import chart.ChartView;
import expandable.ExpandableTextHelper;
import expandable.LineLimits;
import request.SizeAwareRequest;
import sizing.SizeDeterminer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class OnPreDrawAction implements ViewTreeObserver.OnPreDrawListener  {
    public final int type;
    /**
     * For code 2 this is a WeakReference, so the pending hook does not keep the SizeDeterminer
     * alive.
     */
    public final Object target;

    public OnPreDrawAction(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    public OnPreDrawAction(SizeDeterminer target) {
        this.type = 2;
        this.target = new WeakReference<SizeDeterminer>(target);
    }


    @Override
    public final boolean onPreDraw() {
        switch (type) {
            case 0:
                ((CoordinatorLayout) target).p(0);
                return true;
            case 1:
               return onPreDrawExpandableText();
            case 2:
                return onPreDrawViewTarget();
            default:
                return layoutChart();
        }
    }

    private boolean layoutChart() {
        boolean drawComplete = true;
        ChartView mChart = (ChartView) target;
        // Unregisters itself first, so the chart bounds are computed on a single pre-draw pass
        // only.
        mChart.getViewTreeObserver().removeOnPreDrawListener(this);

        ChartStyle mChartStyle = mChart.style;
        ChartStyle.prepare(mChartStyle);
        AxisController yAxis = mChart.yAxis;
        // Example: padding top 10 and label height 12 put chartTop at 16, leaving half a label
        // above the plot; the bottom and sides just subtract padding from the measured size.
        mChart.chartTop = mChart.getPaddingTop() + (yAxis.getLabelHeight() / 2);
        mChart.chartBottom = mChart.getMeasuredHeight() - mChart.getPaddingBottom();
        mChart.chartLeft = mChart.getPaddingLeft();
        mChart.chartRight = mChart.getMeasuredWidth() - mChart.getPaddingRight();
        // Inner bounds start equal to the outer ones and are narrowed below by the space that axes
        // and labels take.
        mChart.innerChartTop = mChart.chartTop;
        mChart.innerChartBottom = mChart.chartBottom;
        mChart.innerChartLeft = mChart.chartLeft;
        mChart.innerChartRight = mChart.chartRight;
        yAxis.measureLabels();
        AxisController xAxis = mChart.xAxis;
        xAxis.measureLabels();
        // Labels that would overflow the chart bounds are padded inward.
        float leftPad = 0.0f;
        float rightPad = 0.0f;
        ChartView yChart = yAxis.chart;
        if (yAxis.hasAxis) {
            leftPad += (yChart.style.axisThickness / 2.0f);
        }
        // Half the axis thickness is added on each side of chartLeft, so the full thickness
        // counts: thickness 4 and chartLeft 10 give 14.
        leftPad += yChart.getChartLeft();
        if (yAxis.hasAxis) {
            leftPad += (yChart.style.axisThickness / 2.0f);
        }
        if (yAxis.labelsPosition == 2) {
            float maxLabelWidth = 0.0f;
            for (String label : (ArrayList<String>) yAxis.labels) {
                float currAxisWidth = yChart.style.labelsPaint.measureText(label);
                if (currAxisWidth > maxLabelWidth) {
                    maxLabelWidth = currAxisWidth;
                }
            }
            // At labelsPosition 2 the widest label plus labelDistance is added: widest 30 and
            // distance 5 raise 14 to 49.
            leftPad += (maxLabelWidth + yAxis.labelDistance);
        }

        yChart.setInnerChartLeft(leftPad);
        // Half a label height at the bottom unless the labels are hidden
        float btmPad = 0.0f;
        if (yAxis.labelsPosition != 1) {
            // btmPad starts at 0, so this always takes half the label height; a label height of 12
            // lifts the inner bottom by 6.
            if (btmPad < (yAxis.getLabelHeight() / 2)) {
                btmPad = (yAxis.getLabelHeight() / 2);
            }
        }
        yChart.setInnerChartBottom(yChart.getChartBottom() - btmPad);
        // Half of the first label hangs over the left edge
        ChartView xChart = xAxis.chart;
        float leftPadding = 0.0f;
        if (xAxis.labelsPosition != 1) {
            leftPadding = xChart.style.labelsPaint.measureText((String) xAxis.labels.get(0)) / 2.0f;
        }
        xChart.setInnerChartLeft(leftPadding);
        float rightPadding = 0.0f;
        // Holds the full width of the last label, or 0 when labelCount is 0; only half of it is
        // used below.
        if (xAxis.labelCount > 0) {
            rightPadding = xChart.style.labelsPaint.measureText(
                    (String) xAxis.labels.get(xAxis.labelCount - 1)
            );
        }
        // Pad on the right only if half the last label is wider than the border spacing
        if (xAxis.labelsPosition != 1) {
            float borderSpacing = xAxis.borderSpacing + 0.0f;
            // Example: a last label 40 wide overhangs by 20; border spacing 5 gives rightPad 15,
            // while spacing 25 gives 0.
            if (borderSpacing < (rightPadding / 2)) {
                rightPad = (rightPadding / 2)
                        - borderSpacing;
            }
        }
        xChart.setInnerChartRight(xChart.getChartRight() - rightPad);

        float btmPadding = xChart.getChartBottom();
        if (xAxis.hasAxis) {
            btmPadding -= xChart.style.axisThickness;
        }

        // Example: chartBottom 480, axis thickness 4, label height 12 and distance 5 give 459 at
        // labelsPosition 2, and 476 otherwise.
        xChart.setInnerChartBottom(
                xAxis.labelsPosition == 2 ?
                        btmPadding - (xAxis.getLabelHeight() + xAxis.labelDistance) :
                        btmPadding
        );
        // Label positions and content layout run only after every inner bound is set.
        yAxis.computeLabelPositions();
        xAxis.computeLabelPositions();
        mChart.layoutContent();

        mChart.regions = mChart.computeRegions(mChart.entries);
        mChart.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Set last, after the regions are computed and software rendering is chosen.
        mChart.readyToDraw = true;

        return drawComplete;
    }

    private boolean onPreDrawExpandableText() {
        ExpandableTextHelper helper = (ExpandableTextHelper) target;
        LineLimits limits = helper.lineLimits;
        if (limits == null) {
            return true;
        }

        if (TextUtils.isEmpty(helper.textView.getText())) {
            return true;
        }

        // This is the pass after a line-limit change, with the new layout already in place, so it
        // finishes and clears the flag without measuring lines again.
        if (helper.relayoutPending) {
            helper.finishLayout();
            helper.relayoutPending = false;
            return true;
        }

        Integer maxLines = null;
        // Example: collapsedLines 3 and threshold 2 show text of up to 5 lines in full, while text
        // of 6 lines collapses to 3.
        if (helper.textView.getLineCount() <= limits.threshold + limits.collapsedLines) {
            // The text fits within the threshold, so show all lines.
            maxLines = Integer.MAX_VALUE;
        }

        if (maxLines == null) {
            maxLines = limits.collapsedLines;
        }

        // The unboxed limit is compared with the current one; relayoutPending sends the following
        // pass to the branch above.
        if (maxLines != helper.textView.getMaxLines()) {
            // Skip this frame; the next pre-draw pass runs with the new line limit.
            helper.textView.setMaxLines(maxLines);
            helper.relayoutPending = true;
            return false;
        } else {
            helper.finishLayout();
            return true;
        }
    }

    private boolean onPreDrawViewTarget() {
        if (Log.isLoggable("ViewTarget", Log.VERBOSE)) {
            Log.v("ViewTarget", "OnGlobalLayoutListener called attachStateListener="
                    + this);
        }
        SizeDeterminer viewTarget = (SizeDeterminer) ((WeakReference) target).get();
        // A cleared reference or an empty callback list leaves the hook registered and lets the
        // frame draw.
        if (viewTarget != null) {
            ArrayList callbacks = viewTarget.callbacks;
            if (!callbacks.isEmpty()) {
                View view = viewTarget.view;
                // get width and height of view
                // need to exclude layout paddings
                int horizontalPadding = view.getPaddingLeft() + view.getPaddingRight();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                int currentWidth = viewTarget.getTargetDimension(view.getWidth(),
                        layoutParams != null ? layoutParams.width : 0,
                        horizontalPadding);
                int verticalPadding = view.getPaddingTop() + view.getPaddingBottom();
                ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
                int currentHeight = viewTarget.getTargetDimension(view.getHeight(),
                        layoutParams2 != null ? layoutParams2.height : 0,
                        verticalPadding);
                // Only a positive size or Integer.MIN_VALUE counts as resolved
                if ((currentWidth > 0 || currentWidth == Integer.MIN_VALUE)
                        && (currentHeight > 0 || currentHeight == Integer.MIN_VALUE)) {
                    // Iterate over a copy, since a notified callback may register another one.
                    for (Object cb : new ArrayList<>(callbacks)) {
                        ((SizeAwareRequest) cb).onSizeReady(currentWidth, currentHeight);
                    }

                    // Calling a ViewTreeObserver that is no longer alive throws
                    // IllegalStateException, so removal is attempted only while it is alive.
                    ViewTreeObserver observer = view.getViewTreeObserver();
                    if (observer.isAlive()) {
                        observer.removeOnPreDrawListener(viewTarget.layoutListener);
                    }
                    // The listener removed is the one stored on the SizeDeterminer; clearing it
                    // and the callbacks means later passes find nothing to report for this size.
                    viewTarget.layoutListener = null;
                    callbacks.clear();
                }
            }
        }
        return true;
    }
}
