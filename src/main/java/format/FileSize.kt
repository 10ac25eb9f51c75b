package format

import java.util.Locale

/**
 * A byte count as text in the largest fitting unit of 1024: "512B", "1.5K", "23.4M", "1.2G".
 */
fun Long.formatFileSize(): String {
    val units = arrayOf("B", "K", "M", "G", "T")
    var size = this.toDouble()
    var unit = 0
    while (size >= 1024 && unit < units.size - 1) {
        size /= 1024
        unit++
    }
    return if (unit == 0) "${this}B" else String.format(Locale.US, "%.1f%s", size, units[unit])
}
