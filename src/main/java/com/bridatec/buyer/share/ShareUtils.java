/*
 * Opens the ShareSDK one-key share panel with fixed text, title and image, and with links built
 * from a base address plus the user id that SPUtils stores under "user_id". When showShare is
 * given true, the panel also gets a face-to-face entry whose icon opens QRCodeActivity.
 */
package com.bridatec.buyer.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.bridatec.buyer.R;
import com.bridatec.buyer.setting.QRCodeActivity;
import com.bridatec.buyer.utils.SPUtils;
import com.bridatec.buyer.utils.UIUtils;

/**
 * function:使用此类分享功能
 */
public class ShareUtils {
	/**
	 * These are public and mutable, so a caller can replace the image, title or text before
	 * calling showShare, which reads them on every call.
	 */
	public String shareImageUrl = "http://photo.shop.example/logo.png";
	public String shareTitle = "优选商城";
	public String shareText = "优选商城，品质之选";
	/**
	 * The user id is appended with no separator, so user 42 shares this address ending in id=42;
	 * getShareUrl builds the same link.
	 */
	private String shareUrl = "http://www.shop.example/reg.htm?id=";

	public void showShare(Context context, boolean isShow) {
		// The id is read once here and reused for the title link, site link and share link.
		Long shareID = SPUtils.getLong(UIUtils.getContext(), "user_id");
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();

		//显示面对面分享
		if(isShow){
			createFaceToFace(context,oks);
		}

		// 关闭sso授权
		oks.disableSSOWhenAuthorize();
		// 隐藏分享编辑页面
		oks.setSilent(true);
		// text是分享文本
		oks.setText(shareText);
		//imageurl用于分享图片
		oks.setImageUrl(shareImageUrl);

		// title标题
		oks.setTitle(shareTitle);

		// titleUrl是标题的网络链接
		oks.setTitleUrl(shareUrl + shareID);

		oks.setSite("优选商城");

		oks.setSiteUrl(shareUrl + shareID);

		oks.setUrl(shareUrl + shareID);

		// 启动分享GUI
		oks.show(context);
	}
	// 反回分享地址
	public String getShareUrl() {
		return shareUrl + SPUtils.getLong(UIUtils.getContext(), "user_id");
	}


	private void createFaceToFace(final Context context, OnekeyShare oks) {
		Bitmap enableLogo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ssdk_oks_logo_qrcode);
		String label = "面对面分享";
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIUtils.openActivity(context,QRCodeActivity.class);
			}
		};
		oks.setCustomerLogo(enableLogo, label, listener);
	}
}
