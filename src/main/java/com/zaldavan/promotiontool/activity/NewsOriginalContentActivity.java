/*
 * Loads a URL from the "bundle" extra of the Intent into a WebView, and shows the URL's host in
 * the title bar. The right-hand button opens a popup the size of the screen, with options to
 * reload the page, copy the URL, open it in another app or cancel. Every option closes the popup
 * after it runs.
 */
package com.zaldavan.promotiontool.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldavan.promotiontool.R;

public class NewsOriginalContentActivity extends BaseActivity {

    private String url;
    private WebView wv;
    private WebSettings settings;
    private ImageView btnRight;
    private PopupWindow popupFind;
    private TextView btn_rush, btn_copy, btn_flow, btn_cancel, title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_original_text);
        Bundle mBundle = this.getIntent().getBundleExtra("bundle");
        // The Intent must carry a Bundle under "bundle" that holds the "url" string, or setup
        // fails here.
        url = mBundle.getString("url");
        ininView();

    }

    private void ininView() {
        title = (TextView) findViewById(R.id.title_text);
        title.setVisibility(View.VISIBLE);
        title.setTextSize(15);
        title.setSingleLine();
        title.setMaxEms(10);
        title.setEllipsize(TextUtils.TruncateAt.END);
        String temp = url.split("//")[1].split("/")[0];
        title.setText(temp);
        btnRight = (ImageView) findViewById(R.id.btnRight);
        btnRight.setVisibility(View.VISIBLE);
        wv = (WebView) findViewById(R.id.webView1);
        settings = wv.getSettings();
        // JavaScript is on, network images are blocked and the cache is bypassed. Pages therefore
        // load without pictures and are fetched fresh on each load and reload.
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setBlockNetworkImage(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        wv.requestFocus();
        wv.setWebViewClient(new MyWebViewClient());
        initData();
    }

    private void initData() {
        wv.loadUrl(url);
    }

    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.btnRight:
                show();
                break;
            case R.id.btn_cancel:
                // The popup's cases use popupFind, which is assigned only inside show(), so they
                // rely on the popup having been opened first.
                popupFind.dismiss();
                break;
            case R.id.btn_rush:
                wv.reload();
                popupFind.dismiss();
                break;
            case R.id.btn_copy:
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Puts the full URL on the clipboard as plain text, not just the host shown in the
                // title.
                cm.setText(url);
                Toast.makeText(NewsOriginalContentActivity.this, "复制链接成功", Toast.LENGTH_LONG).show();
                popupFind.dismiss();
                break;
            case R.id.btn_flow:
                // Hands the URL to any app that can handle ACTION_VIEW for it, usually a browser.
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse(url);
                intent.setData(content_url);
                startActivity(intent);
                popupFind.dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Builds a new PopupWindow on each call, so popupFind always points to the popup opened most
     * recently.
     */
    private void show() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = LayoutInflater.from(NewsOriginalContentActivity.this).inflate(R.layout.popu_show_original, null);
        btn_rush = (TextView) view.findViewById(R.id.btn_rush);
        btn_copy = (TextView) view.findViewById(R.id.btn_copy);
        btn_flow = (TextView) view.findViewById(R.id.btn_flow);
        btn_cancel = (TextView) view.findViewById(R.id.btn_cancel);
        popupFind = new PopupWindow(view, getApplicationContext().getResources().getDisplayMetrics().widthPixels, getApplicationContext().getResources().getDisplayMetrics().heightPixels, true);
        // The background drawable lets the focusable, outside-touchable popup be dismissed by a
        // touch outside it or by the back key.
        popupFind.setBackgroundDrawable(new BitmapDrawable());
        popupFind.setFocusable(true);
        popupFind.setOutsideTouchable(true);
        popupFind.update();
        popupFind.setAnimationStyle(R.style.DailogAnimation);
        // Anchored to the title view's window with no gravity, at x 0 and 150 pixels above the
        // top.
        popupFind.showAtLocation(title, Gravity.NO_GRAVITY, 0, -150);
    }
}
