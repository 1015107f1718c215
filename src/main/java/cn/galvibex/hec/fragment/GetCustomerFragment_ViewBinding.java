/*
 * Binds the views of a GetCustomerFragment. The constructor looks up each required view in the
 * source, assigns the fragment's fields, and routes clicks on five views to the fragment's onClick
 * through debouncing listeners. unbind reverses this by clearing the fields and listeners, and it
 * may run only once. The clickable views are kept in fields that unbind uses to detach their
 * listeners.
 */
package cn.galvibex.hec.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import cn.galvibex.hec.R;
import cn.galvibex.hec.widget.EmptyRecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GetCustomerFragment_ViewBinding<T extends GetCustomerFragment> implements Unbinder {
    /**
     * unbind sets this to null; a null value marks the bindings as cleared and makes a second
     * unbind throw.
     */
    protected T target;

    /**
     * Each of these five views receives a click listener in the constructor, and unbind clears
     * those listeners through these references.
     */
    private View countView;
    private View incomingLayout;
    private View incomingNumLayout;
    private View robGuestLayout;
    private View robCountLayout;

    public GetCustomerFragment_ViewBinding(final T target, Finder finder, Object source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is absent from the source; the description string
        // names the field and method in that failure message.
        view = finder.findRequiredView(source, R.id.tv_fragment_getcustomer_count, "field 'tvGetCusCount' and method 'onClick'");
        // The count label is both a bound field and a click target, so it is found once and then
        // cast.
        target.tvGetCusCount = finder.castView(view, R.id.tv_fragment_getcustomer_count, "field 'tvGetCusCount'", TextView.class);
        countView = view;
        // ButterKnife's DebouncingOnClickListener ignores a click that arrives right after
        // another, so quick double taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // These labels and containers are plain fields with no listener attached.
        target.tvGetCusIncoming = finder.findRequiredViewAsType(source, R.id.tv_fragment_getcustomer_incoming, "field 'tvGetCusIncoming'", TextView.class);
        target.tvGetCusRobGuest = finder.findRequiredViewAsType(source, R.id.tv_fragment_getcustomer_robGuest, "field 'tvGetCusRobGuest'", TextView.class);
        target.tvGetCusIncomingNum = finder.findRequiredViewAsType(source, R.id.tv_fragment_getcustomer_incomingNum, "field 'tvGetCusIncomingNum'", TextView.class);
        target.tvGetCusRobCount = finder.findRequiredViewAsType(source, R.id.tv_fragment_getcustomer_robCount, "field 'tvGetCusRobCount'", TextView.class);
        target.mGetCustomerTvNumber = finder.findRequiredViewAsType(source, R.id.fragment_getcustomer_tv_number, "field 'mGetCustomerTvNumber'", TextView.class);
        target.mSmartRefreshLayout = finder.findRequiredViewAsType(source, R.id.fragment_get_customer, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mEmptyRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_fragment_getcustome, "field 'mEmptyRecyclerView'", EmptyRecyclerView.class);
        // The four layouts are click targets only, not fields. Every click reaches the same
        // onClick, which switches on the view id.
        view = finder.findRequiredView(source, R.id.ll_fragment_getcustomer_incoming, "method 'onClick'");
        incomingLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_fragment_getcustomer_incomingNum, "method 'onClick'");
        incomingNumLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_fragment_getcustomer_robGuest, "method 'onClick'");
        robGuestLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_fragment_getcustomer_robCount, "method 'onClick'");
        robCountLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading into a local first lets the null check guard against a repeated call.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.tvGetCusCount = null;
        target.tvGetCusIncoming = null;
        target.tvGetCusRobGuest = null;
        target.tvGetCusIncomingNum = null;
        target.tvGetCusRobCount = null;
        target.mGetCustomerTvNumber = null;
        target.mSmartRefreshLayout = null;
        target.mEmptyRecyclerView = null;

        // Detaching each listener drops its captured reference to the fragment.
        countView.setOnClickListener(null);
        countView = null;
        incomingLayout.setOnClickListener(null);
        incomingLayout = null;
        incomingNumLayout.setOnClickListener(null);
        incomingNumLayout = null;
        robGuestLayout.setOnClickListener(null);
        robGuestLayout = null;
        robCountLayout.setOnClickListener(null);
        robCountLayout = null;
        // Cleared last, so a second unbind hits the exception above.
        this.target = null;
    }
}
