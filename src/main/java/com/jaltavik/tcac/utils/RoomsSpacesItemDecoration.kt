/*
 * Gives every grid item the same inset on all four sides, whatever its position.
 */
package com.jaltavik.tcac.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts space (px) around the cells of a grid: half of it on each side of an item, so neighbours are
 * space apart and the grid keeps half a space to its edges.
 */
class RoomsSpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Halving uses integer division: a space of 9 gives 4 per side, so neighbouring items end
        // up 8 px apart.
        val half = space / 2
        outRect.set(half, half, half, half)
    }
}
