/*
 * Walks a node tree and subscribes to width and height sizes backed by variable expressions, then
 * descends into each node's children. List, collection and section children come with their own
 * resolver, while group, table and row children reuse the parent's resolver. Each subscription
 * handle is passed to addSubscription, and getSubscriptions exposes the accumulated list.
 */
package app.callbacks

import expression.ExpressionResolver
import expression.VariableExpression
import model.CollectionNode
import model.DimensionValue
import model.GroupNode
import model.ListNode
import model.Node
import model.RangeKind
import model.RowNode
import model.SectionNode
import model.TableNode
import support.ItemsHelper
import visitor.NodeVisitor
import visitor.SubscriptionHolder

/**
 * Walks a node tree and subscribes to every variable expression used as a width or height.
 */
class SubscriptionCollector : NodeVisitor<Unit>(), SubscriptionHolder {
    @JvmField
    val items = ArrayList<Any?>()

    /**
     * Backing list returned by getSubscriptions.
     */
    @JvmField
    val subscriptions = ArrayList<Any?>()

    /**
     * Returns the live list itself, so later additions show up through this reference.
     */
    override fun getSubscriptions(): List<Any?> = subscriptions

    override fun visitPage(data: Node, resolver: ExpressionResolver) = collectDimensions(data, resolver)

    override fun visitList(data: ListNode, resolver: ExpressionResolver) {
        collectDimensions(data, resolver)
        // Each list item carries its own resolver, so its expressions resolve in that item's
        // scope.
        ItemsHelper.listItems(data.value, resolver).forEach { item -> collectItem(item.node, item.resolver) }
    }

    override fun visitCollection(data: CollectionNode, resolver: ExpressionResolver) {
        collectDimensions(data, resolver)
        ItemsHelper.collectionItems(data.value, resolver).forEach { item -> collectItem(item.node, item.resolver) }
    }

    override fun visitGroup(data: GroupNode, resolver: ExpressionResolver) {
        collectDimensions(data, resolver)
        // Group children take no resolver of their own and use the one passed in.
        ItemsHelper.groupItems(data.value).forEach { item -> collectItem(item, resolver) }
    }

    override fun visitSection(data: SectionNode, resolver: ExpressionResolver) {
        collectDimensions(data, resolver)
        ItemsHelper.sectionItems(data.value, resolver).forEach { item -> collectItem(item.node, item.resolver) }
    }

    override fun visitTable(data: TableNode, resolver: ExpressionResolver) {
        collectDimensions(data, resolver)
        // Cells whose content is null are skipped.
        data.value.cells.forEach { it.content?.let { div -> collectItem(div, resolver) } }
    }

    override fun visitRow(data: RowNode, resolver: ExpressionResolver) {
        collectDimensions(data, resolver)
        data.value.entries.forEach { collectItem(it.content, resolver) }
    }

    /**
     * Visits width before height; each one subscribes independently.
     */
    fun collectDimensions(data: Node, resolver: ExpressionResolver) {
        val div = data.properties()
        collectExpression(div.getWidth(), resolver)
        collectExpression(div.getHeight(), resolver)
    }

    fun collectExpression(size: RangeKind, resolver: ExpressionResolver) {
        // Sizes that do not hold a DimensionValue are ignored.
        val dimension = size.value() as? DimensionValue ?: return
        val expression = dimension.expression as? VariableExpression ?: return
        // The callback receives this collector and the expression, so each change can be traced to
        // its source.
        addSubscription(expression.observe(resolver, ExpressionChangeCallback(4, this, expression)))
    }
}
