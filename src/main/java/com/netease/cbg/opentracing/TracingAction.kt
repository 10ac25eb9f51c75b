package com.netease.cbg.opentracing

import com.netease.cbg.tracker.action.TrackEvent

/**
 * The tracker event a finished span is reported as (CbgTracingSender): its params carry the span's
 * JSON under "msg" and the dev_trace_* / dev_span_id / dev_service_name fields.
 */
class TracingAction : TrackEvent("dev_trace", "action", true)
