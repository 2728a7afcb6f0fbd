/*
 * Shows one gender's levels, read from the shared ProductsManager, and opens a dialog for each
 * level whose rating bar and complete button write straight back to the manager. The gender
 * arrives as an ordinal in the GENDER argument. onAttach must run before onCreateView, because the
 * activity reference supplies the application, the dialog inflater and the font. After each write
 * the adapter's notifyDataSetChanged reads the list again, since a Level holds no live state.
 */
package com.v1.daringdates;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.List;

/**
 * Lists one gender's levels. Tapping a level shows its text, where the user rates it or marks it
 * done.
 */
public class LevelsFragment extends Fragment {
	/**
	 * Argument key; its int must be a valid Gender ordinal, or the values() lookup in onCreateView
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public static final String GENDER = "gender";
	private MainActivity activity;
	private ProductsManager productsManager;
	private ProductsManager.Gender gender;
	private LevelsAdapter adapter;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast ties this fragment to MainActivity; any other host throws ClassCastException
		// here.
		this.activity = (MainActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_levels, null);
		productsManager = ((DaringDatesApplication) activity.getApplication()).getProductsManager();
		gender = ProductsManager.Gender.values()[getArguments().getInt(GENDER)];

		TextView tvHeader = (TextView) v.findViewById(R.id.tv_header);
		tvHeader.setText(gender == ProductsManager.Gender.GENDER_MALE ? R.string.his_levels : R.string.her_levels);
		activity.setMainFont(tvHeader);

		ListView lvLevels = (ListView) v.findViewById(R.id.lv_levels);
		adapter = new LevelsAdapter(inflater);
		lvLevels.setAdapter(adapter);
		lvLevels.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The level number is passed, not the position, because with packs bought the
				// numbers skip: with man_pack_2, position 10 holds level 18.
				showLevel(((Level) adapter.getItem(position)).getNumber());
			}
		});
		return v;
	}

	private void showLevel(final int number) {
		View view = activity.getLayoutInflater().inflate(R.layout.dialog_level, null);
		TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
		tvContent.setText(productsManager.getLevelContent(gender, number));
		activity.setMainFont(tvContent);

		RatingBar rbRate = (RatingBar) view.findViewById(R.id.rb_rate);
		// The listener is attached after setRating, so showing the stored value is not written
		// back as a new rating; unrated levels give 0, an empty bar.
		rbRate.setRating(productsManager.getRate(gender, number));
		rbRate.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// The cast drops fractions, so a rating of 3.5 would be stored as 3; each change
				// is saved at once, even if the dialog is later dismissed.
				productsManager.rateLevel(gender, number, (int) rating);
				adapter.notifyDataSetChanged();
			}
		});

		// Only the positive button completes the level; closing the dialog any other way keeps
		// whatever rating was already stored.
		new AlertDialog.Builder(activity).setTitle(getString(R.string.level, number)).setView(view)
				.setPositiveButton(R.string.complete, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						productsManager.completeLevel(gender, number);
						adapter.notifyDataSetChanged();
					}
				}).show();
	}

	/**
	 * Holds a snapshot list; it is built in onCreateView after gender and productsManager are set,
	 * and its constructor needs both.
	 */
	private class LevelsAdapter extends BaseAdapter {
		private List<Level> levels;
		private LayoutInflater inflater;

		public LevelsAdapter(LayoutInflater inflater) {
			this.inflater = inflater;
			levels = productsManager.getLevels(gender);
		}

		@Override
		public int getCount() {
			return levels.size();
		}

		@Override
		public Object getItem(int position) {
			return levels.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public void notifyDataSetChanged() {
			// Levels are read again, so the list shows new rates, completions and bought packs.
			levels = productsManager.getLevels(gender);
			super.notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = inflater.inflate(R.layout.listitem_level, null);
			Level curr = levels.get(position);
			TextView tvLevel = (TextView) view.findViewById(R.id.tv_level);
			TextView tvRate = (TextView) view.findViewById(R.id.tv_rate);
			TextView tvComplete = (TextView) view.findViewById(R.id.tv_complete);

			tvLevel.setText(getString(R.string.level, curr.getNumber()));
			tvRate.setText(getString(R.string.rate, curr.getRate()));
			// INVISIBLE rather than GONE keeps the mark's space in the row, so complete and
			// incomplete rows share one layout.
			tvComplete.setVisibility(curr.isComplete() ? View.VISIBLE : View.INVISIBLE);

			activity.setMainFont(tvLevel);
			activity.setMainFont(tvRate);
			activity.setMainFont(tvComplete);
			return view;
		}
	}
}
