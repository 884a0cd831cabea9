/*
 * Builds IntegralActivity and ResetPasswordActivity with no extras and no test server, and checks
 * that each inflated its layout by reading the head_title text it sets.
 */
package com.bridatec.buyer.personalcenter;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.setting.ResetPasswordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** IntegralActivity and ResetPasswordActivity, which nothing starts, open when started. */
@RunWith(RobolectricTestRunner.class)
public class UnreachedScreensTest {
    @Test
    public void theyOpenWithTheirLayouts() {
        // setup() runs create, start and resume, so the title is read after the screen has fully
        // started.
        IntegralActivity integral = Robolectric.buildActivity(IntegralActivity.class).setup().get();
        assertEquals("积分订单", ((TextView) integral.findViewById(R.id.head_title)).getText().toString());
        ResetPasswordActivity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        assertEquals("修改密码", ((TextView) reset.findViewById(R.id.head_title)).getText().toString());
    }
}
