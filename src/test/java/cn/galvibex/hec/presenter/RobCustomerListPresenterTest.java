/*
 * Checks that both ways getTotalCustomerList can fail, a refusal by the server and a network
 * error, end in onFetchTotalCustomerListFailed and in no other callback of the view.
 */
package cn.galvibex.hec.presenter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import cn.galvibex.hec.AppTestCase;
import cn.galvibex.hec.contract.RobCustomerListContract;
import cn.galvibex.hec.data.request.TotalCustomerListRequest;
import cn.galvibex.hec.model.TodayCustomerListModel;
import cn.galvibex.hec.model.TotalCustomerListModel;

import static org.junit.Assert.assertEquals;

public class RobCustomerListPresenterTest extends AppTestCase {

    @Test
    public void totalListFailuresReachTheTotalCallback() {
        // Each callback appends its name in call order, so the final string shows which callbacks
        // ran and how often.
        final List<String> calls = new ArrayList<>();
        RobCustomerListPresenter presenter = new RobCustomerListPresenter(RuntimeEnvironment.getApplication());
        presenter.setViewImpl(new RobCustomerListContract.View() {
            public void onFetchTodayCustomerListFailed(String message) {
                calls.add("today failed");
            }

            public void onFetchTodayCustomerListSuccess(TodayCustomerListModel model) {
                calls.add("today");
            }

            public void onFetchTotalCustomerListFailed(String message) {
                calls.add("total failed");
            }

            public void onFetchTotalCustomerListSuccess(TotalCustomerListModel model) {
                calls.add("total");
            }
        });
        // Not logged in: the server refuses.
        presenter.getTotalCustomerList(new TotalCustomerListRequest());
        // Waiting for the first failure before sending the second request keeps the two results in
        // request order.
        waitUntil("refusal", () -> calls.size() == 1);
        // Port 1 on the loopback address makes the second request fail at connection, before any
        // server can answer.
        System.setProperty("hec.server", "http://127.0.0.1:1/");
        presenter.getTotalCustomerList(new TotalCustomerListRequest());
        waitUntil("network error", () -> calls.size() == 2);
        assertEquals("[total failed, total failed]", calls.toString());
    }
}
