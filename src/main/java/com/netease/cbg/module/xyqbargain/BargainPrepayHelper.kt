package com.netease.cbg.module.xyqbargain

// One of the parts XyqBargainBusiness builds for a product with bargain prepay.
/** The prepay side of a bargain (its state checks are XyqBargainBusiness's companion functions). */
class BargainPrepayHelper
