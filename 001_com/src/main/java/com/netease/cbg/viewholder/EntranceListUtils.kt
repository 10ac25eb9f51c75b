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
        for (i in list.indices) {
            val page = i / pageSize
            val inPage = i % pageSize
            val columnsOnPage = minOf(pageColumns, totalColumns - page * pageColumns)
            val row = inPage / columnsOnPage
            val column = page * pageColumns + inPage % columnsOnPage
            slots[row * totalColumns + column] = list[i]
        }
        @Suppress("UNCHECKED_CAST")
        return slots.filterNotNull().map { it as T }
    }
}
