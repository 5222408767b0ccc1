/*
 * Feedback screen: the user types feedback, a counter label shows the current length next to a
 * maximum of 100, and submit checks the text before sending it with the user id. A loading view is
 * shown before the request, and showFeedbackSuccess handles it again after either outcome. The
 * counter label is the state that submit reads back for the length check, so the TextWatcher must
 * keep it current.
 */
package cn.norsatro.subeplayreal.view.mine.feedback;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norsatro.subeplayreal.Config;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.base.BaseActivity;
import cn.norsatro.subeplayreal.bean.FeedbackBean;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;
import cn.norsatro.subeplayreal.util.SPUtils;
import cn.norsatro.subeplayreal.util.WindowTopTransparent;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * @Description: 我的页面（帮助与反馈）
 */
public class HelpAndFeedbackActivity extends BaseActivity<HelpAndFeedbackPresenter> implements HelpAndFeedbackContract.View {

    @BindView(R.id.help_and_feedback_relativelayout_show)
    RelativeLayout    help_and_feedback_relativelayout_show;
    @BindView(R.id.help_and_feedback_edt_content)
    TextInputEditText help_and_feedback_edt_content;
    @BindView(R.id.help_and_feedback_tv_content_length)
    TextView          help_and_feedback_tv_content_length;
    @BindView(R.id.help_and_feedback_tv_max_length)
    TextView          help_and_feedback_tv_max_length;
    @BindView(R.id.layout_request_loading_linearlayout_show)
    LinearLayout      layout_request_loading_linearlayout_show;

    /**
     * The limit is shown in the max label and checked only at submit; the text field is not
     * limited in this code, so longer text can be typed and is rejected on submit.
     */
    private final Integer maxLength = 100;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help_and_feedback;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {

        //设置沉浸式状态栏效果
        WindowTopTransparent.showStatusBarHeight(help_and_feedback_relativelayout_show,
                this,
                this);

        // The counter starts at "0" because the TextWatcher is added only in onBindData and runs
        // only on later edits.
        help_and_feedback_tv_content_length.setText("0");
        help_and_feedback_tv_max_length.setText(String.valueOf(maxLength));
    }

    @Override
    protected void onBindData() {
        help_and_feedback_edt_content.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s is the whole current text, so the label holds its full untrimmed length, e.g.
                // "  hi" gives "2" after the first two spaces and "4" after "hi".
                help_and_feedback_tv_content_length.setText(String.valueOf(s.length()));

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick(
            {R.id.help_and_feedback_framelayout_back,
                    R.id.help_and_feedback_tv_submit})
    public void onClick(View view) {

        if (view.getId() == R.id.help_and_feedback_framelayout_back) {
            finish();
        } else if (view.getId() == R.id.help_and_feedback_tv_submit) {

            // The checks run in order: empty after trim, then sensitive words, then length. Only
            // text that passes all three is sent, e.g. "   " stops here with the empty-content
            // toast.
            if (TextUtils.isEmpty(Objects.requireNonNull(help_and_feedback_edt_content.getText()).toString().trim())) {
                showToast("反馈内容不能为空");

            } else if (CommunalMethodUtil.containsSensitiveWord(help_and_feedback_edt_content.getText().toString().trim())) {
                // The sensitive-word check uses the trimmed text, the same text that is sent.
                CommunalMethodUtil.showSensitiveWordToast(getContext());

            } else if (Integer.parseInt(help_and_feedback_tv_content_length.getText().toString()) > maxLength) {
                // The length comes from parsing the counter label, which counts untrimmed
                // characters: 101 typed characters give 101 > 100, while exactly 100 are allowed.
                showToast("内容长度不能超过最大值");

            } else {
                try {

                    // Called with 0 before the request and with 1 in showFeedbackSuccess, which
                    // runs for both success and failure.
                    CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show,
                            0);

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userId", String.valueOf(SPUtils.get(this, Config.userId, "")));
                    // The trimmed content is sent, so leading and trailing spaces that counted
                    // toward the length check are dropped here.
                    jsonObject.put("feedbackContent", help_and_feedback_edt_content.getText().toString().trim());

                    RequestBody body = RequestBody.create(jsonObject.toString(), MediaType.parse("application/json; charset=utf-8"));
                    getPresenter().showFeedback(body);

                } catch (Exception e) {
                    // Any failure while building the JSON is only printed, and no request is sent.
                    e.printStackTrace();
                }
            }

        }
    }

    //---------------------------------------请求回调实现----------------------------------------------

    @Override
    public void showFeedbackSuccess(FeedbackBean feedbackBean, String error) {
        // A null bean means the presenter's onError ran, and error holds the exception text.
        if (feedbackBean == null) {
            CommunalMethodUtil.showErrorToast(getContext(), error);
        } else if (feedbackBean.getStatus().equals(Config.SUCCESS)) {
            showToast(feedbackBean.getMessage());
        } else {
            CommunalMethodUtil.showErrorToast(getContext(), feedbackBean.getMessage());
        }

        // This runs after every branch above, so the loading view is handled the same way whether
        // the request succeeded, failed, or returned a non-success status.
        CommunalMethodUtil.pageLoadingIfShow(layout_request_loading_linearlayout_show,
                1);
    }

}
