package com.telrano.vassdk.type;

/**
 * Reordering these constants changes their ordinal() values and enum order.
 */
public enum ServiceType {
    SUBSCRIPTION,
    PERIODIC,
    OPEN
}
