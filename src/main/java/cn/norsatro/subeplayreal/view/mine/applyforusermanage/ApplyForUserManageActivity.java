/*
 * Screen that lists the users who applied to the stored user's activity and lets the owner act on
 * each one. requestData sends the stored user id as a JSON body through the presenter, and
 * showAllUsersForActivitySuccess shows either the list or an empty-state text. Tapping a row opens
 * that user's home page. Long-pressing opens a bottom dialog to approve, reject or report. Approve
 * and reject post a review status, then on success send an IM message with the applicant's cloud
 * id and reload the list. Report opens a second dialog that builds the reason from preset chips
 * and free text and checks it for sensitive words. Each presenter callback gets a null bean on
 * failure and an error string to show instead.
 */
package cn.norsatro.subeplayreal.view.mine.applyforusermanage;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import cn.norsatro.subeplayreal.adapter.AllUserForActivityAdapter;
import cn.norsatro.subeplayreal.adapter.ReportSeasonAdapter;
import cn.norsatro.subeplayreal.base.BaseActivity;
import cn.norsatro.subeplayreal.bean.AgreeOrDisagreeUserBean;
import cn.norsatro.subeplayreal.bean.AllUsersForActivityBean;
import cn.norsatro.subeplayreal.bean.ReportContentBean;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;
import cn.norsatro.subeplayreal.util.SPUtils;
import cn.norsatro.subeplayreal.util.WindowTopTransparent;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ApplyForUserManageActivity extends BaseActivity<ApplyForUserManagePresenter> implements ApplyForUserManageContract.View {

    @BindView(R.id.apply_for_user_manage_relativelayout_show)
    RelativeLayout apply_for_user_manage_relativelayout_show;
    @BindView(R.id.apply_for_user_manage_recyclerview)
    RecyclerView apply_for_user_manage_recyclerview;
    @BindView(R.id.layout_request_loading_linearlayout_show)
    LinearLayout layout_request_loading_linearlayout_show;
    @BindView(R.id.apply_for_user_manage_tv_none)
    TextView apply_for_user_manage_tv_none;

    /**
     * Both dialogs are created lazily on first use and reused. The result callbacks dismiss them,
     * which relies on the matching dialog having been shown before the request was sent.
     */
    private Dialog dialog_report_user, dialog_show_agree_disagree_report;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_for_user_manage;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        WindowTopTransparent.showStatusBarHeight(apply_for_user_manage_relativelayout_show, this, this);
    }

    @Override
    protected void onBindData() {
        // The list is loaded once when data is bound, and again after each successful approve or
        // reject.
        requestData();
    }

    public void requestData() {
        try {
            // The 0 call here is paired with the 1 call at the end of
            // showAllUsersForActivitySuccess, which runs on every branch of that callback.
            CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 0);

            //创建Json对象
            JSONObject jsonObject = new JSONObject();

            // The stored user id is sent as a string, or as "" when none is saved.
            jsonObject.put("userid", String.valueOf(SPUtils.get(this, Config.userId, "")));

            getPresenter().showAllUsersForActivity(RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8")));
        } catch (Exception e) {
            // If building the body fails, only a stack trace is printed and the presenter callback
            // is never reached.
            e.printStackTrace();
        }
    }

    //查看活动报名成功
    @Override
    public void showAllUsersForActivitySuccess(AllUsersForActivityBean allUsersForActivityBean, String error_info) {
        // A null bean means the request failed, so the empty state is shown along with the
        // error_info text.
        if (allUsersForActivityBean == null) {
            showPage(0);
            CommunalMethodUtil.showErrorToast(getContext(), error_info);
        } else {
            // Only a status equal to Config.SUCCESS counts as success; any other status string is
            // itself shown as the error.
            if (allUsersForActivityBean.getStatus().equals(Config.SUCCESS)) {
                if (allUsersForActivityBean.getData().getParticipants().isEmpty()) {
                    showPage(0);
                } else {
                    showPage(1);

                    // A new adapter and layout manager are made on every load, so a reload after
                    // approve or reject replaces the whole list.
                    AllUserForActivityAdapter allUserForActivityAdapter = new AllUserForActivityAdapter(this, allUsersForActivityBean.getData().getParticipants());
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                    apply_for_user_manage_recyclerview.setLayoutManager(linearLayoutManager);
                    apply_for_user_manage_recyclerview.setAdapter(allUserForActivityAdapter);

                    allUserForActivityAdapter.setOnItemClickListener(new AllUserForActivityAdapter.onItemClickListener() {
                        @Override
                        public void onItemClick(int startPosition) {
                            // The position indexes the participants list of the response this
                            // lambda captured, which is the one currently displayed.
                            CommunalMethodUtil.inputHome(getContext(), getActivity(), String.valueOf(allUsersForActivityBean.getData().getParticipants().get(startPosition).getUserId()));
                        }

                        @Override
                        public void onItemClickToast(int startPosition) {
                            showToast("继续长按可编辑~~");
                        }
                    });

                    // A long press passes the row's activity id, user id and the cloud user id
                    // from its extra data to the action dialog. All three values are taken from
                    // the same participants entry.
                    allUserForActivityAdapter.setOnItemLongClickListener(position -> dialogShowAgreeDisagreeReport(String.valueOf(allUsersForActivityBean.getData().getParticipants().get(position).getActivityId()),
                            String.valueOf(allUsersForActivityBean.getData().getParticipants().get(position).getUserId()),
                            allUsersForActivityBean.getData().getParticipants().get(position).getUserExtraData().getRongcloud_user_id()));
                }
            } else {
                showPage(0);
                CommunalMethodUtil.showErrorToast(getContext(), allUsersForActivityBean.getStatus());
            }
        }
        CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show, 1);
    }

    //展示同意或者拒绝以及举报
    private void dialogShowAgreeDisagreeReport(String activity_id, String user_id, String rong_cloud_id) {
        if (dialog_show_agree_disagree_report == null) {
            // AppDialogShow style, anchored to the bottom. Because it is not cancelable, the back
            // key does not close it; a tap on the outer shadow view does.
            dialog_show_agree_disagree_report = new Dialog(this, R.style.AppDialogShow);
        }
        View view = View.inflate(this, R.layout.dialog_show_agree_disagree_report, null);
        dialog_show_agree_disagree_report.setCancelable(false);
        dialog_show_agree_disagree_report.setContentView(view);
        dialog_show_agree_disagree_report.getWindow().setGravity(Gravity.BOTTOM);
        dialog_show_agree_disagree_report.show();

        //外层阴影布局点击隐藏弹出框
        view.findViewById(R.id.dialog_show_agree_disagree_report_view_show).setOnClickListener(v -> dialog_show_agree_disagree_report.dismiss());

        //同意
        TextView tvAgree = view.findViewById(R.id.dialog_show_agree_disagree_report_tv_agree);
        tvAgree.setOnClickListener(v -> {
            //接口同意
            try {
                JSONObject jsonObject = new JSONObject();
                // Approve and reject send the same body except for reviewStatus. The cloud id
                // travels beside the body so agreeOrDisagreeUserSuccess can message the applicant.
                jsonObject.put("activityId", activity_id);
                jsonObject.put("userId", user_id);
                jsonObject.put("reviewStatus", "通过");

                getPresenter().agreeOrDisagreeUser(RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8")), rong_cloud_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        //不同意
        TextView tvDisAgree = view.findViewById(R.id.dialog_show_agree_disagree_report_tv_disagree);
        tvDisAgree.setOnClickListener(v -> {
            //接口不同意
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("activityId", activity_id);
                jsonObject.put("userId", user_id);
                jsonObject.put("reviewStatus", "未通过");

                getPresenter().agreeOrDisagreeUser(RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8")), rong_cloud_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        //举报
        TextView tvReport = view.findViewById(R.id.dialog_show_agree_disagree_report_tv_report);
        tvReport.setOnClickListener(v -> {
            // The action dialog is closed before the report dialog opens, so only one of the two
            // is on screen at a time.
            dialog_show_agree_disagree_report.dismiss();
            dialogReportUser(user_id);
        });
    }

    //举报弹框
    private void dialogReportUser(String user_id) {
        if (dialog_report_user == null) {
            dialog_report_user = new Dialog(this, R.style.clockInDialog);
        }
        View view = View.inflate(this, R.layout.dialog_report_user, null);
        dialog_report_user.setContentView(view);
        dialog_report_user.setCancelable(true);
        Window dialogWindow = dialog_report_user.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DisplayMetrics metrics = new DisplayMetrics();
            dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Same sizing as the other dialogs but with a 30-dp margin: the screen width less
            // CommunalMethodUtil.dpToPx(this, 30).
            int width = metrics.widthPixels - CommunalMethodUtil.dpToPx(this, 30);
            dialogWindow.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog_report_user.show();

        //定义文本框
        TextInputEditText edtReportContent = view.findViewById(R.id.dialog_report_user_edt_report_content);

        //展示举报理由
        RecyclerView dialogReportUserRecyclerviewSeason = view.findViewById(R.id.dialog_report_user_recyclerview_season);
        ReportSeasonAdapter reportSeasonAdapter = new ReportSeasonAdapter(this, CommunalMethodUtil.reportContent());
        // Two rows that scroll horizontally, so the preset reasons flow sideways in pairs.
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL);
        dialogReportUserRecyclerviewSeason.setLayoutManager(mLayoutManager);
        dialogReportUserRecyclerviewSeason.setAdapter(reportSeasonAdapter);
        // Each tap appends the reason padded with a space on both sides. Tapping reasons A then B
        // therefore gives " A  B ", and chosen reasons add up with any text already typed.
        reportSeasonAdapter.setmOnItemClickListener(position -> edtReportContent.append(" " + CommunalMethodUtil.reportContent().get(position) + " "));

        TextView tvSubmit = view.findViewById(R.id.dialog_report_user_tv_submit);
        tvSubmit.setOnClickListener(v -> {
            // Checks run in order: trimmed text that is empty gets a prompt, then text with a
            // sensitive word gets a warning, and only then is the request built. The trimmed text
            // is what gets sent.
            if (TextUtils.isEmpty(Objects.requireNonNull(edtReportContent.getText()).toString().trim())) {
                showToast("请输入举报内容");
            } else if (CommunalMethodUtil.containsSensitiveWord(edtReportContent.getText().toString().trim())) {
                CommunalMethodUtil.showSensitiveWordToast(getContext());
            } else {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("reportType", "用户");
                    jsonObject.put("reporterId", String.valueOf(SPUtils.get(getContext(), Config.userId, "")));
                    jsonObject.put("targetUserId", user_id);
                    jsonObject.put("reportReason", Objects.requireNonNull(edtReportContent.getText()).toString().trim());

                    getPresenter().reportUser(RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //举报用户成功
    @Override
    public void reportUserSuccess(ReportContentBean reportContentBean, String error_info) {
        // A null bean is a failed request, and error_info is shown. Otherwise the server message
        // is shown as a plain toast on success or as an error toast on any other status.
        if (reportContentBean == null) {
            CommunalMethodUtil.showErrorToast(getContext(), error_info);
        } else {
            if (reportContentBean.getStatus().equals(Config.SUCCESS)) {
                showToast(reportContentBean.getMessage());
            } else {
                CommunalMethodUtil.showErrorToast(getContext(), reportContentBean.getMessage());
            }
        }
        // The report dialog is closed whatever the result, so the user must reopen it to try
        // again.
        dialog_report_user.dismiss();
    }

    //同意或者拒绝用户成功
    @Override
    public void agreeOrDisagreeUserSuccess(AgreeOrDisagreeUserBean agreeOrDisagreeUserBean, String error_info, String rong_cloud_id) {
        if (agreeOrDisagreeUserBean == null) {
            CommunalMethodUtil.showErrorToast(getContext(), error_info);
        } else {
            if (agreeOrDisagreeUserBean.getStatus().equals(Config.SUCCESS)) {
                showToast(agreeOrDisagreeUserBean.getUserMessage());
                //发送IM
                CommunalMethodUtil.showAgreeOrDisagreeWithRongCloud(agreeOrDisagreeUserBean.getParticipantMessage() + "~~~", rong_cloud_id);
                requestData();
            } else {
                CommunalMethodUtil.showErrorToast(getContext(), agreeOrDisagreeUserBean.getMessage());
            }
        }
        // The action dialog is closed on success, failure and null result alike.
        dialog_show_agree_disagree_report.dismiss();
    }

    /**
     * 0 shows the empty text and hides the list; any other value does the reverse.
     */
    private void showPage(int i) {
        apply_for_user_manage_recyclerview.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
        apply_for_user_manage_tv_none.setVisibility(i == 0 ? View.VISIBLE : View.GONE);
    }

    //点击事件监听
    @OnClick({R.id.apply_for_user_manage_framelayout_back})
    public void onClick(View view) {
        if (view.getId() == R.id.apply_for_user_manage_framelayout_back) {
            finish();
        }
    }
}
