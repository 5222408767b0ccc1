/*
 * Lists the participants of the activity whose id arrives in the intent, and lets the user report
 * one of them. onBindData shows a loading view and asks the presenter for the activity.
 * manageActivitySuccess then shows either the list or an empty label and hides the loading view.
 * Tapping a row opens a dialog where preset reasons from CommunalMethodUtil.reportContent can be
 * appended to free text. Submit validates the text and sends a report through the presenter, and
 * reportUserSuccess shows the result and dismisses the dialog. The dialog instance is kept in a
 * field and reused for each tap.
 */
package cn.norsatro.subeplayreal.view.mine.reportuser;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norsatro.subeplayreal.Config;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.adapter.ReportSeasonAdapter;
import cn.norsatro.subeplayreal.adapter.ReportUserAdapter;
import cn.norsatro.subeplayreal.base.BaseActivity;
import cn.norsatro.subeplayreal.bean.ManageActivityBean;
import cn.norsatro.subeplayreal.bean.ReportContentBean;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;
import cn.norsatro.subeplayreal.util.SPUtils;
import cn.norsatro.subeplayreal.util.WindowTopTransparent;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ReportUserActivity extends BaseActivity<ReportUserPresenter> implements ReportUserContract.View {

    @BindView(R.id.report_user_relativelayout_show)
    RelativeLayout report_user_relativelayout_show;

    @BindView(R.id.report_user_recyclerview)
    RecyclerView report_user_recyclerview;

    @BindView(R.id.report_user_tv_none)
    TextView report_user_tv_none;

    @BindView(R.id.layout_request_loading_linearlayout_show)
    LinearLayout layout_request_loading_linearlayout_show;

    private String activityId;

    private Dialog dialog_report_user;

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        WindowTopTransparent.showStatusBarHeight(report_user_relativelayout_show, this, this);

        // Null if the intent carries no such extra; it is passed as is to the presenter.
        activityId = getIntent().getStringExtra("activityId");
    }

    @Override
    protected void onBindData() {
        // The loading view is shown (0) here and hidden (1) at the end of manageActivitySuccess,
        // whichever branch runs there.
        CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show,0);
        getPresenter().manageActivity(activityId);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_user;
    }

    @OnClick({R.id.report_user_framelayout_back})
    public void onClick(View view) {
        if (view.getId() == R.id.report_user_framelayout_back) {
            finish();
        }
    }

    @Override
    public void manageActivitySuccess(ManageActivityBean manageActivityBean, String errorInfo) {

        if (manageActivityBean == null) {
            // A null bean means the request failed; the empty label is shown along with the error
            // text.
            showPage(0);
            CommunalMethodUtil.showErrorToast(getContext(), errorInfo);
        } else {
            if (manageActivityBean.getStatus().equals(Config.SUCCESS)) {

                if (manageActivityBean.getData().getParticipants().isEmpty()){
                    showPage(0);
                }else {

                    showPage(1);

                    ReportUserAdapter reportUserAdapter = new ReportUserAdapter(this,manageActivityBean.getData().getParticipants());
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
                    report_user_recyclerview.setLayoutManager(linearLayoutManager);
                    report_user_recyclerview.setAdapter(reportUserAdapter);

                    // Two callbacks: the home action opens the user's page by id, and a row tap
                    // opens the report dialog for that participant.
                    reportUserAdapter.setOnItemClickListener(new ReportUserAdapter.onItemClickListener() {

                        @Override
                        public void onItemClickHome(int userId) {
                            CommunalMethodUtil.inputHome(getContext(),getActivity(),String.valueOf(userId));
                        }

                        @Override
                        public void onItemClick(int position) {
                            // Looks up the participant by position in the bean's list, so
                            // positions must match the list the adapter was given.
                            dialogReportUser(manageActivityBean.getData().getParticipants().get(position).getUserId().toString());
                        }
                    });

                }

            } else {
                showPage(0);
                CommunalMethodUtil.showErrorToast(getContext(), manageActivityBean.getStatus());
            }
        }

        CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show,1);

    }

    /**
     * Reuses one Dialog but inflates a fresh content view on every call, so text and selections
     * from an earlier report are not carried over.
     */
    private void dialogReportUser(String userId) {

        if (dialog_report_user == null) {
            dialog_report_user = new Dialog(this, R.style.clockInDialog);
        }

        View dialogView = View.inflate(this, R.layout.dialog_report_user, null);

        dialog_report_user.setContentView(dialogView);
        dialog_report_user.setCancelable(true);

        Window dialogWindow = dialog_report_user.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics d = new DisplayMetrics();
            WindowManager m = dialogWindow.getWindowManager();
            m.getDefaultDisplay().getMetrics(d);

            // Width is the screen width less 30 dp; e.g. on a 1080 px screen at density 3, 1080 -
            // 90 = 990 px, with height wrapping the content.
            int width = d.widthPixels - CommunalMethodUtil.dpToPx(this, 30);
            dialogWindow.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT);

        }

        // Shown before the children are looked up; the lookups use dialogView, which is already
        // set as the content.
        dialog_report_user.show();


        TextInputEditText dialog_report_user_edt_report_content = dialogView.findViewById(R.id.dialog_report_user_edt_report_content);


        RecyclerView recyclerView = dialogView.findViewById(R.id.dialog_report_user_recyclerview_season);
        ReportSeasonAdapter mReportSeasonAdapter = new ReportSeasonAdapter(this, CommunalMethodUtil.reportContent());
        // Two rows that scroll horizontally, holding the preset reasons.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        // 设置布局管理器
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(mReportSeasonAdapter);

        // Each tap appends the reason padded by spaces, so tapping the same reason again adds it
        // again; the text is looked up by position in a fresh call to reportContent.
        mReportSeasonAdapter.setmOnItemClickListener(position -> dialog_report_user_edt_report_content.append(" " + CommunalMethodUtil.reportContent().get(position) + " "));

        TextView dialog_report_user_tv_submit = dialogView.findViewById(R.id.dialog_report_user_tv_submit);

        dialog_report_user_tv_submit.setOnClickListener(v -> {

            // Blank or whitespace-only text stops the submit and shows a prompt asking for report
            // content.
            if (TextUtils.isEmpty(Objects.requireNonNull(dialog_report_user_edt_report_content.getText()).toString().trim())) {
                showToast("请输入举报内容");
                return;
            }

            // Text containing a sensitive word is blocked before any request is built.
            if (CommunalMethodUtil.containsSensitiveWord(dialog_report_user_edt_report_content.getText().toString().trim())) {
                CommunalMethodUtil.showSensitiveWordToast(getContext());
                return;
            }

            try {
                JSONObject json =new JSONObject();
                // The report type is the fixed user category; the reason sent is the trimmed text.
                json.put("reportType","用户");
                json.put("reporterId", String.valueOf(SPUtils.get(getContext(), Config.userId,"")));
                json.put("targetUserId",userId);
                json.put("reportReason",Objects.requireNonNull(dialog_report_user_edt_report_content.getText()).toString().trim());
                RequestBody body = RequestBody.create(json.toString(), MediaType.parse("application/json; charset=utf-8"));
                getPresenter().reportUser(body);
            } catch (Exception e) {
                // On a JSON error nothing is sent and the dialog stays open.
                e.printStackTrace();
            }

        });

    }


    @Override
    public void reportUserSuccess(ReportContentBean reportContentBean, String errorInfo) {
        if (reportContentBean == null) {
            CommunalMethodUtil.showErrorToast(getContext(), errorInfo);
        } else {
            if (reportContentBean.getStatus().equals(Config.SUCCESS)) {
                showToast(reportContentBean.getMessage());
            } else {
                CommunalMethodUtil.showErrorToast(getContext(), reportContentBean.getMessage());
            }
        }

        // Dismissed on success, on a non-success status and on error alike, so a rejected report
        // needs a new row tap to try again.
        dialog_report_user.dismiss();

    }

    /**
     * Any code other than 0 selects the list state; afterwards exactly one of the list and the
     * empty label is visible.
     */
    private void showPage(int code){
        //0 无数据  1 有数据
        int foot;
        if (code == 0){
            foot = 0;
        }else {
            foot = 1;
        }
        report_user_recyclerview.setVisibility((foot == 0) ? View.GONE : View.VISIBLE);
        report_user_tv_none.setVisibility((foot == 0) ? View.VISIBLE : View.GONE);
    }


}
