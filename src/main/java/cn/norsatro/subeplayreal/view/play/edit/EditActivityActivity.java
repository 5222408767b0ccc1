/*
 * Lets the user change the title and details of an existing activity. onBindView reads the
 * activity id, title and details from the launching Intent, and onBindData copies the title and
 * details into the two input fields. The confirm button validates the input and then sends a JSON
 * body through the presenter. editActivitySuccess closes the screen when the reply status equals
 * Config.SUCCESS and otherwise shows an error toast.
 */
package cn.norsatro.subeplayreal.view.play.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norsatro.subeplayreal.Config;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.base.BaseActivity;
import cn.norsatro.subeplayreal.bean.EditActivityBean;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;
import cn.norsatro.subeplayreal.util.WindowTopTransparent;

import com.google.android.material.textfield.TextInputEditText;

import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class EditActivityActivity extends BaseActivity<EditActivityPresenter> implements EditActivityContract.View {
    @BindView(R.id.edit_activity_relativelayout_show)
    RelativeLayout edit_activity_relativelayout_show;
    @BindView(R.id.edit_activity_edt_title)
    TextInputEditText edit_activity_edt_title;
    @BindView(R.id.edit_activity_edt_content)
    TextInputEditText edit_activity_edt_content;
    /**
     * These are the values received in the Intent. The title and details also serve as the
     * baseline for the unchanged check in onClick, and activityId selects the record to edit.
     */
    private String activityId;
    private String activityTitle;
    private String activityDetails;

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        WindowTopTransparent.showStatusBarHeight(edit_activity_relativelayout_show,EditActivityActivity.this,this);
        Intent intent = getIntent();
        // Each extra is null if the caller did not supply it. A null title or details never equals
        // the trimmed input, so confirming then always sends a request.
        activityId = intent.getStringExtra("activityId");
        activityTitle = intent.getStringExtra("activityTitle");
        activityDetails = intent.getStringExtra("activityDetails");
    }

    @Override
    protected void onBindData() {
        edit_activity_edt_title.setText(activityTitle);
        edit_activity_edt_content.setText(activityDetails);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_activity;
    }

    @OnClick({R.id.edit_activity_framelayout_back,R.id.edit_activity_tv_sure})
    public void onClick(View v){
        if (v.getId() == R.id.edit_activity_framelayout_back){
            finish();
        }else if (v.getId() == R.id.edit_activity_tv_sure){
            // Checks run in this order and stop at the first hit: empty title, blocked word in the
            // title, empty content, blocked word in the content, then no change. Only input that
            // passes all of them is sent.
            if (TextUtils.isEmpty(Objects.requireNonNull(edit_activity_edt_title.getText()).toString().trim())){
                showToast("请输入活动标题");
            }else if (CommunalMethodUtil.containsSensitiveWord(edit_activity_edt_title.getText().toString().trim())){
                CommunalMethodUtil.showSensitiveWordToast(getContext());
            }else if (TextUtils.isEmpty(Objects.requireNonNull(edit_activity_edt_content.getText()).toString().trim())){
                showToast("请输入活动内容");
            }else if (CommunalMethodUtil.containsSensitiveWord(edit_activity_edt_content.getText().toString().trim())){
                CommunalMethodUtil.showSensitiveWordToast(getContext());
            }else if (edit_activity_edt_title.getText().toString().trim().equals(activityTitle) &&
            edit_activity_edt_content.getText().toString().trim().equals(activityDetails)){
                finish();
            }else {
                editActivity();
            }
        }
    }

    private void editActivity() {
        // Returns without sending when CommunalMethodUtil.isFastClick() reports true.
        if (CommunalMethodUtil.isFastClick()) {
            return;
        }
        // JSONObject.put throws a checked JSONException. Any exception here is printed, no request
        // is sent, and the user sees no message.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("activityTitle",Objects.requireNonNull(edit_activity_edt_title.getText()).toString().trim());
            jsonObject.put("activityDetails",Objects.requireNonNull(edit_activity_edt_content.getText()).toString().trim());
            getPresenter().editActivity(activityId, RequestBody.create(jsonObject.toString(),
                    MediaType.parse("application/json; charset=utf-8")));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void editActivitySuccess(EditActivityBean editActivityBean, String error) {
        // A null bean means the request itself failed, and error holds the exception text from the
        // presenter.
        if (editActivityBean == null){
            CommunalMethodUtil.showErrorToast(getContext(),error);
        }else {
            if (editActivityBean.getStatus().equals(Config.SUCCESS)) {
                showToast(editActivityBean.getMessage());
                finish();
            } else {
                CommunalMethodUtil.showErrorToast(getContext(),editActivityBean.getMessage());
            }
        }
    }
}
