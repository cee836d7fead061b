/*
 * Draws a row of page indicator items for a pager, with a highlight over the selected one, and
 * sizes itself from its style parameters. setStyle picks a params handler from the shape and a
 * positioner from the kind, wraps them with this view in a new IndicatorRenderer, and syncs it to
 * the pager through initRenderer. onMeasure derives height from the shape's item size and width
 * from the shape style, then gives the renderer the padded-out content area. onDraw reads the
 * renderer's items and positioner to paint every item, then the highlight on top.
 */
package app.indicator

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View
import app.adapters.MultiRoleHandler
import app.json.PayloadHolder
import imdb.ImdbScrapeState
import linear.LinearPositioner
import pager.PagerLayout
import pageradapter.PageAdapter
import pageradapter.PageChangeCallback
import positioning.ShapePositioner

abstract class IndicatorView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    View(context, attrs, defStyleAttr) {

    var renderer: IndicatorRenderer? = null
    var pagerLink: PagerLayout? = null
    @JvmField
    var style: IndicatorParams? = null
    val pageChangeCallback = PageChangeCallback(this, 4)

    /**
     * Does nothing unless the linked pager's adapter is a PageAdapter, so with no pager link or
     * another adapter type the renderer keeps its earlier count and selection.
     */
    fun initRenderer(indicatorRenderer: IndicatorRenderer) {
        val viewPager2 = pagerLink?.viewPager
        val adapter = viewPager2?.adapter
        val pageAdapter = adapter as? PageAdapter
        if (pageAdapter != null) {
            val itemCount = pageAdapter.items.size
            indicatorRenderer.count = itemCount
            indicatorRenderer.positioner.setItemsCount(itemCount)
            indicatorRenderer.refresh()
            // Set after refresh(), so it uses the height refresh leaves; a height of 20 gives a
            // centre of 10.
            indicatorRenderer.centerY = indicatorRenderer.height / 2f
            // Converts the pager position to an indicator index by subtracting 2 under infinite
            // scroll; position 5 maps to index 3, and without infinite scroll it stays 5.
            val currentItem = pageAdapter.pagerView.currentItem - (if (pageAdapter.isInfiniteScroll) 2 else 0)
            indicatorRenderer.selectedIndex = currentItem
            indicatorRenderer.offset = 0f
            indicatorRenderer.positioner.onPageSelected(currentItem)
            indicatorRenderer.moveTo(0f, currentItem)
            invalidate()
        }
    }

    final override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Item x positions and centerY are relative to the content area, matching the viewport
        // size that excludes padding.
        canvas.translate(paddingLeft.toFloat(), paddingTop.toFloat())
        val indicatorRenderer = this.renderer
        if (indicatorRenderer != null) {
            val positioner = indicatorRenderer.positioner
            val list = indicatorRenderer.items

            // Plain items are painted first so the selected highlight drawn afterwards sits above
            // them.
            for (item in list.entries) {
                val index = item.index
                indicatorRenderer.drawer.drawItem(
                    canvas,
                    item.x,
                    indicatorRenderer.centerY,
                    item.size,
                    positioner.getColorAt(index),
                    positioner.getStrokeWidthAt(index),
                    positioner.getStrokeColorAt(index)
                )
            }

            // Only the first selected entry is used; with no selected entry no highlight is drawn.
            var thumb: IndicatorItem? = null
            val iterator = list.entries.iterator()
            while (iterator.hasNext()) {
                val entry = iterator.next()
                if (entry.isSelected) {
                    thumb = entry
                    break
                }
            }

            if (thumb != null) {
                val centerY = indicatorRenderer.centerY
                val thumbSize = indicatorRenderer.itemHeight
                val view = indicatorRenderer.view
                val isRtl = ImdbScrapeState.isLayoutRtl(view)
                val thumbBounds = positioner.getSelectedItemRect(thumb.x, centerY, thumbSize, isRtl)
                // The positioner may return no rect, and then the highlight is skipped.
                if (thumbBounds != null) {
                    indicatorRenderer.drawer.drawSelected(canvas, thumbBounds)
                }
            }
        }
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightSize: Int
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSpec = MeasureSpec.getSize(heightMeasureSpec)

        val style = this.style
        // Item height plus vertical padding, 0 when no style is set; an item height of 12 with
        // padding 4 and 4 gives 20.
        val computedHeight = (style?.shape?.itemSize()?.height() ?: 0.0f) + paddingTop + paddingBottom
        heightSize = computedHeight.toInt()

        when (heightMode) {
            MeasureSpec.UNSPECIFIED -> {
            }
            MeasureSpec.EXACTLY -> {
                heightSize = heightSpec
            }
            MeasureSpec.AT_MOST -> {
                // AT_MOST keeps the smaller of the offered size and the computed height.
                heightSize = heightSpec.coerceAtMost(heightSize)
            }
            else -> {}
        }

        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSpec = MeasureSpec.getSize(widthMeasureSpec)
        val shape = this.style?.shape
        val iconWidth = shape?.itemSize()?.width() ?: 0f

        val appStyle = this.style?.shapeStyle
        // DefaultStyle adds one spacing per page to a single icon width; an icon of 10, spacing 20
        // and 5 pages give 110 plus horizontal padding. StretchStyle takes the offered width, and
        // with no style only one icon width is used.
        val computedWidth = when (appStyle) {
            is DefaultStyle -> {
                val spacing = appStyle.spaceBetweenCenters
                val pagerAdapter = pagerLink?.viewPager?.adapter
                // Counts pages from the ViewPager adapter's itemCount, and uses 0 when there is no
                // pager or adapter.
                val itemCount = pagerAdapter?.itemCount ?: 0
                (iconWidth + spacing * itemCount).toInt() + paddingLeft + paddingRight
            }
            is StretchStyle -> {
                widthSpec
            }
            null -> {
                iconWidth.toInt() + paddingLeft + paddingRight
            }
        }

        val finalWidth = when (widthMode) {
            MeasureSpec.UNSPECIFIED -> {
                computedWidth
            }
            MeasureSpec.EXACTLY -> {
                widthSpec
            }
            MeasureSpec.AT_MOST -> {
                // AT_MOST caps the computed width at the offered width.
                computedWidth.coerceAtMost(widthSpec)
            }
            else -> {
                computedWidth
            }
        }

        setMeasuredDimension(finalWidth, heightSize)

        val iRenderer = this.renderer
        if (iRenderer != null) {
            val cWidth = finalWidth - paddingLeft - paddingRight
            val cHeight = heightSize - paddingTop - paddingBottom
            // Keeps the renderer's viewport equal to the content area on every measure pass.
            iRenderer.setViewportSize(cWidth, cHeight)
        }
    }

    fun setStyle(style: IndicatorParams) {
        this.style = style
        val shape = style.shape
        val paramsHandler = when (shape) {
            is SliderShapeSpec -> MultiRoleHandler(style)
            is FixedSliderShape -> PayloadHolder(style)
        }

        val positioner = when (style.kind) {
            IndicatorKind.LINEAR -> LinearPositioner(style)
            IndicatorKind.SWIPE -> ShapePositioner(style, 1)
            IndicatorKind.DRAG -> ShapePositioner(style, 0)
        }

        val newRenderer = IndicatorRenderer(style, paramsHandler, positioner, this)
        // Uses the last measured size. The requestLayout below triggers onMeasure, which passes
        // the updated size to the renderer.
        val w = measuredWidth - paddingLeft - paddingRight
        val h = measuredHeight - paddingTop - paddingBottom
        newRenderer.setViewportSize(w, h)
        // Runs before the field is assigned, so the pager sync acts on the new renderer directly.
        initRenderer(newRenderer)
        this.renderer = newRenderer
        requestLayout()
    }
}
