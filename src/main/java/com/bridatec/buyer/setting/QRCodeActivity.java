/*
 * Shows the user's QR code and lets them share it. Setup sets the title, turns the right-hand
 * title view into a share button, and draws a bitmap that QRUtils builds from the URL ShareUtils
 * returns. Tapping the button starts ShareUtils' share flow.
 */
package com.bridatec.buyer.setting;

import android.view.View;
import android.widget.ImageView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseActivity;
import com.bridatec.buyer.share.ShareUtils;
import com.bridatec.buyer.utils.QRUtils;

import org.xutils.view.annotation.ViewInject;

public class QRCodeActivity extends BaseActivity implements View.OnClickListener{
    @ViewInject(R.id.iv_qrimage)
    ImageView mIvQRImage;
    @Override
    public int successViewLayoutId() {
        return R.layout.activity_qrcode;
    }

    @Override
    public void initSuccessView() {
        mTitle.setText(getString(R.string.title_myqrcode));
        mRight.setVisibility(View.VISIBLE);
        mRight.setTextSize(14);
        mRight.setText("分享");
        mRight.setFocusable(true);
        mRight.setOnClickListener(this);
        // The bitmap is built once, during setup, and not rebuilt when the screen resumes.
        mIvQRImage.setImageBitmap(QRUtils.createQRImage(new ShareUtils().getShareUrl()));
    }

    /**
     * In this class only mRight is given this listener, so the clicked view is not checked.
     */
    @Override
    public void onClick(View v) {
        // 分享
        new ShareUtils().showShare(this,false);
    }

}
