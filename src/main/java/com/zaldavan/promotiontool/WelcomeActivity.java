/*
 * Runs the splash screen: it fades the root view in, asks the server for an opening ad while the
 * fade runs, and then either shows the ad for a further hold or opens TuiXiangActivity. The reply
 * arrives through onRequestEnd, which parses it into advertItem and starts image loads. The
 * animation listener reads advertItem when the fade ends, so the two paths share that field and
 * race each other. httpType must be set before each request so the callback picks the matching
 * parser.
 */
package com.zaldavan.promotiontool;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.zaldavan.promotiontool.activity.AdclickActivity;
import com.zaldavan.promotiontool.activity.BaseActivity;
import com.zaldavan.promotiontool.bean.AdvertItem;
import com.zaldavan.promotiontool.tools.AsyncImageLoader;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.Utility;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;
import com.umeng.analytics.MobclickAgent;

public class WelcomeActivity extends BaseActivity implements HttpCallBack {
	View view;
	ImageView advImage;
	RelativeLayout advLayout;
	TextView btn_close;
	/**
	 * Path of the last request sent; onRequestEnd switches on it. A second request sent before the
	 * first reply would replace it, and both replies would then be parsed the same way.
	 */
	String httpType;
	/**
	 * Stays null until a reply parses; the fade's end handler treats null as "no ad".
	 */
	AdvertItem advertItem = null;
	ImageView ad_logo;
	ImageView btn_ads;
	/**
	 * Link passed to AdclickActivity on an ad click; it is set only in the queryOpenAd1 branch of
	 * onRequestEnd.
	 */
	private String mAdUrl; 
	TextView txt_ad_title,txt_ad_content;
	RelativeLayout rl_layout_ads;
	 LinearLayout ll_btn_ads;
	@Override
	protected void onResume() {
		super.onResume();
		// Three analytics services are told of the resume; onPause makes the matching pause calls.
		MobclickAgent.onResume(this);
		StatService.onResume(this);
		com.tencent.stat.StatService.onResume(this);
		
		
		
	}
 
	/**
	 * Time stamp taken at each pause and sent with the behaviour log.
	 */
	public String overTimes;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The emulator check only shows a toast; startup carries on as normal.
		if(Utility.isEmulator(this)){
			Toast.makeText(this,  "您使用的是模拟器环境！", Toast.LENGTH_LONG).show();
		}
		view = View.inflate(this, R.layout.welcome, null);
		setContentView(view);
		initView();
		// Starts at 0.3 opacity and reaches full over 2500 ms, with an ad allowed at the end.
		initData(true, 0.3f, 2500);
		// The request starts after the fade begins, so its reply only counts if it lands within
		// the first 2.5 s.
		queryAdvert();
	}

	@SuppressLint("CutPasteId")
	private void initView(){
		advLayout = (RelativeLayout) findViewById(R.id.adv);
		advImage = (ImageView) findViewById(R.id.advImage);
		btn_close = (TextView) findViewById(R.id.btn_close);
		ad_logo =  (ImageView) findViewById(R.id.ad_logo);
		
		btn_ads = (ImageView) findViewById(R.id.btn_ads);
		txt_ad_title = (TextView) findViewById(R.id.txt_ad_title);
		txt_ad_content = (TextView) findViewById(R.id.txt_ad_content);
		
		rl_layout_ads = (RelativeLayout) findViewById(R.id.rl_layout_ads);
		ll_btn_ads = (LinearLayout) findViewById(R.id.ll_btn_ads);
		// Must run after ad_logo is looked up, since it sets that view directly.
		showChannelLogo();
	}
	/***
	 * 根据渠道号显示对应的渠道标志
	 * 
	 * */
	@SuppressLint("NewApi")
	private void showChannelLogo(){
		// Codes 1, 2, 3, 7, 11, 12 and 13 show a channel logo; every other code, including any not
		// listed, hides it.
		switch(TuiXiangApplication.ChannelCode){
		case 1:
			ad_logo.setVisibility(View.VISIBLE);
			ad_logo.setBackground(getResources().getDrawable(R.drawable.ad_360logo1));
			break;
		case 2:
			ad_logo.setVisibility(View.VISIBLE);
			ad_logo.setBackground(getResources().getDrawable(R.drawable.ad_yingyblogo1));
			break;
		case 3:
			ad_logo.setVisibility(View.VISIBLE);
			ad_logo.setBackground(getResources().getDrawable(R.drawable.ad_wandoujialogo1));
			break;
		case 4:
			ad_logo.setVisibility(View.GONE);
			break;
		case 5:
			ad_logo.setVisibility(View.GONE);
			break;
		case 6:
			ad_logo.setVisibility(View.GONE);
			break;
		case 7:
			ad_logo.setVisibility(View.VISIBLE);
			ad_logo.setBackground(getResources().getDrawable(R.drawable.ad_anzhilogo1));
			break;
		case 8:
			ad_logo.setVisibility(View.GONE);
			break;
		case 9:
			ad_logo.setVisibility(View.GONE);
			break;
		case 10:
			ad_logo.setVisibility(View.GONE);
			break;
		case 11:
			ad_logo.setVisibility(View.VISIBLE);
			ad_logo.setBackground(getResources().getDrawable(R.drawable.ad_tao_uc_logo1));
			break;
		case 12:
			ad_logo.setVisibility(View.VISIBLE);
			ad_logo.setBackground(getResources().getDrawable(R.drawable.ad_sougoulogo1));
			break;
		case 13:
			ad_logo.setVisibility(View.VISIBLE);
			ad_logo.setBackground(getResources().getDrawable(R.drawable.ad_huaweilogo1));
			break;
		case 14:
			ad_logo.setVisibility(View.GONE);
			break;
		case 15:
			ad_logo.setVisibility(View.GONE);
			break;
		case 16:
			ad_logo.setVisibility(View.GONE);
			break;
		default:
			ad_logo.setVisibility(View.GONE);
			break;
		}

	}
 
	/**
	 * 
	 * @param showAd 动画结束后是否显示广告
	 * @param fromAlpha 开始透明度
	 * @param time 动画持续时间
	 */
	private void initData(final boolean showAd, float fromAlpha, int time) {


		AlphaAnimation start_anima = new AlphaAnimation(fromAlpha, 1.0f);
		start_anima.setDuration(time);
		view.startAnimation(start_anima);
		start_anima.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The ad is shown only if a reply was parsed before this first fade ended; a later
				// reply is not shown. The second pass (showAd false, 1.0 to 1.0) is a still 2500
				// ms hold, so the splash lasts 2.5 s without an ad and 5 s with one.
				if (showAd&&advertItem!=null) {
					advLayout.setVisibility(View.VISIBLE);
					btn_close.setVisibility(View.VISIBLE);
					initData(false, 1.0f, 2500);
				} else {
					redirectTo();
				}
			}
		});
	}

	private void redirectTo() {
		// finish() removes the splash so Back does not return to it.
		startActivity(new Intent(getApplicationContext(), TuiXiangActivity.class));
		finish();
	}

	public void onViewClick(View view){
		// Handles the close button and both ad areas; any other id does nothing.
		switch(view.getId()){
		case R.id.btn_close:
			// Records the "DA" event before leaving the ad.
			MobclickAgent.onEvent(this, "DA");
			redirectTo();
			break;
		case R.id.rl_layout_ads:
		case R.id.ll_btn_ads:
				// The ad link goes in a Bundle under "url_ad", and that Bundle goes into the
				// Intent as extra "mBundle".
				Intent mIntent = new Intent(WelcomeActivity.this, AdclickActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putString("url_ad", mAdUrl);
				mIntent.putExtra("mBundle", mBundle);
				startActivity(mIntent);
				finish();
			break;
		}
	}
	
	/**
	 * 查询开屏广告
	 */
	public void queryAdvert() {
		// Set before posting so that onRequestEnd parses the reply with parseOpenAdv.
		httpType = "/txIndexAPI/queryOpenAd";
		String value = InterfaceParameter.queryOpenAd();
		HttpManager.getInstance().requestPost("http://promo.example:9090/txIndexAPI/queryOpenAd", value, "", this);

	}
	
	/**
	 * 查询开屏广告（多种广告类型）
	 */
	public void queryAdverts() {
		httpType = "/txIndexAPI/queryOpenAd1";
		String value = InterfaceParameter.queryOpenAdS();
		HttpManager.getInstance().requestPost("http://promo.example:9090/txIndexAPI/queryOpenAd1", value, "", this);

	}
	@Override
	public void onRequestEnd(String buf) {
		switch (httpType) {
		case "/txIndexAPI/queryOpenAd":
			// A parse that returns null clears the ad, so the fade then goes straight to the main
			// screen.
			advertItem = ParseJson.parseOpenAdv(buf);
			if (advertItem != null) {
				String url = advertItem.getImg();
				// A null or empty image URL skips the load, but advertItem stays set, so the ad
				// layout is still shown.
				if (url != null && !url.equals("")) {
					AsyncImageLoader.getInstance().loadImage(this, url, advImage);
				}
			}
			break;
			
		case "/txIndexAPI/queryOpenAd1":
			advertItem = ParseJson.parseOpenAdvs(buf);
			if (advertItem != null) {
				// 1为图片+按钮，2图片+文字，0单个图片
				mAdUrl = advertItem.getUrl();
				String url = advertItem.getImg();
				// An ad_type other than 0, 1 or 2 loads nothing, yet advertItem stays non-null and
				// the ad layout still appears.
				switch(advertItem.getAd_type()){
				case 0:
					if (url != null && !url.equals("")) {
						AsyncImageLoader.getInstance().loadImage(this, url, advImage);
					}
					break;
				case 1:
					ll_btn_ads.setVisibility(View.VISIBLE);
					if (url != null && !url.equals("")) {
						AsyncImageLoader.getInstance().loadImage(this, url, advImage);
					}
					String button_img = advertItem.getButton_img();
					if (button_img != null && !button_img.equals("")) {
						AsyncImageLoader.getInstance().loadImage(this, button_img, btn_ads);
					}
					break;
				case 2:
					rl_layout_ads.setVisibility(View.VISIBLE);
					if (url != null && !url.equals("")) {
						AsyncImageLoader.getInstance().loadImage(this, url, advImage);
					}
					txt_ad_title.setText(advertItem.getName());
					txt_ad_content.setText(advertItem.getContent());
					break;
				}
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onRequestFailed() {
		
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		com.tencent.stat.StatService.onPause(this);
		StatService.onPause(this);
		// Runs on every pause, including the one caused by leaving for the next screen, so one log
		// entry is sent each time.
		overTimes = Utility.getNowTime();
		// 用户行为分析日志
		getAppLog("进入推享", "D", "进入推享", "D", "进入推享",
				"D", "", "", "0", overTimes,
				"success", "进入推享", "", "", "",
				"");
	}

}
