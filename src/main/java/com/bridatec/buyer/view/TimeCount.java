/*
 * A countdown for a verification-code button. While it runs, each tick disables and greys out the
 * given TextView and shows the seconds left; on finish the view is enabled again with its normal
 * background and prompt text. Nothing happens until start() is called.
 */
package com.bridatec.buyer.view;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.utils.UIUtils;

//获取验证码按钮的倒计时
	public class TimeCount extends CountDownTimer {
		private TextView view;

		public TimeCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}


		public TimeCount(long millisInFuture, long countDownInterval,TextView textView) {
			this(millisInFuture, countDownInterval);
			view=textView;
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			if(view!=null){
				view.setTextColor(Color.WHITE);
				view.setBackgroundResource(R.drawable.btn_dark_red_normal);
				view.setText(UIUtils.getString(R.string.register_get_smscode));
				view.setClickable(true);
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			if(view!=null){
				view.setClickable(false);
				view.setTextColor(Color.rgb(143, 143, 143));
				view.setBackgroundResource(R.drawable.round_nopress_button);
				// Example: with 59,500 ms left it shows 59秒, because integer division drops the
				// fraction.
				view.setText(millisUntilFinished / 1000 + "秒");
			}
		}
	}
