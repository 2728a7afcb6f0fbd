/*
 * Builds the shop screen: two four-column grids, one backed by a Woman-type ProductsAdapter and
 * one by a Man-type adapter, plus a remove-ads button and a back label. Tapping a grid cell reads
 * the Product at that position from that grid's own adapter and passes its SKU to the activity's
 * launchPurchaseFlow. The remove-ads button passes the fixed SKU "remove_adv". All labels and
 * buttons get the activity's main font.
 */
package com.v1.daringdates;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

public class ShopFragment extends Fragment {
	private static final String SKU_TEST = "test_product2";
	private GridView gvHer;
	private GridView gvHis;
	private Button btnRemoveAdv;
	private Button btnMoreSoon;
	private MainActivity activity;
	private ProductsAdapter herAdapter;
	private ProductsAdapter hisAdapter;
	private static final int RC_REQUEST = 10001;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires a MainActivity host; every click handler and font call goes through
		// this reference.
		this.activity = (MainActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_shop, null);
		gvHer = (GridView) v.findViewById(R.id.gv_her);
		gvHis = (GridView) v.findViewById(R.id.gv_his);
		btnRemoveAdv = (Button) v.findViewById(R.id.btn_remove_adv);
		btnMoreSoon = (Button) v.findViewById(R.id.btn_more_levels);

		TextView tvMenu = (TextView) v.findViewById(R.id.tv_back);
		activity.setMainFont(tvMenu);
		tvMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.onBackPressed();
			}
		});

		// New adapters are made on each onCreateView, so every rebuild of the view refills the
		// product lists through refresh.
		herAdapter = new ProductsAdapter(activity, Product.ProductType.Woman);
		hisAdapter = new ProductsAdapter(activity, Product.ProductType.Man);

		// Four columns match the four packs each adapter holds, so each gender's packs fill
		// exactly one row.
		gvHer.setNumColumns(4);
		gvHis.setNumColumns(4);

		gvHer.setAdapter(herAdapter);
		gvHis.setAdapter(hisAdapter);

		gvHis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Product curr = (Product) hisAdapter.getItem(position);
				activity.launchPurchaseFlow(curr.getSku());

			}
		});

		gvHer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Product curr = (Product) herAdapter.getItem(position);
				activity.launchPurchaseFlow(curr.getSku());
			}
		});

		btnRemoveAdv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.launchPurchaseFlow("remove_adv");
			}
		});

		activity.setMainFont((TextView) v.findViewById(R.id.tv_her));
		activity.setMainFont((TextView) v.findViewById(R.id.tv_his));
		activity.setMainFont((TextView) v.findViewById(R.id.tv_main_header));
		activity.setMainFont(btnRemoveAdv);
		// This button gets only the font; no click handler is attached to it here.
		activity.setMainFont(btnMoreSoon);
		return v;
	}

}
