/*
 * A fragment that only inflates the fragment_9 layout without a container parent; it holds no
 * state and loads no data.
 */
package com.daldenex.youmuya.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.daldenex.youmuya.R;

public class PlaceholderFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_9, null);
	}
}
