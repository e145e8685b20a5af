package com.android.billingclient.api;

/** Stand-in for Play Billing's BillingResult. */
public final class BillingResult {

    BillingResult() {
    }
}
