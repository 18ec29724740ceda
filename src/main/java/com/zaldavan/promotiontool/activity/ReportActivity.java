/*
 * Lets the user file a report for type "0" (against the target uid) or type "1" (against
 * beReportId through the comment endpoint). It first fetches the list of report reasons for the
 * given type and shows them with one extra fixed entry appended. On send it posts the checked
 * reason ids plus any typed text. Reason loading and type "0" reports go through HttpManager,
 * whose single onRequestEnd/onRequestFailed pair tells them apart by the path stored on the
 * application singleton, so that path must be set before every requestPost. Comment reports use
 * their own AsyncHttpClient with an inline handler instead.
 */
package com.zaldavan.promotiontool.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.adapter.ReportAdapter;
import com.zaldavan.promotiontool.bean.ReportMaterialBean;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.Header;

public class ReportActivity extends BaseActivity implements HttpCallBack {
	private ListView lv;
	private EditText report_content;
	private List<ReportMaterialBean> list;
	private ReportAdapter mAdapter;
	String type;
	private String id;
	private String targetUid;
	String beReportId;
	String content = "";
	/**
	 * Mirrors whether the text box is showing; setReContent pushes it to the adapter each time it
	 * changes.
	 */
	boolean isChick = false;
	public ReportActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report);
		Intent intent = getIntent();
		targetUid = intent.getStringExtra("uid");
		// type selects both the reason list requested and the endpoint report uses; a value other
		// than "0" or "1" makes send do nothing.
		type = intent.getStringExtra("type");
		beReportId = intent.getStringExtra("beReportId");
		initView();
	}

	private void initView() {
		instance = this;
		TextView title = (TextView) findViewById(R.id.title_text);
		title.setVisibility(View.VISIBLE);
		title.setText(R.string.report);
		report_content = (EditText) findViewById(R.id.report_content);
		// Stays hidden until setReContent(0) reveals it.
		report_content.setVisibility(View.GONE);
		lv = (ListView) findViewById(R.id.reportLv);
		list = new ArrayList<ReportMaterialBean>();
		getReportMaterial();
	}

	private void getReportMaterial() {
		// Must precede the request, because onRequestEnd dispatches on this stored path.
		TuiXiangApplication.getInstance().setHttpType(
				"/txReportAPI/reportMaterial");
		String value = InterfaceParameter
				.checkReportMaterial(type);
		HttpManager.getInstance().requestPost("http://api.promotion.example:9090/txReportAPI/reportMaterial",
				value, "正在加载...", ReportActivity.this);
	}

	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.title_send:
			// mAdapter exists only after the reasons have loaded, so send is ignored until then.
			if (mAdapter != null) {
				report(mAdapter.getItemCheckedId());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * State 0 shows the text box, 1 hides it, and any other value is ignored. Both cases need
	 * mAdapter, so this may only run after the reasons have loaded.
	 */
	public void setReContent(int state) {
		switch (state) {
		case 0:
			report_content.setVisibility(View.VISIBLE);
			isChick = true;
			mAdapter.setIsChick(isChick);
			mAdapter.notifyDataSetChanged();
			break;
		case 1:
			report_content.setVisibility(View.GONE);
			isChick = false;
			mAdapter.setIsChick(isChick);
			mAdapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	private void report(ArrayList<String> id) {
		// The text is read even while the box is hidden, so text typed before it was hidden is
		// still sent.
		content = report_content.getText().toString();
		final String value;
		if (type != null && type.equals("0")) {
		TuiXiangApplication.getInstance().setHttpType(
				"/txReportAPI/report");
		value = InterfaceParameter.report(targetUid,
				"1", content, id);
		HttpManager.getInstance()
				.requestPost("http://api.promotion.example:9090/txReportAPI/report", value, "正在加载...",
						ReportActivity.this);
		}
		if (type != null && type.equals("1")) {
			reportComment(id);
		}
	}

	private void reportComment(ArrayList<String> id) {
		final String value = InterfaceParameter.reportComment(beReportId,
				content, id);
		// The encoded parameters travel as one form field named inputParameters.
		RequestParams params = new RequestParams();
		params.put("inputParameters", value);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post("http://api.promotion.example:9090/txReportAPI/reportComment", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int persent, Header[] error,
							byte[] response) {
						String buf = new String(response);
						String resultCode = null;
						String resultMessage = null;
						Map<String, String> map = ParseJson.parseReportCode(buf);
						Set<String> set = map.keySet();
						// Each pass reads the same two keys, so the loop only decides whether they
						// are read at all, which needs at least one entry.
						for (String k : set) {
							resultCode = map.get("resultCode");
							resultMessage = map.get("resultMessage");
						}
						// Code "1" shows the server message with the no_net icon, "0" is success,
						// and anything else shows a generic failure text.
						if (resultCode.equals("1")) {
							showReportToast(R.drawable.no_net, resultMessage);
						} else if (resultCode.equals("0")) {
							showReportToast(R.drawable.report_gou,
									resultMessage);
							// The launching activity receives 1002 only after a successful comment
							// report.
							setResult(1002);
							onBackPressed();
						} else {
							showReportToast(R.drawable.no_net, "举报失败！");
						}
					}

					@Override
					public void onFailure(int persent, Header[] error,
							byte[] response, Throwable e) {
						showReportToast(R.drawable.no_net, "举报失败！");
					}
				});
	}

	@Override
	public void onRequestEnd(String buf) {
		String httpType = TuiXiangApplication.getInstance().getHttpType();
		switch (TuiXiangApplication.getInstance().getHttpType()) {
		case "/txReportAPI/reportMaterial":
			// The parsed reasons get one extra bean, carrying only fixed content, placed last.
			list = ParseJson.parseReportMaterial(buf);
			ReportMaterialBean mysayBean = new ReportMaterialBean();
			mysayBean.setContent("我有话说");
			list.add(mysayBean);
			// A new adapter replaces any earlier one each time the reasons load.
			mAdapter = new ReportAdapter(this, list, ReportActivity.this);
			lv.setAdapter(mAdapter);
			mAdapter.notifyDataSetChanged();
			break;
		case "/txReportAPI/report":
			String resultCode = null;
			String resultMessage = null;
			Map<String, String> map = ParseJson.parseReportCode(buf);
			Set<String> set = map.keySet();
			for (String k : set) {
				resultCode = map.get("resultCode");
				resultMessage = map.get("resultMessage");
			}
			// Unlike comment reports, a code other than "0" or "1" shows nothing here, and no
			// result code is set.
			if (resultCode.equals("1")) {
				showReportToast(R.drawable.no_net, resultMessage);
			} else if (resultCode.equals("0")) {
				showReportToast(R.drawable.report_gou, resultMessage);
				onBackPressed();
			}
			break;
		}
	}

	@Override
	public void onRequestFailed() {
		// Only a failed report is announced; a failed reason load leaves the list without an
		// adapter and says nothing.
		if ("/txReportAPI/report".equals(TuiXiangApplication.getInstance().getHttpType())) {
			showReportToast(R.drawable.no_net, "举报失败！");
		}
	}

}
