package com.netease.cbg.business.exposure

import com.google.gson.annotations.SerializedName

/**
 * One day of an exposure card's chart: the day ("yyyy-MM-dd", as the card detail's
 * exposure_day_details and week_spans give it) and how often the equip was shown that day
 * (-1: no data for the day).
 */
class ExposureDayModel(
    @SerializedName("date")
    var date: String,
    @SerializedName(value = "exposure_num", alternate = ["exposure_count", "count"])
    var exposureCount: Int
) {
    /** The label under the day's bar: the day without its year ("2024-03-05" -> "03-05"). */
    val axisLabel: String
        get() = if (date.length >= 10) date.substring(5, 10) else date
}

/** One week of the chart, from [startDate] to [endDate], with its seven [days]; an entry of the date spinner. */
class ExposureRange(
    val startDate: String,
    val endDate: String,
    val days: List<ExposureDayModel>
) {
    val displayText: String
        get() = "$startDate 至 $endDate"
}
