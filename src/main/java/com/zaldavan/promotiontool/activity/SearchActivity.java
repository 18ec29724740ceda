/*
 * Search entry screen that keeps a history of past queries in shared preferences and launches
 * NewsSearchActivity with the query as the "title" extra. The history is one string under key
 * "history" in "history_strs", with each entry followed by a comma, and initView re-reads it and
 * rebuilds the list after every save or clear. A query can be submitted by the search button, by
 * an editor action, or by tapping a history row; the first two also save it. A text watcher swaps
 * the cancel and search buttons depending on whether the box is empty.
 */
package com.zaldavan.promotiontool.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavan.promotiontool.R;
import com.umeng.analytics.MobclickAgent;

public class SearchActivity extends BaseActivity implements TextView.OnEditorActionListener,
		AdapterView.OnItemClickListener {
	EditText search;
	ListView mListView;
	ArrayAdapter<String> adapter_history;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		MobclickAgent.onEvent(SearchActivity.this, "AB");
		search = (EditText) findViewById(R.id.search);
		search.setOnEditorActionListener(this);
		search.addTextChangedListener(new EditChangedListener());
		search.setFocusable(true);
		mListView = (ListView) findViewById(R.id.mListView);
		initView();
	}

	public void initView() {
		// 读取数据
		SharedPreferences sp = getSharedPreferences("history_strs", MODE_PRIVATE);
		// Splitting drops trailing empty strings, so "cat,dog," gives [cat, dog]. An empty history
		// gives a single empty item, which is why the list is hidden in that case.
		String save_history = sp.getString("history", "");
		String[] hisArrays = save_history.split(",");
		adapter_history = new ArrayAdapter<String>(SearchActivity.this, android.R.layout.simple_dropdown_item_1line,
				hisArrays);
		mListView.setAdapter(adapter_history);
		mListView.setOnItemClickListener(this);
		if (save_history.equals("")) {
			findViewById(R.id.search_list).setVisibility(View.GONE);
			findViewById(R.id.search_tip).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.search_list).setVisibility(View.VISIBLE);
			findViewById(R.id.search_tip).setVisibility(View.GONE);
		}

	}

	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.cancel_text:
			MobclickAgent.onEvent(SearchActivity.this, "ABC");
			onBackPressed();
			break;
		case R.id.clear_text:
			clearData();
			// Re-reading after the clear shows the tip instead of the list.
			initView();
			break;
		case R.id.search_text:
			String search_txt = search.getText().toString();
			// Empty text is ignored. saveData and initView run before launching so the history is
			// current when the user returns.
			if (!search_txt.equals("")) {
				saveData();
				initView();
				Intent i = new Intent().setClass(SearchActivity.this, NewsSearchActivity.class);
				i.putExtra("title", search_txt);
				startActivity(i);
			}
			break;
		case R.id.btn_clear:
			search.setText("");
			break;
		}
	}

	// 保存搜索历史（逗号分隔）
	public void saveData() {
		String search_txt = search.getText().toString();
		// 含逗号的内容无法在逗号分隔的历史中保存，不记录
		if (search_txt.equals("") || search_txt.contains(",")) {
			return;
		}
		SharedPreferences sp = getSharedPreferences("history_strs", MODE_PRIVATE);
		String save_Str = sp.getString("history", "");
		String[] hisArrays = save_Str.split(",");
		// An exact match already in the history leaves it unchanged, so entries stay unique.
		for (int i = 0; i < hisArrays.length; i++) {
			if (hisArrays[i].equals(search_txt)) {
				return;
			}
		}
		// Appending keeps the oldest entry first: history "cat," plus query "dog" becomes
		// "cat,dog,".
		StringBuilder sb = new StringBuilder(save_Str);
		sb.append(search_txt + ",");
		sp.edit().putString("history", sb.toString()).commit();
	}

	// 清空数据
	public void clearData() {
		SharedPreferences sp = getSharedPreferences("history_strs", MODE_PRIVATE);
		sp.edit().putString("history", "").commit();
	}

	@Override
	public boolean onEditorAction(TextView v, int keyCode, KeyEvent event) {
		// The parameter named keyCode carries the editor action id here; any of these six actions
		// counts as submit.
		boolean isEnter = (keyCode == EditorInfo.IME_ACTION_SEND || keyCode == EditorInfo.IME_ACTION_DONE
				|| keyCode == EditorInfo.IME_ACTION_NEXT || keyCode == EditorInfo.IME_ACTION_SEARCH || keyCode == EditorInfo.IME_ACTION_GO
				|| keyCode == EditorInfo.IME_ACTION_PREVIOUS);
		// Hardware or soft Enter also submits; event is null for plain IME actions, hence the
		// check.
		boolean isSoftKeyboard = (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
		if (isEnter || isSoftKeyboard) {
			String search_txt = this.search.getText().toString();
			if (!search_txt.equals("")) {
				MobclickAgent.onEvent(SearchActivity.this, "ABA");
				saveData();
				initView();
				Intent i = new Intent().setClass(SearchActivity.this, NewsSearchActivity.class);
				i.putExtra("title", search_txt);
				startActivity(i);
			}
			// Returns true even for empty text, so the action is consumed without a search.
			return true;
		}
		return false;
	}

	public class EditChangedListener implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// All three callbacks forward. beforeTextChanged sees the old text, so the visible
			// state is settled by the two later calls.
			SearchActivity.this.CommentChangedListener(s);
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			SearchActivity.this.CommentChangedListener(s);
		}

		@Override
		public void afterTextChanged(Editable s) {
			SearchActivity.this.CommentChangedListener(s);
		}

	}

	public void CommentChangedListener(CharSequence s) {
		if (s.length() > 0) {// 搜索按钮

			findViewById(R.id.cancel_text).setVisibility(View.GONE);
			findViewById(R.id.search_text).setVisibility(View.VISIBLE);
			// Only warns at 36 or more characters; the text is not trimmed and can still be
			// searched.
			if (s.length() > 35) {
				Toast.makeText(this, "搜索内容不能超过36个字符", Toast.LENGTH_SHORT).show();
			}

		} else {
			findViewById(R.id.search_text).setVisibility(View.GONE);
			findViewById(R.id.cancel_text).setVisibility(View.VISIBLE);
		}
	}
	 @Override
	 public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		 MobclickAgent.onEvent(SearchActivity.this, "ABBA");
	 // Rows hold the history strings themselves, so a tapped entry is searched without being saved
	 // again.
	 String search_txt = (String) parent.getAdapter().getItem(position);
	 Intent i = new Intent().setClass(SearchActivity.this, NewsSearchActivity.class);
	 i.putExtra("title", search_txt);
	 startActivity(i);
	 }

}
