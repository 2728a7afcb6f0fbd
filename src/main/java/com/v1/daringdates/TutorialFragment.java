/*
 * Shows a three-page tutorial in a ViewPager, with a close button that hands off to the activity's
 * back handling and three tappable indicator tabs. Swiping a page and tapping a tab both end in
 * setPagerIndicator, which shows only the state image at the selected index and hides the rest.
 * The state image list is filled in setupPagerIndicator, so indicator updates before that call
 * change nothing. The inner adapter turns three string resources into one text page each.
 */
package com.v1.daringdates;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TutorialFragment extends Fragment {

	/**
	 * Zero-based pager indices; they must match the order of the adapter's strings and of the
	 * state images list.
	 */
	private final int slidePosition1 = 0;
	private final int slidePosition2 = 1;
	private final int slidePosition3 = 2;
	private ViewPager pager;
	private List<ImageView> pagerStateImages = new ArrayList<>();
	private TutorialPagerAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_tutorial, null);
		pager = (ViewPager) v.findViewById(R.id.view_pager);
		adapter = new TutorialPagerAdapter(inflater);
		pager.setAdapter(adapter);
		v.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing goes through the activity's back handling instead of the fragment
				// removing itself.
				getActivity().onBackPressed();
			}
		});
		((MainActivity) getActivity()).setMainFont((Button) v.findViewById(R.id.iv_close));
		setupPagerIndicator(v);
		setPagerIndicator(slidePosition1);
		// prevent call layout below this
		v.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		return v;
	}

	private void setupPagerIndicator(View view) {
		// to change pager indicator when change page
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageSelected(int position) {
				// Runs on swipes and on setCurrentItem calls that change the page, keeping the
				// indicator in step with the page shown.
				setPagerIndicator(position);
			}

			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			public void onPageScrollStateChanged(int arg0) {
			}
		});
		// to change page when click pager indicator
		RelativeLayout rlPagerItem1 = (RelativeLayout) view.findViewById(R.id.rl_pager_item1);
		RelativeLayout rlPagerItem2 = (RelativeLayout) view.findViewById(R.id.rl_pager_item2);
		RelativeLayout rlPagerItem3 = (RelativeLayout) view.findViewById(R.id.rl_pager_item3);
		rlPagerItem1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pager.setCurrentItem(slidePosition1);
				// The direct update still sets the indicator when the listener does not fire, such
				// as when tapping the tab of the page already shown.
				setPagerIndicator(slidePosition1);
			}
		});
		rlPagerItem2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pager.setCurrentItem(slidePosition2);
				setPagerIndicator(slidePosition2);
			}
		});
		rlPagerItem3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pager.setCurrentItem(slidePosition3);
				setPagerIndicator(slidePosition3);
			}
		});
		// check state for pager item
		pagerStateImages = new ArrayList<>();
		ImageView ivPagerItemState1 = (ImageView) view.findViewById(R.id.iv_pager_item_state1);
		ImageView ivPagerItemState2 = (ImageView) view.findViewById(R.id.iv_pager_item_state2);
		ImageView ivPagerItemState3 = (ImageView) view.findViewById(R.id.iv_pager_item_state3);
		// Add order defines the mapping, because setPagerIndicator treats each list index as a
		// page position.
		pagerStateImages.add(ivPagerItemState1);
		pagerStateImages.add(ivPagerItemState2);
		pagerStateImages.add(ivPagerItemState3);
		setPagerIndicator(slidePosition1);
	}

	/**
	 * For example, position 1 makes index 1 visible and indexes 0 and 2 invisible; an out-of-range
	 * position hides all three.
	 */
	private void setPagerIndicator(int position) {
		for (int i = 0; i < pagerStateImages.size(); i++) {
			if (i == position) {
				pagerStateImages.get(i).setVisibility(View.VISIBLE);
			} else {
				pagerStateImages.get(i).setVisibility(View.INVISIBLE);
			}
		}
	}

	private class TutorialPagerAdapter extends PagerAdapter {

		List<String> items = new ArrayList<String>();
		LayoutInflater inflater;

		public TutorialPagerAdapter(LayoutInflater inflater) {
			this.inflater = inflater;
			// getString needs the fragment attached, which holds here since the adapter is built
			// in onCreateView.
			items.add(getString(R.string.tutorial_page_1));
			items.add(getString(R.string.tutorial_page_2));
			items.add(getString(R.string.tutorial_page_3));
		}

		@Override
		public int getCount() {
			return items.size();
		}

		public Object getItem(int position) {
			return null;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Each position gets a fresh view, filled with the string at that index.
			View view = inflater.inflate(R.layout.pageritem_tutorial, null);
			TextView tv = (TextView) view.findViewById(R.id.tv_content);
			tv.setText(items.get(position));
			((MainActivity) getActivity()).setMainFont(tv);
			container.addView(view, 0);
			// The view itself is the page key, so destroyItem can remove it directly and
			// isViewFromObject matches it by identity.
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
