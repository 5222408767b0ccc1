/*
 * Shows the current user's submitted reports as a paged list that grows only through load-more.
 * onBindData requests page 1 with code 0, and each load-more requests the current page with code
 * 1. The presenter hands that code back to showReportInfo, which either rebuilds the list and
 * adapter (code 0, or no adapter yet) or appends and notifies the inserted range. The page field
 * advances only after a successful response with a non-empty reports list, so an empty or failed
 * response leaves the next load-more asking for the same page.
 */
package cn.norsatro.subeplayreal.view.mine.reportinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norsatro.subeplayreal.Config;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.adapter.ReportInfoAdapter;
import cn.norsatro.subeplayreal.base.BaseActivity;
import cn.norsatro.subeplayreal.bean.ReportInfoBean;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;
import cn.norsatro.subeplayreal.util.SPUtils;
import cn.norsatro.subeplayreal.util.WindowTopTransparent;

import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ReportInfoActivity extends BaseActivity<ReportInfoPresenter> implements ReportInfoContract.View {

    @BindView(R.id.report_info_relativelayout_show)
    RelativeLayout report_info_relativelayout_show;

    @BindView(R.id.report_info_smart_refresh_layout)
    SmartRefreshLayout report_info_smart_refresh_layout;

    @BindView(R.id.report_info_recyclerview)
    RecyclerView report_info_recyclerview;

    /**
     * Next page to request; starts at 1 and is advanced in the response callback, not when the
     * request is sent.
     */
    private int page = 1;
    private ReportInfoAdapter reportInfoAdapter;
    /**
     * Backing list shared with the adapter; appends go into this same list, so the adapter sees
     * new items without being replaced.
     */
    private List<ReportInfoBean.DataDTO.ReportsDTO> reportList;

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        WindowTopTransparent.showStatusBarHeight(report_info_relativelayout_show,getContext(),getActivity());

        // Pull-to-refresh is off, so the first page is loaded once in onBindData and later pages
        // come only from load-more.
        report_info_smart_refresh_layout.setEnableRefresh(false);
        report_info_smart_refresh_layout.setEnableLoadMore(true);
        report_info_smart_refresh_layout.setRefreshFooter(new ClassicsFooter(getContext()));

        // Must exist before onBindData runs, since the response callback clears and appends to it.
        reportList = new ArrayList<>();

    }

    @Override
    protected void onBindData() {

        // Reset so that a repeat call of onBindData starts again from the first page.
        page = 1;
        showReportInfo(page,0);

        // The lambda reads the page field at each load-more, so it picks up the value advanced by
        // the last non-empty response.
        report_info_smart_refresh_layout.setOnLoadMoreListener(refreshLayout -> showReportInfo(page,1));

    }


    /**
     * Builds a JSON body from the stored user id (an empty string when none is saved) and the
     * page, then passes code through so the response knows whether to replace or append. A JSON
     * error is printed and no request is made.
     */
    private void showReportInfo(int page,int code) {

        try {
            JSONObject json =new JSONObject();
            json.put("reporterId", String.valueOf(SPUtils.get(getContext(), Config.userId,"")));
            json.put("page",page);
            RequestBody body = RequestBody.create(json.toString(), MediaType.parse("application/json; charset=utf-8"));
            getPresenter().showReportInfo(body,code);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_info;
    }

    @OnClick({R.id.report_info_framelayout_back})
    public void onClick(View view) {
        if (view.getId() == R.id.report_info_framelayout_back) {
            finish();
        }
    }

    @Override
    public void showReportInfo(ReportInfoBean reportInfoBean, int code,String errorInfo) {

        // Stops the footer spinner on every outcome, including errors, so load-more can fire
        // again.
        report_info_smart_refresh_layout.finishLoadMore();

        if (reportInfoBean == null) {
            CommunalMethodUtil.showErrorToast(getContext(), errorInfo);
        } else {
            if (reportInfoBean.getStatus().equals(Config.SUCCESS)) {
                // An empty page changes nothing: page is not advanced and the list is left as it
                // was.
                if (!reportInfoBean.getData().getReports().isEmpty()) {

                    page++;

                    // The adapter and layout manager are created only here. An append with no
                    // adapter yet builds it the same way as a first load.
                    if (code == 0 || reportInfoAdapter == null) {
                        reportList.clear();
                        reportList.addAll(reportInfoBean.getData().getReports());
                        reportInfoAdapter = new ReportInfoAdapter(getContext(),reportList);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                        report_info_recyclerview.setLayoutManager(layoutManager);
                        report_info_recyclerview.setAdapter(reportInfoAdapter);
                    } else {
                        reportList.addAll(reportInfoBean.getData().getReports());
                        // The start index is the new size minus the added count; e.g. 10 existing
                        // plus 10 new gives size 20, so the inserted range starts at 20 - 10 = 10
                        // with count 10.
                        reportInfoAdapter.notifyItemRangeInserted(reportList.size() - reportInfoBean.getData().getReports().size(), reportInfoBean.getData().getReports().size());
                    }

                    reportInfoAdapter.setOnItemClickListener(position -> {

                    });
                }
            }else {
                // For a non-success status, the status text itself is shown as the error message.
                CommunalMethodUtil.showErrorToast(getContext(), reportInfoBean.getStatus());
            }

        }

    }

}
