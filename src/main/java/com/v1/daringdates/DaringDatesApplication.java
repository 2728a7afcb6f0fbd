/*
 * Builds the ProductsManager in onCreate, which Android runs before any activity, so screens that
 * reach it through getApplication() find it set.
 */
package com.v1.daringdates;

import android.app.Application;

/**
 * Creates the one ProductsManager that all screens share.
 */
public class DaringDatesApplication extends Application {
	private ProductsManager productsManager;

	@Override
	public void onCreate() {
		super.onCreate();
		productsManager = new ProductsManager(this);
	}

	public ProductsManager getProductsManager() {
		return productsManager;
	}
}
