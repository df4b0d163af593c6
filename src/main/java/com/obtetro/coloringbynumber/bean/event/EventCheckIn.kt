package com.obtetro.coloringbynumber.bean.event

/** Posted on the event bus after a check-in. */
class EventCheckIn
