// Stand-in for ShareSDK's OnekeyShare: shares to the first platform not hidden and reports to the callback; with a
// custom button it first shows a plain list of that platform and the button.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.view.View.OnClickListener;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.email.Email;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashSet;

public class OnekeyShare {
	private static final String[] GRID = { SinaWeibo.NAME, TencentWeibo.NAME, QZone.NAME, Wechat.NAME,
			WechatMoments.NAME, QQ.NAME, Renren.NAME, Email.NAME };
	private final Platform.ShareParams sp = new Platform.ShareParams();
	private final HashSet<String> hidden = new HashSet<String>();
	private PlatformActionListener callback;
	private String customLabel;
	private OnClickListener customListener;

	public void setTitle(String title) {
		sp.setTitle(title);
	}

	public void setTitleUrl(String titleUrl) {
		sp.setTitleUrl(titleUrl);
	}

	public void setText(String text) {
		sp.setText(text);
	}

	public void setImageUrl(String imageUrl) {
		sp.setImageUrl(imageUrl);
	}

	public void setUrl(String url) {
		sp.setUrl(url);
	}

	public void setComment(String comment) {
		sp.setComment(comment);
	}

	public void setSite(String site) {
		sp.setSite(site);
	}

	public void setSiteUrl(String siteUrl) {
		sp.setSiteUrl(siteUrl);
	}

	public void addHiddenPlatform(String name) {
		hidden.add(name);
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	/**
	 * The logos are ignored here; OnekeyShare shows them on its custom button.
	 */
	public void setCustomerLogo(Bitmap enableLogo, Bitmap disableLogo, String label, OnClickListener listener) {
		customLabel = label;
		customListener = listener;
	}

	public void disableSSOWhenAuthorize() {
	}

	/**
	 * Shares at once to the first platform of GRID that is not hidden, or with a custom button
	 * first offers a two-item dialog; OnekeyShare instead shows its panel of platforms for the
	 * user to pick.
	 */
	public void show(final Context context) {
		for (final String name : GRID) {
			if (!hidden.contains(name)) {
				if (customListener == null) {
					share(context, name);
				} else {
					new AlertDialog.Builder(context).setItems(new String[] { name, customLabel }, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							if (which == 0) {
								share(context, name);
							} else {
								customListener.onClick(new View(context));
							}
						}
					}).show();
				}
				return;
			}
		}
	}

	private void share(Context context, String name) {
		Platform platform = ShareSDK.getPlatform(context, name);
		platform.setPlatformActionListener(callback);
		platform.share(sp);
	}
}
