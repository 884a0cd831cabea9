// Stands in for ShareSDK's OnekeyShare panel. show() opens a dialog with the custom entries added
// by setCustomerLogo, whose tap runs their listener; no share platform is offered and nothing is
// sent anywhere.
package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OnekeyShare {
	private String title;
	private String text;
	private String url;
	private final List<Bitmap> logos = new ArrayList<Bitmap>();
	private final List<String> labels = new ArrayList<String>();
	private final List<View.OnClickListener> listeners = new ArrayList<View.OnClickListener>();

	/**
	 * Empty, as is setSilent below; OnekeyShare uses them to choose how it authorizes and whether
	 * its editing page is skipped.
	 */
	public void disableSSOWhenAuthorize() {
	}

	public void setSilent(boolean silent) {
	}

	public void setText(String text) {
		this.text = text;
	}

	/**
	 * Ignored, like setTitleUrl, setSite and setSiteUrl; OnekeyShare puts these into what it
	 * shares.
	 */
	public void setImageUrl(String imageUrl) {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setSite(String site) {
	}

	public void setSiteUrl(String siteUrl) {
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
		logos.add(logo);
		labels.add(label);
		listeners.add(listener);
	}

	public void show(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		int pad = (int) (16 * density);
		LinearLayout entries = new LinearLayout(context);
		entries.setOrientation(LinearLayout.VERTICAL);
		final AlertDialog dialog = new AlertDialog.Builder(context).setTitle(title)
				.setMessage(text + "\n" + url).setView(entries).setNegativeButton("取消", null).create();
		for (int i = 0; i < labels.size(); i++) {
			final View.OnClickListener listener = listeners.get(i);
			TextView entry = new TextView(context);
			entry.setText(labels.get(i));
			entry.setGravity(Gravity.CENTER_VERTICAL);
			entry.setPadding(pad, pad / 2, pad, pad / 2);
			entry.setCompoundDrawablePadding(pad / 2);
			if (logos.get(i) != null) {
				entry.setCompoundDrawablesWithIntrinsicBounds(new BitmapDrawable(context.getResources(), logos.get(i)), null, null, null);
			}
			entry.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					listener.onClick(v);
				}
			});
			entries.addView(entry);
		}
		dialog.show();
	}
}
