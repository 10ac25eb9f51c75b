package com.netease.cbg.activities

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the put-on-sale screens; the sale option holders add the rows of the sale summary as
 * [SaleDetailItem]s.
 */
abstract class BaseSaleActivity : AppCompatActivity() {

    /**
     * One row of the sale summary: [title], then [value] followed by [desc] (a unit such as "元"
     * or "天", or a word such as "是"/"否" when there is no value); [tips] is a note shown after
     * the row (e.g. a service fee), null for none.
     */
    class SaleDetailItem @JvmOverloads constructor(
        var title: String = "",
        var value: String = "",
        var desc: String = ""
    ) {
        var tips: String? = null
        /** The tracking action of the row (the product config's), null for none. */
        var trackAction: String? = null
    }
}
