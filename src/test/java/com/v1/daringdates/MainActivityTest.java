/*
 * Drives MainActivity under Robolectric through the tutorial, shop, level and purchase flows,
 * checking views and the shared ProductsManager. Each test builds a fresh activity in start. The
 * click, back and clickItem helpers idle the main looper afterwards, so fragment transactions and
 * dialogs have settled before any assert. InAppBilling is static, so resetBilling clears it after
 * every test; otherwise owned SKUs would carry into the next test's onCreate. Most tests call
 * back() first to close the tutorial that covers the menu.
 */
package com.v1.daringdates;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.vending.billing.InAppBilling;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Runs each job from the app's start, as its user would.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private MainActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@After
	public void resetBilling() {
		InAppBilling.reset();
	}

	private void click(int id) {
		activity.findViewById(id).performClick();
		// Fragment commits run later on the main looper; idling runs them, so the next
		// findViewById sees the new screen.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void back() {
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private String itemText(int listId, int position, int textId) {
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
		// The row is built straight from the adapter with no convertView, so rows outside the
		// visible area can still be read.
		return text(list.getAdapter().getView(position, null, list), textId);
	}

	private void clickItem(int listId, int position) {
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(listId);
		// LevelsFragment's listener reads only the position, so a null view and id 0 are enough
		// there.
		list.performItemClick(null, position, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The pager keeps neighbouring pages as children, so the current page is the one whose left
	 * edge is currentItem times the width (page 3 sits at 2 × width). It gives null when no child
	 * matches.
	 */
	private String currentPage() {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.view_pager);
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
				return ((TextView) page).getText().toString();
			}
		}
		return null;
	}

	/**
	 * Goes back after counting so the menu is shown again for the next call.
	 */
	private int levelCount(int menuButton) {
		click(menuButton);
		int count = ((AdapterView<?>) activity.findViewById(R.id.lv_levels)).getCount();
		back();
		return count;
	}

	@Test
	public void startShowsTutorialOverMenu() {
		// The tutorial is the topmost fragment in the container, while the menu under it still
		// counts as shown.
		assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof TutorialFragment);
		assertTrue(activity.findViewById(R.id.btn_his).isShown());
		assertTrue(activity.findViewById(R.id.tv_adv).isShown());
		assertEquals(activity.getString(R.string.tutorial_page_1), currentPage());
	}

	@Test
	public void tutorialIndicatorShowsPageAndCloseLeavesMenu() {
		click(R.id.rl_pager_item3);
		assertEquals(activity.getString(R.string.tutorial_page_3), currentPage());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_pager_item_state1).getVisibility());
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.iv_pager_item_state2).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_pager_item_state3).getVisibility());

		click(R.id.iv_close);
		// Closing removes the tutorial's views, so the pager is no longer in the hierarchy.
		assertNull(activity.findViewById(R.id.view_pager));
		assertTrue(activity.findViewById(R.id.btn_shop).isShown());
	}

	@Test
	public void shopListsPacksWithPricesAndBackReturnsToMenu() {
		// back() pops the tutorial off the stack and leaves the menu.
		back();
		click(R.id.btn_shop);
		for (int i = 0; i < 4; i++) {
			AdapterView<?> his = (AdapterView<?>) activity.findViewById(R.id.gv_his);
			AdapterView<?> her = (AdapterView<?>) activity.findViewById(R.id.gv_her);
			assertEquals("man_pack_" + (i + 1), ((Product) his.getItemAtPosition(i)).getSku());
			assertEquals("woman_pack_" + (i + 1), ((Product) her.getItemAtPosition(i)).getSku());
			// A PRICE of 99 cents must appear as 0,99$ in every cell.
			assertEquals("0,99$", itemText(R.id.gv_his, i, R.id.tv_price));
			assertEquals("0,99$", itemText(R.id.gv_her, i, R.id.tv_price));
		}
		click(R.id.tv_back);
		assertNull(activity.findViewById(R.id.gv_his));
		assertTrue(activity.findViewById(R.id.btn_shop).isShown());
	}

	@Test
	public void levelIsOpenedRatedAndCompleted() {
		back();
		click(R.id.btn_his);
		// With nothing bought, only levels 1 to 10 are listed.
		assertEquals(10, ((AdapterView<?>) activity.findViewById(R.id.lv_levels)).getCount());
		// Position 2 is level 3, whose text is male_3.
		clickItem(R.id.lv_levels, 2);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(activity.getString(R.string.male_3), text(dialog.getWindow().getDecorView(), R.id.tv_content));
		((RatingBar) dialog.findViewById(R.id.rb_rate)).setRating(4);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(activity.getString(R.string.rate, 4), itemText(R.id.lv_levels, 2, R.id.tv_rate));
		AdapterView<?> list = (AdapterView<?>) activity.findViewById(R.id.lv_levels);
		assertEquals(View.VISIBLE, list.getAdapter().getView(2, null, list).findViewById(R.id.tv_complete).getVisibility());
		// A second manager on the same application reads rate 4 and completion, which shows these
		// are not held only in the first manager's memory.
		ProductsManager fresh = new ProductsManager((DaringDatesApplication) activity.getApplication());
		assertEquals(4, fresh.getRate(ProductsManager.Gender.GENDER_MALE, 3));
		assertTrue(fresh.isComplete(ProductsManager.Gender.GENDER_MALE, 3));

		back();
		click(R.id.btn_her);
		// Her level 3 is still unrated, because rates are kept per gender.
		assertEquals(activity.getString(R.string.rate, 0), itemText(R.id.lv_levels, 2, R.id.tv_rate));
	}

	@Test
	public void unpaidPurchaseUnlocksNothingAndTellsUser() {
		back();
		click(R.id.btn_shop);
		// Item 1 is man_pack_2; billing is unpaid by default, so the purchase fails.
		clickItem(R.id.gv_his, 1);
		assertEquals(activity.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast());
		back();
		assertEquals(10, levelCount(R.id.btn_his));
	}

	@Test
	public void paidPurchasesUnlockPackAndHideAd() {
		// This must come before the clicks, because the stub reads the flag at the moment of
		// purchase.
		InAppBilling.setPaying(true);
		back();
		click(R.id.btn_shop);
		clickItem(R.id.gv_his, 1);
		click(R.id.btn_remove_adv);
		assertEquals(View.GONE, activity.findViewById(R.id.tv_adv).getVisibility());
		back();
		// man_pack_2 adds levels 18 to 24, seven beyond the base ten, giving 17; her list stays at
		// 10.
		assertEquals(17, levelCount(R.id.btn_his));
		assertEquals(10, levelCount(R.id.btn_her));
		click(R.id.btn_his);
		// The numbers jump from 10 to 18, so position 10 shows level 18.
		assertEquals(activity.getString(R.string.level, 18), itemText(R.id.lv_levels, 10, R.id.tv_level));

		// A new activity in the same application must hide the ad in its own onCreate through
		// updateAdv.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(View.GONE, activity.findViewById(R.id.tv_adv).getVisibility());
	}
}
