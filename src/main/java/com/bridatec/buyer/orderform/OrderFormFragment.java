/*
 * Switches between two order lists, purchase orders and exchange orders, inside the
 * order_form_containt frame using a two-button radio group. initSuccessView attaches the listener
 * and then checks the normal-order button, so the purchase page is built first. Each of the two
 * pages runs a tab group of its own, so this fragment sits one level above the per-state lists.
 */
package com.bridatec.buyer.orderform;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bridatec.buyer.R;
import com.bridatec.buyer.base.BaseFragment;

import org.xutils.view.annotation.ViewInject;

public class OrderFormFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {

    @ViewInject(R.id.cart_order_rb_root)
    private RadioGroup mCartRg;
    @ViewInject(R.id.normal_order_cart)
    private RadioButton mNormalCart;
    @ViewInject(R.id.integral_order_cart)
    private RadioButton mIntegralCart;

    private PurchaseOrdeFragment purchaseOrderFragment;
    private ChangeOrderFragment changeOrderFragment;

    /**
     * Typed as Fragment because it holds either of the two page classes; it stays null until the
     * first check event.
     */
    private Fragment currentFragment;

    @Override
    public Integer getSuccessViewLayoutId() {
        return R.layout.fragment_orderxy;
    }

    @Override
    public void initSuccessView() {
        mCartRg.setOnCheckedChangeListener(this);
        mNormalCart.setChecked(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        // The pages sit in this fragment's own container, so the child manager holds them. Each
        // page is added once and then only hidden or shown.
        FragmentManager fm = getChildFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (currentFragment != null) {
            transaction.hide(currentFragment);
        }
        switch (checkedId)
        {

            case R.id.normal_order_cart:
                if (purchaseOrderFragment == null) {
                    purchaseOrderFragment = new PurchaseOrdeFragment();
                    if (currentFragment != null) {
                        transaction.hide(currentFragment);
                    }
                    transaction.add(R.id.order_form_containt, purchaseOrderFragment);
                }
                currentFragment = purchaseOrderFragment;
                break;
            case R.id.integral_order_cart:
                if (changeOrderFragment == null) {
                    changeOrderFragment = new ChangeOrderFragment();
                    if (currentFragment != null) {
                        transaction.hide(currentFragment);
                    }
                    transaction.add(R.id.order_form_containt, changeOrderFragment);
                }
                currentFragment = changeOrderFragment;
                break;
        }
        // This runs for both cases. With an id matching neither case, the page already showing is
        // hidden and shown again in the same transaction.
        transaction.show(currentFragment);
        transaction.commit();
    }

}
