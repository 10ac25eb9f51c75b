package com.netease.cbg.autoissue

/**
 * A channel an issue can be sent through; IssueWaiter holds the list it offers.
 */
interface Submitter
