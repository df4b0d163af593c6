/*
 * Holds two public string constants so callers can share the same literals instead of repeating
 * them.
 */
package com.obtetro.coloringbynumber.bean;

import annotations.NonNull2;

public final class JumpLinkKt {
    @NonNull2
    public static final String SUBSCRIBE = "subscribe";
    @NonNull2
    public static final String COLLECTION = "collection";
}
