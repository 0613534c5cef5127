package com.android.billingclient.api;

/** Stand-in for a Play Billing purchase history record; none are ever answered. */
public class PurchaseHistoryRecord {
}
