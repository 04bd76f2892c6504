/*
 * Each node stores only its offset from its parent. updateMainRect adds those offsets down the
 * tree to get the screen positions used for hit testing, while draw nests canvas translations
 * instead. Drag state sits in the companion: onPress records the pressed node and the finger
 * point, and onDrag and resetAll read it, so only one drag exists at a time across every tree.
 * Moves go through setPosition, which calls onPositionChanged only when x or y really changes.
 */
package shapes

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint

/**
 * A node of the lock screen's scene: a rectangle at x/y relative to its parent, filled with its
 * colour, drawn before its children in the order they were added. Shapes with drag listeners can
 * be dragged: onPress starts a drag on the topmost one under the finger, Shape.onDrag moves it and
 * Shape.resetAll ends it.
 */
open class Shape(
    private var x: Double,
    private var y: Double,
    private var width: Double,
    private var height: Double,
    private var color: Int = Color.TRANSPARENT
) {
    /**
     * findDraggable walks this list from the end, so the child added last, which is drawn on top,
     * is also the first one hit.
     */
    private val children = ArrayList<Shape>()
    /**
     * Set by addChild and cleared by clear; updateMainRect adds the parent's screen position
     * through it.
     */
    private var parent: Shape? = null
    /**
     * Only subclass drawSelf methods use it (ImageShape rotates by it); the base rectangle and hit
     * testing ignore it.
     */
    protected var angle = 0.0
    /**
     * Shared with subclass drawSelf methods; its alpha is the node's opacity from setAlpha, and
     * FILTER_BITMAP smooths bitmaps when they are scaled.
     */
    protected val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    /** Position on the screen, worked out by updateMainRect. */
    private var screenX = x
    /**
     * Both start at the local offset and go stale after any move until updateMainRect runs again,
     * which onPress does before every hit test.
     */
    private var screenY = y

    /**
     * A node is draggable when any of these three drag callbacks is set; onPositionChanged alone
     * doesn't count.
     */
    private var onDragStart: ((Double, Double) -> Unit)? = null
    private var onDragEnd: ((Double, Double) -> Unit)? = null
    private var onDrag: ((Shape, Double, Double) -> Unit)? = null
    private var onPositionChanged: ((Shape) -> Unit)? = null

    fun getX() = x
    fun getY() = y
    fun getWidth() = width
    fun getHeight() = height
    fun getLeft() = x
    fun getRight() = x + width
    fun getBottom() = y + height
    fun getChildren(): List<Shape> = children

    fun setX(value: Double) = setPosition(value, y)
    fun setY(value: Double) = setPosition(x, value)

    fun setPosition(newX: Double, newY: Double) {
        // Setting the same point again does nothing and fires no callback, so frames that land on
        // an unchanged point don't notify.
        if (newX == x && newY == y) return
        x = newX
        y = newY
        // Runs after both coordinates are stored, so the callback sees the new x and y together;
        // setX and setY also come through here.
        onPositionChanged?.invoke(this)
    }

    fun setWidth(value: Double) {
        // Unlike setPosition, this notifies no listener.
        width = value
    }

    fun setRotation(degrees: Double) {
        angle = degrees
    }

    open fun setColor(c: Int) {
        color = c
    }

    /** Opacity from 0 to 255. */
    fun setAlpha(a: Double) {
        // Truncated, then clamped: 127.9 gives 127, 300.0 gives 255 and -5.0 gives 0.
        paint.alpha = a.toInt().coerceIn(0, 255)
    }

    fun addChild(child: Shape) {
        child.parent = this
        children.add(child)
    }

    fun clear() {
        // Each child's parent link is dropped before the list is emptied, so no removed child
        // still points back here.
        children.forEach { it.parent = null }
        children.clear()
    }

    /** Drops the listeners and any drag in progress. */
    fun reset() {
        onDragStart = null
        onDragEnd = null
        onDrag = null
        onPositionChanged = null
        angle = 0.0
        // pressed belongs to the companion, so resetting any shape drops whatever drag is in
        // progress, without calling its onDragEnd.
        pressed = null
    }

    fun setOnDragStart(cb: (x: Double, y: Double) -> Unit) {
        onDragStart = cb
    }

    fun setOnDragEnd(cb: (x: Double, y: Double) -> Unit) {
        onDragEnd = cb
    }

    fun setOnDrag(cb: (shape: Shape, x: Double, y: Double) -> Unit) {
        onDrag = cb
    }

    fun setOnPositionChanged(cb: (shape: Shape) -> Unit) {
        onPositionChanged = cb
    }

    /** Works out where this node and its children are on the screen; run once a frame. */
    fun updateMainRect() {
        // The root has no parent and adds 0: a child at 10,5 under a root at 100,200 lands at
        // 110,205. Children are updated after their parent, so they add its fresh value.
        screenX = (parent?.screenX ?: 0.0) + x
        screenY = (parent?.screenY ?: 0.0) + y
        children.forEach { it.updateMainRect() }
    }

    /** Starts a drag on the topmost draggable shape under the finger, here or below. */
    fun onPress(x: Float, y: Float) {
        // Hit testing reads screenX and screenY, so they are refreshed from the current offsets
        // first.
        updateMainRect()
        // If nothing draggable is under the finger, pressed keeps whatever value it had.
        val shape = findDraggable(x.toDouble(), y.toDouble()) ?: return
        pressed = shape
        // resetAll reports this point if the finger lifts without moving.
        lastX = x.toDouble()
        lastY = y.toDouble()
        shape.onDragStart?.invoke(lastX, lastY)
    }

    private fun findDraggable(px: Double, py: Double): Shape? {
        // Children are searched before the node itself, from last to first, so the topmost drawn
        // descendant wins over its parent and its earlier siblings.
        for (i in children.indices.reversed()) {
            children[i].findDraggable(px, py)?.let { return it }
        }
        // Left and top edges count as inside, right and bottom do not: with screenX 0 and width
        // 100, x 0 hits and x 100 misses.
        val inside = px >= screenX && px < screenX + width && py >= screenY && py < screenY + height
        // A node with no drag callbacks is never returned, but its children have already been
        // searched, so a plain container can still hold draggable children.
        return if (inside && (onDrag != null || onDragStart != null || onDragEnd != null)) this else null
    }

    fun draw(canvas: Canvas) {
        canvas.save()
        // Only the local offset is applied, because the canvas already carries every parent's
        // translation. Children draw inside the same save, and restore clears it for the next
        // sibling.
        canvas.translate(x.toFloat(), y.toFloat())
        drawSelf(canvas)
        children.forEach { it.draw(canvas) }
        canvas.restore()
    }

    /** Draws this node alone, with its top left corner at 0,0. */
    protected open fun drawSelf(canvas: Canvas) {
        // A fully transparent colour, the default, draws nothing, so plain containers are
        // invisible.
        if (Color.alpha(color) == 0) return
        val alpha = paint.alpha
        paint.color = color
        // The opacity from setAlpha is multiplied by the colour's own alpha: 128 with an opaque
        // colour stays 128, and 128 with alpha 128 gives 64. The opacity is put back afterwards
        // because setting paint.color replaced it.
        paint.alpha = alpha * Color.alpha(color) / 255
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        paint.alpha = alpha
    }

    companion object {
        /**
         * One drag for the whole process: the node pressed last, whichever tree it belongs to.
         */
        private var pressed: Shape? = null
        private var lastX = 0.0
        private var lastY = 0.0

        /** Hands a finger move to the shape being dragged. */
        fun onDrag(x: Float, y: Float) {
            // Moves with no press in progress are ignored.
            val shape = pressed ?: return
            lastX = x.toDouble()
            lastY = y.toDouble()
            // The callback gets the absolute finger point, not a delta, and does any moving
            // itself.
            shape.onDrag?.invoke(shape, lastX, lastY)
        }

        /** Ends the drag in progress, if any, where the finger was last. */
        fun resetAll() {
            val shape = pressed ?: return
            // Cleared before onDragEnd runs, so a callback that starts a new press keeps it.
            pressed = null
            shape.onDragEnd?.invoke(lastX, lastY)
        }
    }
}
