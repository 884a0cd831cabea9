package com.bridatec.buyer.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.bridatec.buyer.R;
import com.bridatec.buyer.utils.DialogUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {

    private Activity activity;
    private DialogUtils dialogUtils;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        dialogUtils = new DialogUtils(activity);
    }

    private String text(Dialog dialog, int id) {
        TextView view = (TextView) dialog.findViewById(id);
        assertEquals(View.VISIBLE, view.getVisibility());
        return view.getText().toString();
    }

    @Test
    public void confirmDialogShowsItsTextsAndConfirmRunsTheCallbackAndDismisses() {
        final int[] confirmed = {0};
        dialogUtils.setOnConfirmClickListener(new DialogUtils.OnConfirmListener() {
            @Override
            public void onConfirmClick(DialogInterface dialog, int which) {
                assertEquals(DialogInterface.BUTTON_POSITIVE, which);
                confirmed[0]++;
            }
        });
        dialogUtils.createDialog("退出登录", "确定要退出当前账号吗？");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialogUtils.isShowing());
        assertEquals("退出登录", text(dialog, R.id.dialog_title));
        assertEquals("确定要退出当前账号吗？", text(dialog, R.id.dialog_message));
        assertEquals("取消", text(dialog, R.id.negativeButton));
        assertEquals("确定", text(dialog, R.id.positiveButton));

        dialog.findViewById(R.id.positiveButton).performClick();
        assertEquals(1, confirmed[0]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void customViewDialogHidesTitleMessageAndButtons() {
        TextView content = new TextView(activity);
        CustomDialog dialog = dialogUtils.createCustomViewDialog(content);
        assertTrue(dialog.isShowing());
        assertSame(dialog.findViewById(R.id.content), content.getParent());
        for (int id : new int[]{R.id.dialog_title, R.id.dialog_message, R.id.positiveButton, R.id.negativeButton}) {
            assertEquals(View.GONE, dialog.findViewById(id).getVisibility());
        }
    }
}
