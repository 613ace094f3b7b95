// Stand-in for the carrier billing helper's inventory: nothing is owned.
package com.android.billingclient.util;

public class Inventory {
}
