/*
 * A TextWatcher that does all its work in afterTextChanged, where it strips a leading '0' one
 * character at a time.
 */
package com.bridatec.buyer.utils;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps an amount field from starting with 0: a leading 0 is deleted as it is typed.
 */
public class FirstNotZeroWatcher implements TextWatcher {

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Deleting fires this watcher again, so "007" ends as "7".
		if (s.length() > 0 && s.charAt(0) == '0') {
			s.delete(0, 1);
		}
	}
}
