/*
 * At every creation, loads the SKUs that billing reports as owned into the shared ProductsManager,
 * then hides the ad if it was removed. On a first start the menu goes into the container with no
 * back-stack entry and the tutorial goes over it with one, so back closes the tutorial but never
 * the menu. Later screens use addFragment in the same way. A successful purchase updates the
 * manager and the ad at once.
 */
package com.v1.daringdates;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.vending.billing.InAppBilling;

/**
 * Hosts every screen, stacking each new one over the menu so that back takes it away, and buys
 * products through the store's billing.
 */
public class MainActivity extends FragmentActivity {
	private ProductsManager productsManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		productsManager = ((DaringDatesApplication) getApplication()).getProductsManager();
		// The manager keeps bought products in memory only; the store remembers them.
		for (String sku : InAppBilling.getOwnedSkus()) {
			productsManager.addBoughtLevel(sku);
		}
		// updateAdv only ever hides tv_adv and never shows it again.
		updateAdv();
		// A restored activity gets its fragments back from the saved state, so adding them again
		// would stack duplicates.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.container, new MenuFragment()).commit();
			addFragment(new TutorialFragment());
		}
	}

	public void setMainFont(TextView view) {
		view.setTypeface(Typeface.SERIF);
	}

	public void addShopFragment() {
		addFragment(new ShopFragment());
	}

	/**
	 * gender is the ordinal of ProductsManager.Gender: 0 for his levels, 1 for hers.
	 */
	public void addLevelsFragment(int gender) {
		Fragment fragment = new LevelsFragment();
		Bundle args = new Bundle();
		args.putInt(LevelsFragment.GENDER, gender);
		fragment.setArguments(args);
		addFragment(fragment);
	}

	public void launchPurchaseFlow(String sku) {
		if (InAppBilling.purchase(sku)) {
			productsManager.addBoughtLevel(sku);
			// This runs after every paid purchase, so buying ad removal hides the banner at once.
			updateAdv();
		} else {
			Toast.makeText(this, R.string.purchase_failed, Toast.LENGTH_SHORT).show();
		}
	}

	private void addFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).addToBackStack(null).commit();
	}

	private void updateAdv() {
		if (productsManager.isAdvRemoved()) {
			findViewById(R.id.tv_adv).setVisibility(View.GONE);
		}
	}
}
