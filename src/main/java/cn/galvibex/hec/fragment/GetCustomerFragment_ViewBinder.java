/*
 * Factory that ButterKnife uses to bind GetCustomerFragment; it returns a new
 * GetCustomerFragment_ViewBinding, which is also the Unbinder.
 */
package cn.galvibex.hec.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class GetCustomerFragment_ViewBinder implements ViewBinder<GetCustomerFragment> {
    @Override
    public Unbinder bind(Finder finder, GetCustomerFragment target, Object source) {
        return new GetCustomerFragment_ViewBinding<>(target, finder, source);
    }
}
