package com.netease.cbg.common

// The name the order and collection screens use for the tracker (getInstance().trackEvent / trackEventWithArg / track).
typealias StatisticsTracker = com.netease.cbg.tracker.TrackerManager
