package com.netease.cbg.module.xyqbargain

// One of the parts XyqBargainBusiness builds for a product with bargain prepay.
/** The dialogs of the bargain prepay (cancel deposit ...) of the business. */
class BargainDialogHelper(val business: XyqBargainBusiness)
