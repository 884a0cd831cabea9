/*
 * Test helpers for screens that need a logged-in user. They write the preferences the app reads
 * for log-in, host a fragment or activity under Robolectric, follow a recorded start into the next
 * activity, find the visible list, tap views bound by xUtils, and confirm the latest dialog. Call
 * logIn before opening a screen, so that the preferences and the cart's static checked lists are
 * already set when the screen starts.
 */
package com.bridatec.buyer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.bridatec.buyer.fragment.ShopCartFragment;
import com.bridatec.buyer.utils.SPUtils;
import com.bridatec.buyer.utils.UIUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Test support for the cart, order and points-mall screens: the seed user (id 1) logged in. */
public class Shopper {

    /** What log-in leaves behind for the seed user, with the certification status given. */
    public static void logIn(int verifyStatus) {
        // Writes the same keys the app reads for log-in status, user id and verify status, and the
        // id 1 is the seed user's.
        SPUtils.setBoolean(UIUtils.getContext(), "login_status", true);
        SPUtils.setLong(UIUtils.getContext(), "user_id", 1L);
        SPUtils.setInt(UIUtils.getContext(), "verify_status", verifyStatus);
        // the cart's checked lists are static and outlive a test
        ShopCartFragment.mCheckedDatas = new ArrayList<>();
        ShopCartFragment.mMallCheckedDatas = new ArrayList<>();
    }

    public static <F extends Fragment> F show(F fragment) {
        // A bare FragmentActivity hosts the fragment, and commitNow attaches it synchronously, so
        // its views exist when show returns.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    public static <A extends Activity> A open(Class<A> cls, Intent intent) {
        // setClass fills in the component, so a bare or recorded intent starts exactly the given
        // class.
        return Robolectric.buildActivity(cls, intent.setClass(UIUtils.getContext(), cls)).setup().get();
    }

    /** Opens the activity that the given one started last, as the system would. */
    public static <A extends Activity> A openNext(Activity from, Class<A> cls) {
        // getNextStartedActivity removes the intent it returns from the shadow's queue, so two
        // calls follow two different starts.
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails with the actual intent when nothing was started or when a different class was
        // started.
        if (next == null || !cls.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + cls.getSimpleName() + " to start, got " + next);
        }
        return open(cls, next);
    }

    /** The list on screen: the shown tab's. */
    public static ListView shownList(View v) {
        // Searches depth-first and returns the first ListView that is shown, so the list of a
        // hidden tab is skipped.
        if (v instanceof ListView && v.isShown()) return (ListView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = shownList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps a view whose click xUtils' @Event binds: it drops a tap within 300 ms of the last one. */
    public static void tap(View v) {
        try {
            // Waiting 310 ms clears the 300 ms window, so every tap counts even when taps come one
            // after another.
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        v.performClick();
    }

    /** Taps the positive button of the dialog shown last. */
    public static void confirm() {
        // Precondition: a dialog has been shown and its layout has a positiveButton.
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.positiveButton).performClick();
    }
}
