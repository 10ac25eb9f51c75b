package com.netease.cbg.viewholder

/**
 * Orders entrances for a row-major grid that scrolls sideways a page of [pageColumns] columns at a
 * time: each page shows the next pageColumns * rowCount entries in reading order.
 */
object EntranceListUtils {

    @JvmStatic
    @JvmOverloads
    fun <T> sortHorizontalScrollList(list: List<T>, pageColumns: Int, rowCount: Int = 2): List<T> {
        val pageSize = pageColumns * rowCount
        // One page or less: the grid keeps its fixed column count and needs no reordering.
        if (pageColumns <= 0 || rowCount <= 0 || list.size <= pageSize) return list
        val totalColumns = (list.size + rowCount - 1) / rowCount
        val slots = arrayOfNulls<Any>(totalColumns * rowCount)
        var next = 0
        for (page in 0 until (totalColumns + pageColumns - 1) / pageColumns) {
            val firstColumn = page * pageColumns
            val columnsOnPage = minOf(pageColumns, totalColumns - firstColumn)
            for (row in 0 until rowCount) {
                for (column in firstColumn until firstColumn + columnsOnPage) {
                    val slot = row * totalColumns + column
                    // Only the first list.size cells of the row-major grid exist.
                    if (slot < list.size) slots[slot] = list[next++]
                }
            }
        }
        @Suppress("UNCHECKED_CAST")
        return slots.filterNotNull().map { it as T }
    }
}
