/*
 * Builds the main menu screen and hands each of its three buttons to the host activity: one opens
 * the level list with argument 0, another with argument 1, and the third opens the shop. The
 * header and the buttons all get the activity's main font.
 */
package com.v1.daringdates;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class MenuFragment extends Fragment {
	private Button btnHis;
	private Button btnHer;
	private Button btnShop;
	private MainActivity activity;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The cast requires the host to be a MainActivity, or attaching throws ClassCastException;
		// every click handler below calls through this reference.
		this.activity = (MainActivity)activity;
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_menu, null);
		
		btnHis = (Button) v.findViewById(R.id.btn_his);
		btnHer = (Button) v.findViewById(R.id.btn_her);
		btnShop = (Button) v.findViewById(R.id.btn_shop);
		
		btnHis.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				activity.addLevelsFragment(0);				
			}
		});
		
		btnHer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				activity.addLevelsFragment(1);
			}
		});
		
		btnShop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				activity.addShopFragment();				
			}
		});
		
		activity.setMainFont(btnHer);
		activity.setMainFont(btnHis);
		activity.setMainFont(btnShop);
		activity.setMainFont((TextView)v.findViewById(R.id.tv_header));
		return v;
	}
}
