/*
 * Shows a share panel as a styled dialog whose buttons all go through one click listener. Each
 * click first dismisses the dialog, then the clicked view's id selects the action. The collect
 * button hands control to the ShareCallback given at construction.
 */
package com.zaldavan.promotiontool.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.tools.ShareCallback;

public class ShareDialog extends AlertDialog {

	ShareCallback callback;

	public ShareDialog(Context context, ShareCallback callback) {
		super(context,R.style.dialog);
		this.callback = callback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Listeners are attached only after setContentView, because findViewById searches the
		// layout set here and would find none of these ids before it.
		setContentView(R.layout.dialog_share);
		findViewById(R.id.cancel).setOnClickListener(clickListener);
		findViewById(R.id.sina).setOnClickListener(clickListener);
		findViewById(R.id.email).setOnClickListener(clickListener);
		findViewById(R.id.qq).setOnClickListener(clickListener);
		findViewById(R.id.qqzone).setOnClickListener(clickListener);
		findViewById(R.id.weixintimeline).setOnClickListener(clickListener);
		findViewById(R.id.weixinfriend).setOnClickListener(clickListener);
		findViewById(R.id.collect).setOnClickListener(clickListener);
		findViewById(R.id.screenshot).setOnClickListener(clickListener);

	}

	/**
	 * One listener forwards every button to onViewClick. A new button must be registered in
	 * onCreate and also given a case in the switch.
	 */
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			onViewClick(v);
		}
	};

	public void onViewClick(View view) {
		// Dismissing comes before the switch, so the dialog closes whichever button was tapped,
		// cancel included.
		this.dismiss();
		int id = view.getId();
		switch (id) {
		case R.id.cancel:

			break;
		case R.id.sina:

			break;
		case R.id.email:

			break;
		case R.id.qq:

			break;
		case R.id.qqzone:

			break;
		case R.id.weixintimeline:

			break;
		case R.id.weixinfriend:

			break;
		case R.id.collect:
			// callback may be null. In that case tapping collect only closes the dialog.
			if (callback != null)
				callback.onCollectCallback();
			break;
		case R.id.screenshot:

			break;
		}

	}
}
