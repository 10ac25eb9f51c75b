package com.netease.cbg.module.onsale

import android.view.View
import com.netease.cbg.business.exposure.launchInLifecycle
import com.netease.cbg.common.ProductFactory
import com.netease.cbg.databinding.LayoutQuoteMessageControlBinding
import com.netease.cbg.http.cbgapi.EquipApi

/**
 * The quote part of a quote message's detail page (message types 81-83): the offer's status, and
 * while the offer is unhandled the seller's accept / reject / block buttons, which hand the choice
 * to the server (offer/handle) and show the new status; once accepted, the time the buyer has left
 * to place the order counts down.
 */
class QuoteMessageDetailControlViewHolder(
    val binding: LayoutQuoteMessageControlBinding,
    private val productFactory: ProductFactory,
    private val quoteMessageBean: QuoteMessageBean
) {

    init {
        val operation = binding.sellerOperation
        operation.acceptQuoteButton.setOnClickListener {
            handleQuote(QuoteMessageBean.QUOTE_MESSAGE_STATUS_ACCEPT)
        }
        operation.rejectQuoteButton.setOnClickListener {
            handleQuote(QuoteMessageBean.QUOTE_MESSAGE_STATUS_REJECT)
        }
        operation.forbidQuoteLayout.setOnClickListener {
            handleQuote(QuoteMessageBean.QUOTE_MESSAGE_STATUS_NASTY)
        }
        bind()
    }

    private fun bind() {
        val status = quoteMessageBean.quotedStatus
        binding.statusDesc.text = quoteMessageBean.quotedStatusDesc?.takeIf { it.isNotEmpty() }
            ?: QuoteMessageBean.describeStatus(status)
        val unhandled = status == QuoteMessageBean.QUOTE_MESSAGE_STATUS_UNHANDLE
        binding.sellerOperation.root.visibility = if (unhandled) View.VISIBLE else View.GONE
        val buyer = binding.buyerOperation
        if (status == QuoteMessageBean.QUOTE_MESSAGE_STATUS_ACCEPT && quoteMessageBean.remainCanBuySeconds > 0) {
            buyer.visibility = View.VISIBLE
            buyer.setTimeFormator { _, minutes, seconds ->
                String.format("剩余下单时间 %02d:%02d", minutes, seconds)
            }
            buyer.startCountDown(quoteMessageBean.remainCanBuySeconds * 1000L)
        } else {
            buyer.cancelCountDown()
            buyer.visibility = View.GONE
        }
    }

    private fun handleQuote(operation: Int) {
        val context = binding.root.context
        context.launchInLifecycle {
            val response = EquipApi.requestSellerHandleQuote(
                productFactory, context, quoteMessageBean.quoteMessageSn, operation
            )
            // No answer (a failed request) leaves the offer as it was.
            if (response != null) {
                quoteMessageBean.quotedStatus = operation
                quoteMessageBean.quotedStatusDesc = null
                bind()
            }
        }
    }
}
