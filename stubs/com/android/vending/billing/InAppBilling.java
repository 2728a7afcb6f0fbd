/*
 * Purchases succeed only after setPaying(true); paid SKUs stay in a static set until reset.
 */
package com.android.vending.billing;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the store's in-app billing service, which is not rebuilt here. It answers unpaid
 * unless a test's own call sets it to pay, and, like the store, remembers what it has sold.
 */
public class InAppBilling {
	private static boolean paying;
	private static final Set<String> owned = new HashSet<String>();

	/**
	 * Returns true when the SKU was paid for.
	 */
	public static boolean purchase(String sku) {
		if (paying) {
			owned.add(sku);
		}
		return paying;
	}

	public static Set<String> getOwnedSkus() {
		return new HashSet<String>(owned);
	}

	/**
	 * For tests only.
	 */
	public static void setPaying(boolean paying) {
		InAppBilling.paying = paying;
	}

	/**
	 * For tests only: unpaid again, with nothing sold.
	 */
	public static void reset() {
		paying = false;
		owned.clear();
	}
}
