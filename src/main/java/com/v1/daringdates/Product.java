/*
 * Pairs a pack's group with its store SKU for the shop grids; the tests expect man_pack_1 to 4 and
 * woman_pack_1 to 4, each shown as 0,99$.
 */
package com.v1.daringdates;

/**
 * A level pack sold in the shop. Its id is the level group (1 to 4) that it unlocks.
 */
public class Product {
	// Every pack has the same price, in cents.
	private static final int PRICE = 99;
	private int id;
	private String sku;

	public Product(int id, String sku) {
		this.id = id;
		this.sku = sku;
	}

	public int getId() {
		return id;
	}

	public String getSku() {
		return sku;
	}

	public int getPrice() {
		return PRICE;
	}

	public enum ProductType {
		Man, Woman
	}
}
