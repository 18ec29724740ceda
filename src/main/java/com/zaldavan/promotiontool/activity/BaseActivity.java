/*
 * Base activity for the app's screens, holding shared behaviour. At creation it locks portrait and
 * records the screen size in the application singleton, and on resume and pause it forwards the
 * lifecycle to three analytics SDKs. A profile-image path runs from ShowPickDialog to the gallery
 * or camera (request codes 1 and 2), then to the crop screen (request 3), then to setPicToView.
 * That step hands a drawable to the overridable setDrawable and writes the bitmap to the external
 * cache, and updateFile later uploads that file on a worker thread. ShareSDK share sheets can
 * carry a collect or uncollect button whose HttpManager requests are tagged through the httpType
 * field. It also provides toast helpers, an update popup and a WebViewClient that shows progress
 * and pushes the font size into pages.
 */
package com.zaldavan.promotiontool.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.weibo.TencentWeibo;

import com.baidu.mobstat.StatService;
import com.zaldavan.promotiontool.R;
import com.zaldavan.promotiontool.TuiXiangApplication;
import com.zaldavan.promotiontool.bean.AppVersionBean;
import com.zaldavan.promotiontool.tools.DES;
import com.zaldavan.promotiontool.tools.InterfaceParameter;
import com.zaldavan.promotiontool.tools.ParseJson;
import com.zaldavan.promotiontool.tools.ScreenShot;
import com.zaldavan.promotiontool.tools.ShareCallback;
import com.zaldavan.promotiontool.tools.SharedPrefsUtils;
import com.zaldavan.promotiontool.tools.http.HttpCallBack;
import com.zaldavan.promotiontool.tools.http.HttpManager;
import com.zaldavan.promotiontool.view.MyProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Subclasses customise it through the empty hooks setDrawable, loadRelatedArticles and
 * loadNewGuide and through the HttpCallBack methods. The fields filename, imageName and date are
 * shared state written by savaBitmap and read by updateFile.
 */
@SuppressLint("SimpleDateFormat")
public class BaseActivity extends Activity implements HttpCallBack,ShareCallback,PlatformActionListener {

	public Handler mhandler = new Handler();
	/**
	 * Tags the request currently in flight so the shared HttpCallBack methods can tell the
	 * responses apart. One field serves every request, so a newer request overwrites the tag of an
	 * older one.
	 */
	public String httpType;
    
    public String inTimes;
    public String overTimes;
    
	/**
	 * Message code sent by onError and handled by mHandler.
	 */
	private static final int MSG_ACTION_CCALLBACK = 2;

	protected String timeString = null;
	protected String uploadImage = null;
	protected String  filename = null;
	protected String  imageName = null;
	protected String date=null;
	protected String mNewsId=null;
	private String mFlagCollect;
	
    private PopupWindow popupUpdate;  
    /**
     * Parsed as an integer by setWebViewFontSize. The default zero skips the page's comment-count
     * call, and a non-numeric value makes Integer.valueOf throw.
     */
    String commentNum = "0";
	private DisplayMetrics metric = new DisplayMetrics();
	private int displayHeight,displayWidth;	
	private Context mContext;
	
    Long remark1=0l;
	Long remark11=0l;
	Long remark12=0l;
	Long remark2=0l;
	Long remark21=0l;
	Long remark22=0l;
	Long remark3=0l;
	Long remark31=0l;
	Long remark32=0l;
	Long remark4=0l;
	Long remark41=0l;
	Long remark42=0l;
	
	String remark_one;
	String remark_one1;
	String remark_one2;
	String remark_two;
	String remark_two1;
	String remark_two2;
	String remark_three;
	String remark_three1;
	String remark_three2;
	String remark_four;
	String remark_four1;
	String remark_four2;
   
    @Override
 	protected void onResume() {
                super.onResume();
                MobclickAgent.onResume(this);
                StatService.onResume(this);

       	        // Third analytics service, fully qualified because its class name clashes with the
       	        // imported Baidu StatService. onPause makes the matching call.
       	        com.tencent.stat.StatService.onResume(this);
         }
	
    @Override 
    protected void onCreate(Bundle savedInstanceState) { 
   	 super.onCreate(savedInstanceState);
   	 mContext = this;
	 // Portrait is locked before setDisplay so the width and height measured there belong to the
	 // portrait orientation.
	 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	 setDisplay();
    } 
	
	@Override 
	protected void onActivityResult(int requestCode, int resultCode, Intent picdata) { 
		switch (requestCode) { 
		case 1:
			if (picdata!=null) {
				if (picdata.getData()!=null) {
					// Gallery results carry a content URI, which is sent to the crop screen rather
					// than used directly.
					startPhotoZoom(picdata.getData()); 
				} 
				else{
					return;
				}
			}
			break; 
		case 2:
			if (picdata!=null) {
				if (picdata.getData()!=null) {
					// A camera may return either a URI, which goes to cropping, or only a bitmap
					// in the extras, which skips cropping and goes straight to setPicToView.
					startPhotoZoom(picdata.getData()); 
				} 
				else if(picdata.getExtras()!=null){
					setPicToView(picdata); 
				}
				else{
					return;
				}
			}
			break; 
		case 3:
		    if (picdata != null) {
                // The crop screen was asked for return-data, so its intent holds the 150x150
                // bitmap under "data".
                setPicToView(picdata);
            }
			break; 
		default: 
			break; 
		} 
		super.onActivityResult(requestCode, resultCode, picdata); 

	}

	/**
	 * Fills the metric field from the window's default display and copies its pixel size into the
	 * application singleton, where other classes can read it.
	 */
	private void setDisplay() {
		WindowManager wm = this.getWindowManager();
		wm.getDefaultDisplay().getMetrics(metric);
		
		displayWidth = metric.widthPixels;
		displayHeight = metric.heightPixels;
		
		TuiXiangApplication.getInstance().setDisplayHeight(displayHeight);
		TuiXiangApplication.getInstance().setDisplayWidth(displayWidth);
	}
	

	/**
	 * Despite its name this is an AlertDialog with two buttons. The negative button opens the
	 * gallery and the positive one opens the camera, and each logs an analytics event first.
	 */
	protected void ShowPickDialog(String mTitle) { 
		new AlertDialog.Builder(this) 
		.setTitle(mTitle) 
		.setNegativeButton("相册", new DialogInterface.OnClickListener() { 
			@Override 
			public void onClick(DialogInterface dialog, int which) { 
				MobclickAgent.onEvent(BaseActivity.this, "CAAB"); 
				dialog.dismiss(); 
				photo();


			} 
		}) 
		.setPositiveButton("拍照", new DialogInterface.OnClickListener() { 
			public void onClick(DialogInterface dialog, int whichButton) {
				MobclickAgent.onEvent(BaseActivity.this, "CAAA"); 
				dialog.dismiss(); 				
				takePictures();

			} 
		}) 
		.show(); 
	} 

	/**
	 * Requires a logged-in user, judged by a non-null uid. Otherwise it only shows a toast and
	 * starts nothing.
	 */
	protected void photo() { 

		if (TuiXiangApplication.getInstance().getUserInfo().getUid() == null) {
		    Toast.makeText(this, R.string.login_first , Toast.LENGTH_SHORT).show();
		} else {
		    Intent PhotoIntent = new Intent(Intent.ACTION_PICK, null);
    		PhotoIntent.setDataAndType(
    				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
    		startActivityForResult(PhotoIntent, 1);
		}
	} 


	/**
	 * Has the same login check as photo. timeString is set to a timestamped name such as IMG_
	 * followed by 14 digits, but the capture intent is not given an output location.
	 */
	protected void takePictures() {
		if (TuiXiangApplication.getInstance().getUserInfo().getUid() == null) {
		    Toast.makeText(this, R.string.login_first , Toast.LENGTH_SHORT).show();
		} else {
		    Date date = new Date(System.currentTimeMillis());
	        SimpleDateFormat dateFormat = new SimpleDateFormat(
	                "'IMG'_yyyyMMddHHmmss");
	        timeString = dateFormat.format(date);
	        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
	        startActivityForResult(intent, 2);	
		}
	} 

	/**
	 * Asks the crop activity for a square 1:1 crop scaled to 150x150 pixels, returned inline as a
	 * bitmap. The result comes back through onActivityResult with code 3.
	 */
	protected void startPhotoZoom(Uri uri) { 
		Intent photoIntent = new Intent("com.android.camera.action.CROP");
		photoIntent.setDataAndType(uri, "image/*");
		photoIntent.putExtra("crop", "true");
		photoIntent.putExtra("aspectX", 1);
		photoIntent.putExtra("aspectY", 1);
		photoIntent.putExtra("outputX", 150);
		photoIntent.putExtra("outputY", 150);
		photoIntent.putExtra("return-data", true);
		startActivityForResult(photoIntent, 3); 
	} 

	/**
	 * Does nothing if the intent has no extras or no "data" bitmap. Otherwise the preview hook
	 * runs before the file is written.
	 */
	protected void setPicToView(Intent picdata) { 
		Bundle extras = picdata.getExtras(); 
		if (extras != null) { 
			Bitmap photo = extras.getParcelable("data"); 
			if (photo!=null){
				Drawable drawable = new BitmapDrawable(photo);	
				setDrawable(drawable);
				savaBitmap(photo);

			} 
		} 
	} 

	/**
	 * Overwrites spath with a full-quality JPEG. Failures are only printed, so the caller gets no
	 * signal that the write failed.
	 */
	public static void saveImage(Bitmap bmp, String spath)
	{
		try
		{
			BufferedOutputStream bos =new BufferedOutputStream(new FileOutputStream(spath, false));
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Hook that receives the cropped image as a drawable. It is empty here, so only subclasses
	 * that override it show the image.
	 */
	protected void setDrawable(Drawable drawable){
		
	}
	
	/**
	 * Builds a unique name from the current millisecond time plus a five-digit number, then writes
	 * the bitmap under the external storage directory in TX/Cache. It sets date, imageName,
	 * filename and uploadImage for the later call to updateFile.
	 */
	public void savaBitmap(Bitmap bitmap) {
		Date dt = new Date(System.currentTimeMillis());

		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		date = format.format(dt);
		// five-digit random suffix to keep file names unique
		int rand;
		Random random = new Random();
		int i = random.nextInt(99999);
		// nextInt(99999) yields 0 to 99998, and the modulo keeps it at 89999 or below, so rand
		// always falls between 10000 and 99999. For example, 95000 becomes 5000 + 10000 = 15000.
		rand = i%90000 + 10000;
		imageName = ""+dt.getTime()+rand+".png";
		// uploadImage is set before the file is written, so it already points at the server path
		// even when the write below fails.
		setUploadImage(date,imageName);
		filename = Environment.getExternalStorageDirectory().getPath() + "/"
				+ "TX/Cache" + "/"+imageName;
		File f = new File(filename);
		// Creates TX/Cache on first use, because otherwise the FileOutputStream cannot open the
		// file.
		f.getParentFile().mkdirs();
		FileOutputStream fOut = null;
		try {
			f.createNewFile();
			fOut = new FileOutputStream(f);
		} catch (Exception e) {
			e.printStackTrace();
			// If the file cannot be created or opened the method stops here, leaving the name
			// fields set but no file on disk.
			return;
		}
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
		try {
			fOut.flush();
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	public void setUploadImage(String date,String fileName){
		// Builds the server-side URL from the yyyyMMdd folder and the generated file name.
		this.uploadImage = "http://server.example:9009//upload/userImages/face/"+date+"/"+fileName;
	}
	/**
	 * Must run after savaBitmap or the screenshot click, because it reads the shared filename,
	 * imageName and date fields. With none of them set, the upload is given null values.
	 */
	public void updateFile() {
	
		Thread postThread = new Thread(new PostImageThread(TuiXiangApplication.getInstance().getUserInfo().getUid(),filename,imageName,date,"http://server.example:9090/mine/authorizeAPI/upTelImg"));
		postThread.start();
	}
	/**
	 * Called from the upload thread, so it switches to the UI thread before showing a success or
	 * failure toast based on ParseJson.parseReqSuccess.
	 */
	protected void checkUploadFile(final String buf){
		runOnUiThread(new Runnable() {
			public void run() {
				if(ParseJson.parseReqSuccess(buf)){
					showDialog("图片上传成功!");
				}else {
				    showDialog("图片上传失败!");
				}
			}
		});
	}
	
	/**
	 * Runnable that posts the image and its metadata as one multipart request. Its result is
	 * reported only through toasts and the user's image URL, not back to the caller.
	 */
	class PostImageThread implements Runnable {
		private String uid;
		private String image_file;
		private String imageName;
		private String dateStr;
		private String url;
		private int responsecode = 0;

		public PostImageThread(String uid, String image_file,
				String imageName,String dateStr,String url) {
			this.uid = uid;
			this.image_file = image_file;
			this.imageName = imageName;
			this.dateStr=dateStr;
			this.url=url;
		}

		public void run() {
			// The returned status code is discarded here.
			submit_Data(uid, image_file,imageName,dateStr,url);

		}

		public int submit_Data(String uid, String image_file,String imageName,String dateStr,String url) {
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("uid", uid));
			params.add(new BasicNameValuePair("image_file", image_file));
			params.add(new BasicNameValuePair("imageName", imageName));
			params.add(new BasicNameValuePair("dateStr", dateStr));
			// The target URL is also sent as a form field, alongside being the address the request
			// is posted to.
			params.add(new BasicNameValuePair("url",url));


			HttpClient httpClient = new DefaultHttpClient();
			HttpContext localContext = new BasicHttpContext();
			HttpPost httpPost = new HttpPost(url);

			try {
				MultipartEntity entity = new MultipartEntity(
						HttpMultipartMode.BROWSER_COMPATIBLE);

				// the image path is sent as a file part, everything else as text
				for (int index = 0; index < params.size(); index++) {
					if (params.get(index).getName()
							.equalsIgnoreCase("image_file")) {
						// The value of image_file is a local path, and FileBody streams that
						// file's bytes into the request.
						entity.addPart(params.get(index).getName(), new FileBody(
								new File(params.get(index).getValue())));
					} else {
						entity.addPart(
								params.get(index).getName(),
								new StringBody(params.get(index).getValue(),	Charset.forName("UTF-8")
		));
					}
				}

				httpPost.setEntity(entity);

				HttpResponse response = httpClient.execute(httpPost,
						localContext);

				responsecode = response.getStatusLine().getStatusCode();

				// Only HTTP 200 is processed. Any other status returns silently with no toast.
				if (responsecode == 200) {

					HttpEntity resEntity = response.getEntity();

					String Response = EntityUtils.toString(resEntity);

					JSONObject jsonObject = new JSONObject(Response);

					if(jsonObject.has("resultData")){
                        if(!jsonObject.getString("resultData").equals(null)&&!jsonObject.getString("resultData").equals("")){
                            // A non-empty resultData replaces the logged-in user's image URL in
                            // the application singleton.
                            TuiXiangApplication.getInstance().getUserInfo().setImgUrl(jsonObject.getString("resultData"));
                        }
                    }
					final String buf = Response;
					checkUploadFile(buf);

					
				} 
			} catch (Exception e) {

				e.printStackTrace();
				// showDialog marshals to the UI thread itself, so it can be called from this
				// worker thread. responsecode stays 0 if the request itself threw.
				showDialog("图片上传失败!");
			} finally {
				// Releases the client's connections on every path, including a failed upload.
				httpClient.getConnectionManager().shutdown();
			}
			return responsecode;
		}
	}
	
	/**
	 * The view is built and shown 500 ms after the call, on the thread that called this method,
	 * which must therefore have a Looper. Any exception while inflating or showing it is
	 * swallowed.
	 */
	protected void showCommToast(final int mImage, final String mText){
		new Handler().postDelayed(new Runnable() { 
		     public void run() { 
		         try {
		     		View mView = getLayoutInflater().inflate(R.layout.comment_toast_view, null);
		      		ImageView mImageToast = ((ImageView) mView.findViewById(R.id.mImageToast));
		     		mImageToast.setBackgroundResource(mImage);
		     		TextView mTxtToast = ((TextView) mView.findViewById(R.id.mCommTitle));
		     		mTxtToast.setText(mText);
		     		
		     		Toast toast = new Toast(mContext);
		     		toast.setGravity(Gravity.CENTER, 0, 0);
		     		toast.setDuration(7);
		     		toast.setView(mView);
		     		toast.show();		     		
		     	} catch (Exception e) {
				}
		     } 
		}, 500); 
		
	}
	
	protected void showMoneyToast(String mStr, String mTitle) {
		LayoutInflater inflater = getLayoutInflater();
		View mView = inflater.inflate(R.layout.toast_view,(ViewGroup) findViewById(R.id.linear_root));
		TextView mTxtToast = ((TextView) mView.findViewById(R.id.mTxtToast));
		// The amount is shown with a leading plus sign, so "5" is displayed as "+5".
		mTxtToast.setText("+" + mStr);		

		TextView mTxtTitle = ((TextView) mView.findViewById(R.id.mTxtTitle));
		mTxtTitle.setText(mTitle);
		
		Toast toast = new Toast(mContext);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(mView);
		toast.show();	
	}
	
	protected void onToast() {
		View mView = getLayoutInflater().inflate(R.layout.my_toast_view, null);
		ImageView mImageToast = ((ImageView) mView.findViewById(R.id.mImageToast));
		mImageToast.setImageResource(R.drawable.no_net);

		Toast toast = new Toast(this);
		toast.setDuration(8);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setView(mView);
		toast.show();
	}
	
	/**
	 * Works the same way as showCommToast but with the report layout and a 1000 ms delay.
	 */
	protected void showReportToast(final int mImage, final String mText){
		new Handler().postDelayed(new Runnable() { 
		     public void run() { 
		         try {
		     		View mView = getLayoutInflater().inflate(R.layout.report_toast_view, null);
		      		ImageView mImageToast = ((ImageView) mView.findViewById(R.id.mImageToast));
		     		mImageToast.setBackgroundResource(mImage);
		     		TextView mTxtToast = ((TextView) mView.findViewById(R.id.mCommTitle));
		     		mTxtToast.setText(mText);
		     		
		     		Toast toast = new Toast(mContext);
		     		toast.setGravity(Gravity.CENTER, 0, 0);
		     		toast.setDuration(7);
		     		toast.setView(mView);
		     		toast.show();		     		
		     	} catch (Exception e) {
				}
		     } 
		}, 1000); 
		
	}
	
	/**
	 * Despite its name this shows a short Toast, not a dialog. Wrapping it in runOnUiThread lets
	 * worker threads call it.
	 */
	protected void showDialog(final String mess) {

		runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(BaseActivity.this, mess, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * Shows a full-screen focusable popup over the decor view. The update button opens the
	 * version's URL in an external viewer, and a null bean leaves the log text empty and only
	 * dismisses.
	 */
	protected void updatePopWindow(final AppVersionBean versionBean){
		
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mView = layoutInflater.inflate(R.layout.popu_checkversion, null);
        
        TextView popu_title = (TextView) mView.findViewById(R.id.popu_title);
        TextView versionName = (TextView) mView.findViewById(R.id.versionName);
        TextView btn_update = (TextView) mView.findViewById(R.id.btn_update);
        TextView btn_cancel = (TextView) mView.findViewById(R.id.btn_cancel);
        
        popu_title.setText("请更新最新版本");
        if (versionBean!=null) {
        	versionName.setText(versionBean.getLog());
		}
        
        btn_update.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// popupUpdate is assigned only after these listeners are created, but it is read
				// at click time, by which point it is set.
				popupUpdate.dismiss();
				if (versionBean == null) {
					return;
				}
				Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse(versionBean.getUrl());
                intent.setData(content_url);
				BaseActivity.this.startActivity(intent);
								
			}
		});
        
        btn_cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				popupUpdate.dismiss();
			}
		});
        popupUpdate = new PopupWindow(mView,getApplicationContext().getResources().getDisplayMetrics().widthPixels, getApplicationContext().getResources().getDisplayMetrics().heightPixels , true);
        popupUpdate.setBackgroundDrawable(new BitmapDrawable()); 
        popupUpdate.setFocusable(true);
        popupUpdate.setOutsideTouchable(true);
		popupUpdate.update();
		popupUpdate.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }
	
	/**
	 * Pushes the saved font size, "16" by default, into the page through JavaScript. With
	 * commentNum "3" and a saved size of "18", the page receives setCommitCount(3) and then
	 * seveFont(18).
	 */
	public void setWebViewFontSize(WebView view) {
		String fontSize = SharedPrefsUtils.getValue(this, "FONT_SIZE", "16");
		int count=Integer.valueOf(commentNum).intValue();
		if(count>0){
			view.loadUrl("javascript:setCommitCount(" + count + ")");
		}
		view.loadUrl("javascript:seveFont(" + fontSize+ ")");
	}
	
	/**
	 * When built with a WebView, it enables and disables that view, and otherwise the view passed
	 * to each callback. It runs both the font-size script and a loading dialog around every page
	 * load.
	 */
	public class MyWebViewClient extends WebViewClient {
		
		MyProgressDialog progressDialog;
		WebView webView = null;
		
		public MyWebViewClient(){
		}
		
		public MyWebViewClient(WebView webView) {
			this.webView = webView;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			// The dialog is created only if none exists. onPageFinished clears it, so each new
			// load gets a fresh dialog.
			if(progressDialog == null) {
				progressDialog = new MyProgressDialog(BaseActivity.this, "数据加载中...");
				progressDialog.show();
			}
			setWebViewFontSize(view);
			if (webView == null) {
				view.setEnabled(false);
			} else {
				webView.setEnabled(false);
			}

			// Subclass hook, run at the start of every page load, including redirects.
			loadRelatedArticles();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			setWebViewFontSize(view);
			if(webView == null) {
				view.setEnabled(true);
			} else {
				webView.setEnabled(true);
			}
			if(progressDialog != null && progressDialog.isShowing()) {				
				progressDialog.dismiss();
				progressDialog = null;
			}
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (webView == null) {
				view.loadUrl(url);
			} else {
				webView.loadUrl(url);
			}
			// Returning true means the WebView does not handle the link itself; it has already
			// been loaded into the same view.
			return true;
		}

		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			// Cancelling stops any page whose certificate fails validation.
			handler.cancel();
		}
	}
	
	public void loadNewGuide() {

	}

	public void loadRelatedArticles() {

	}
	
	
	/**
	 * Opens the ShareSDK sheet for a withdrawal. The title combines the amount and the method, for
	 * example "10" and a method name gives a sentence containing "10元到" followed by that method.
	 * All three link fields use successUrl.
	 */
	protected void shareDialog(String successMoney,String successWay,String successUrl) {
    	
    	MobclickAgent.onEvent(this, "ACAHA"); 
    	MobclickAgent.onEvent(this, "ACAHB"); 
    	MobclickAgent.onEvent(this, "ACAHC"); 
    	MobclickAgent.onEvent(this, "ACAHD"); 
    	MobclickAgent.onEvent(this, "ACAHE"); 
    	
		ShareSDK.initSDK(this);  
        OnekeyShare oks = new OnekeyShare();  
        String mTitle = "看新闻领阅薪，我真的在推享app成功提现"+successMoney+"元到"+successWay+"，小伙伴们快来！";
        ShareSDK.getPlatform(this, SinaWeibo.NAME).SSOSetting(true);
        if(mTitle!=null){
        	 oks.setTitle(mTitle);  
        }else {
			oks.setTitle("推享分享");  
		}
        if(mTitle!=null){
        	 oks.setText(mTitle);  
        }else {
			oks.setText("推享分享");  
		}
        String mImageUrl = "http://server.example:9009/images/cash_share.png";
        oks.setImageUrl(mImageUrl); 
        oks.setSite("来自于 "+getString(R.string.app_name));  
        oks.setTitleUrl(successUrl);        
        oks.setUrl(successUrl); 
        oks.setSiteUrl(successUrl); 
      	oks.addHiddenPlatform(TencentWeibo.NAME);
      	oks.addHiddenPlatform(Renren.NAME);
      	oks.addHiddenPlatform(Email.NAME);
      	// These four platforms are removed from the sheet, leaving only the others configured for
      	// ShareSDK.
      	oks.addHiddenPlatform(SinaWeibo.NAME);      	 
        oks.setCallback(this);  
        oks.show(this);
        
    }
	
	/**
	 * Opens the news share sheet. It stores newsId and mIsCollect for collectClick, and builds a
	 * fallback link that includes the decrypted uid when one can be obtained.
	 */
	protected void shareDialog(final String mTitle, final String mImageUrl,final String mText,final String mUrl,final String newsId,final String mIsCollect) {
    	MobclickAgent.onEvent(this, "ACAHA"); 
    	MobclickAgent.onEvent(this, "ACAHB"); 
    	MobclickAgent.onEvent(this, "ACAHC"); 
    	MobclickAgent.onEvent(this, "ACAHD"); 
    	MobclickAgent.onEvent(this, "ACAHE"); 
    	
		ShareSDK.initSDK(this);
		mNewsId = newsId;
		mFlagCollect = mIsCollect;
		String mUid = null;
		// If the user has no uid or decryption throws, mUid stays null and the link carries only
		// the article id.
		try {
			if(TuiXiangApplication.getInstance().getUserInfo().getUid()!=null){
				mUid = DES.decryptDES(TuiXiangApplication.getInstance().getUserInfo().getUid(), "DES_KEY_PLACEHOLDER");
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		String shareUrl;
		if (mUid == null) {
			shareUrl = "http://server.example:9090/tx_index/fenxiangdetailpageforapp?id="
					+ newsId;
		}else{
			shareUrl = "http://server.example:9090/tx_index/fenxiangdetailpageforapp?id="
					+newsId+"&uid="+mUid;
		}
    	 OnekeyShare oks = new OnekeyShare();  
         ShareSDK.getPlatform(this, SinaWeibo.NAME).SSOSetting(true);
         if(mTitle!=null){
         	 oks.setTitle(mTitle);  
         }else {
 			oks.setTitle("推享新闻");  
         }
         if(mText!=null){
         	 oks.setText(mText);  
         }else {
 			oks.setText("推享新闻");  
         }
         String mImageUrlS = "";
         if(mImageUrl!=null){
        	 mImageUrlS = mImageUrl;
         }
         oks.setImageUrl(mImageUrlS); 
         oks.setComment("我对这条分享的评论，仅在人人网和QQ空间使用"); 
         oks.setSite("来自于 "+getString(R.string.app_name));  
         if(mUrl!=null){
        	 oks.setTitleUrl(mUrl);        
             oks.setUrl(mUrl); 
             oks.setSiteUrl(mUrl); 
         }else {
        	 oks.setTitleUrl(shareUrl);        
             oks.setUrl(shareUrl); 
             oks.setSiteUrl(shareUrl); 
         }
         Resources res=this.getResources();
         
         // "0" adds a collect button and "1" adds an uncollect button, both wired to collectClick.
         // Any other value adds no button, and a null mIsCollect throws here.
         if(mIsCollect.equals("0")){
        	 oks.setCustomerLogo(BitmapFactory.decodeResource(res, R.drawable.collect1), BitmapFactory.decodeResource(res, R.drawable.collect1)
           		, this.getResources().getString(R.string.share_collect_btn), collectClick);
         }else if (mIsCollect.equals("1")) {
        	 oks.setCustomerLogo(BitmapFactory.decodeResource(res, R.drawable.collect12), BitmapFactory.decodeResource(res, R.drawable.collect12)
              		, this.getResources().getString(R.string.share_collect_cancel), collectClick);
		}
         
        
       oks.addHiddenPlatform(TencentWeibo.NAME);
       oks.addHiddenPlatform(Renren.NAME);
       oks.addHiddenPlatform(Email.NAME);
       oks.addHiddenPlatform(SinaWeibo.NAME);
       
        oks.setCallback(this);  
		oks.show(mContext);
    }

	/**
	 * Acts on the flag stored by the last shareDialog call. It sets httpType before posting so the
	 * response can be matched to the collect or cancel request.
	 */
	OnClickListener collectClick = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(BaseActivity.this, "ACAHG"); 
			
			String uid = TuiXiangApplication.getInstance().getUserInfo().getUid();
			if(uid!=null){
				if(mFlagCollect.equals("0")){
					httpType = "/txCollectionAPI/insertCollection";
					String value = InterfaceParameter.collection(BaseActivity.this,"0",mNewsId,"0");
					HttpManager.getInstance().requestPost("http://server.example:9090/txCollectionAPI/insertCollection", value,"正在收藏...",BaseActivity.this);
				}
				else if (mFlagCollect.equals("1")) {
					httpType = "/txCollectionAPI/cancelCollectionByArticleId";
					String value = InterfaceParameter.cancalCollectionDetail(mNewsId,"0");
					HttpManager.getInstance().requestPost("http://server.example:9090/txCollectionAPI/cancelCollectionByArticleId", value,"已取消",BaseActivity.this);
				}
			
			}else{
				Toast.makeText(BaseActivity.this, R.string.login_first,Toast.LENGTH_LONG).show();
			}
			
		}
	}; 
	/**
	 * Saves a screenshot to TX/Cache under a yyyyMMddHHmmss .png name. It writes the shared
	 * filename field, so a later updateFile would upload this screenshot.
	 */
	@SuppressLint("SimpleDateFormat")
	OnClickListener jietuClick = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The success toast is shown before ScreenShot.shoot runs, whatever its outcome.
			Toast.makeText(BaseActivity.this, "截图成功！", Toast.LENGTH_LONG).show();
			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
			String strTime = format.format(date);
			String imageName = ""+strTime+".png";
			filename = Environment.getExternalStorageDirectory().getPath() + "/"
					+ "TX/Cache" + "/"+imageName;
			File mFile = new File(filename);
			ScreenShot.shoot(BaseActivity.this,mFile);
		}
	}; 
	
	/**
	 * ShareCallback entry points that send the same collect and cancel requests as collectClick
	 * but without checking the login.
	 */
	@Override
	public void onCollectCallback() {
		httpType = "/txCollectionAPI/insertCollection";
		String value = InterfaceParameter.collection(BaseActivity.this,"0",mNewsId,"0");
		HttpManager.getInstance().requestPost("http://server.example:9090/txCollectionAPI/insertCollection", value,"正在收藏...",BaseActivity.this);
	}

	@Override
	public void onCancelCollect() {
		httpType = "/txCollectionAPI/cancelCollectionByArticleId";
		String value = InterfaceParameter.cancalCollectionDetail(mNewsId,"0");
		HttpManager.getInstance().requestPost("http://server.example:9090/txCollectionAPI/cancelCollectionByArticleId", value,"已取消",BaseActivity.this);
	}
	
	/**
	 * Handles share errors passed on by onError. It shows a toast only for the three WeChat
	 * exception class names, matched by simple name, and ignores all other errors.
	 */
	Handler mHandler = new Handler(new Handler.Callback() {

		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_ACTION_CCALLBACK:
				String expName = msg.obj.getClass().getSimpleName();
				if ("WechatClientNotExistException".equals(expName)
						|| "WechatTimelineNotSupportedException".equals(expName)
						|| "WechatFavoriteNotSupportedException".equals(expName)) {
					Toast.makeText(mContext, "目前您的微信版本过低或未安装微信，需要安装微信才能使用", Toast.LENGTH_SHORT)
							.show();
				}
				break;
	 
			}
			return false;
		}
	});	
	
	
	@Override
	public void onCancel(Platform platform, int arg1) {
		
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
		
	}

	/**
	 * The throwable and action are packed into a Message so that the toast is shown from
	 * mHandler's thread rather than the SDK's callback thread.
	 */
	@Override
	public void onError(Platform platform, int action, Throwable t) {
		Message msg = new Message();
		msg.what = MSG_ACTION_CCALLBACK;
		msg.arg2 = action;
		msg.obj = t;
		mHandler.sendMessage(msg);
	}
	
	@Override
	public void onRequestFailed() {
		
	}
		
	/**
	 * Empty HttpCallBack defaults; subclasses override them to handle the responses of the
	 * requests started here.
	 */
	@Override
	public void onRequestEnd(String val) {
	}

	@Override
	public String getHttpType() {
		return httpType;
	}

	@Override
	public void setHttpType(String httpType) {
		this.httpType = httpType;
	}
	
	/**
	 * Sends a trace log entry. It sets the trace tag on both this activity and the application
	 * singleton before posting, and passes an empty string as the request's message argument.
	 */
	public void getAppLog(String accessNodeCurrentName,String accessNodeCurrentNum,String accessNodeParentName,String accessNodeParentNum
			,String accessNodePreName,String accessNodePreNum,String accessTime,String currentReadArticleId
			,String currentReponseRsult,String pageLoadOverTime,String currentReponseRsultDesc,String currentReadArticleType,String remark_one
					,String remark_two,String remark_three,String remark_four){
		httpType = "/log/appAPI/trace";
		TuiXiangApplication.getInstance().setHttpType("/log/appAPI/trace");
		String value = InterfaceParameter.traceAppLog(mContext,accessNodeCurrentName,accessNodeCurrentNum,accessNodeParentName,accessNodeParentNum
				,accessNodePreName,accessNodePreNum,accessTime,currentReadArticleId
				,currentReponseRsult,pageLoadOverTime,currentReponseRsultDesc,currentReadArticleType,remark_one
				,remark_two,remark_three,remark_four);
		HttpManager.getInstance().requestPost("http://server.example:9090/log/appAPI/trace", value,"",this);
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with onResume so each analytics SDK sees a matching pause for every resume.
		MobclickAgent.onPause(this);
		StatService.onPause(this);
		com.tencent.stat.StatService.onPause(this);
	}
	
}
