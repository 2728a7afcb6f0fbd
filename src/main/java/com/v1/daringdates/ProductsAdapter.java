/*
 * Supplies a shop grid with the four purchasable packs of one product type and draws each as a
 * cell showing the product's id and its price formatted from cents. The constructor fills the list
 * once through refresh, and getView reads it by position, so the grid has as many cells as refresh
 * added.
 */
package com.v1.daringdates;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ProductsAdapter extends BaseAdapter {

	private List<Product> products = new ArrayList<Product>();
	private LayoutInflater inflater;
	private MainActivity activity;
	
	public ProductsAdapter(MainActivity activity,Product.ProductType type) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
		
		refresh(type);
	}
	
	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so callers must look items up by position through getItem.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is never reused.
		View view = inflater.inflate(R.layout.listitem_shop_level, null);
		Product curr = products.get(position);
		TextView tvLevel = (TextView)view.findViewById(R.id.tv_value);
		TextView tvPrice = (TextView)view.findViewById(R.id.tv_price);
		
		tvLevel.setText(String.valueOf(curr.getId()));
		tvPrice.setText(getPriceString(curr.getPrice()));
		
		activity.setMainFont(tvPrice);
		activity.setMainFont(tvLevel);
		return view;
	}
	
	/**
	 * Appends without clearing the list, so a second call with Man adds the same four SKUs again;
	 * a type other than Man or Woman adds nothing.
	 */
	public void refresh(Product.ProductType type) {
		if (type.equals(Product.ProductType.Man)) {
			products.add(new Product(ProductsManager.LEVEL_GROUP_1, "man_pack_1"));
			products.add(new Product(ProductsManager.LEVEL_GROUP_2, "man_pack_2"));
			products.add(new Product(ProductsManager.LEVEL_GROUP_3, "man_pack_3"));
			products.add(new Product(ProductsManager.LEVEL_GROUP_4, "man_pack_4"));
		}else if (type.equals(Product.ProductType.Woman)) {
			products.add(new Product(ProductsManager.LEVEL_GROUP_1, "woman_pack_1"));
			products.add(new Product(ProductsManager.LEVEL_GROUP_2, "woman_pack_2"));
			products.add(new Product(ProductsManager.LEVEL_GROUP_3, "woman_pack_3"));
			products.add(new Product(ProductsManager.LEVEL_GROUP_4, "woman_pack_4"));
		}
	}
	
	// price is in cents; cents are always shown with two digits
	private String getPriceString(int price) {
		// Example: 1999 gives 1999 / 100 = 19 and 1999 % 100 = 99, so "19,99$"; 105 gives 1 and
		// remainder 5, padded to "05", so "1,05$".
		return price / 100 + "," + (price % 100 < 10 ? "0" : "") + price % 100 + "$";
	}

}
