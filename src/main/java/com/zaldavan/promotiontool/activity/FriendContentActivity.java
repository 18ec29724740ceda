/*
 * Displays the friend-list layout as this screen's content, with no logic beyond the base
 * activity.
 */
package com.zaldavan.promotiontool.activity;

import android.os.Bundle;

import com.zaldavan.promotiontool.R;

public class FriendContentActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friendlist);
	
	}
}
