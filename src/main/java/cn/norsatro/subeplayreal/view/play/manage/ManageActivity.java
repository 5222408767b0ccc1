/*
 * Shows the participants of one activity in a three-column grid and lets the user remove them. The
 * activity id comes from the launching intent and the list is loaded through ManagePresenter;
 * manageActivitySuccess then fills the grid or shows the empty text. Each delete tap stores the
 * tapped participant in pendingDeletes under a new token. deletePeopleSuccess uses the returned
 * token to find that participant and removes it from wherever it now sits in peopleList.
 */
package cn.norsatro.subeplayreal.view.play.manage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norsatro.subeplayreal.Config;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.adapter.DeletePeopleBean;
import cn.norsatro.subeplayreal.adapter.ManageActivityPeopleAdapter;
import cn.norsatro.subeplayreal.base.BaseActivity;
import cn.norsatro.subeplayreal.bean.ManageActivityBean;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;
import cn.norsatro.subeplayreal.util.WindowTopTransparent;
import cn.norsatro.subeplayreal.view.mine.reportuser.ReportUserActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ManageActivity extends BaseActivity<ManagePresenter> implements ManageContract.View{

    /**
     * Assigned by ManageActivity_ViewBinding, which fails if a view is absent; unbind sets them
     * back to null.
     */
    @BindView(R.id.manage_activity_relativelayout_show)
    RelativeLayout manage_activity_relativelayout_show;
    @BindView(R.id.manage_activity_recyclerview_people)
    RecyclerView manage_activity_recyclerview_people;
    @BindView(R.id.manage_activity_tv_none)
    TextView manage_activity_tv_none;

    private String activityId;
    private ManageActivityPeopleAdapter manageActivityPeopleAdapter;
    /**
     * Filled by a successful load, handed to the adapter, and shrunk in place by
     * deletePeopleSuccess, which then reports the removed index to the adapter.
     */
    private List<ManageActivityBean.DataDTO.ParticipantsDTO> peopleList;
    /**
     * Holds one entry per delete request still waiting for its reply, keyed by that request's
     * token; deletePeopleSuccess removes the entry whether the reply succeeded or failed.
     */
    private final Map<Integer, ManageActivityBean.DataDTO.ParticipantsDTO> pendingDeletes = new HashMap<>();
    /**
     * Pre-incremented before use, so the first delete gets token 1 and the second token 2.
     */
    private int deleteToken;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_manage_activity;
    }

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        WindowTopTransparent.showStatusBarHeight(manage_activity_relativelayout_show,this,this);
        peopleList = new ArrayList<>();
        activityId = getIntent().getStringExtra("activityId");
    }

    @Override
    protected void onBindData() {
        getPresenter().manageActivity(activityId);
    }

    @OnClick({R.id.manage_activity_framelayout_back})
    public void onClick(View view){
        if(view.getId() == R.id.manage_activity_framelayout_back){
            finish();
        }
    }

    @Override
    public void manageActivitySuccess(ManageActivityBean manageActivityBean, String errorInfo) {
        // A null bean is how ManagePresenter reports a failed request, with the exception text as
        // errorInfo; the empty text is shown and the toast carries that text.
        if(manageActivityBean == null){
            showNoneParticipate(0);
            CommunalMethodUtil.showErrorToast(getContext(), errorInfo);
        }else{
            // Only a status equal to Config.SUCCESS is treated as data; any other status hides the
            // grid and is itself shown in the error toast.
            if(manageActivityBean.getStatus().equals(Config.SUCCESS)){
                if(manageActivityBean.getData().getParticipants().isEmpty()){
                    showNoneParticipate(0);
                }else{
                    showNoneParticipate(1);
                    // Participants are appended to peopleList and laid out three per row, so seven
                    // participants give rows of 3, 3 and 1.
                    peopleList.addAll(manageActivityBean.getData().getParticipants());
                    manageActivityPeopleAdapter = new ManageActivityPeopleAdapter(ManageActivity.this,peopleList);
                    GridLayoutManager manager = new GridLayoutManager(ManageActivity.this,3);
                    manage_activity_recyclerview_people.setLayoutManager(manager);
                    manage_activity_recyclerview_people.setAdapter(manageActivityPeopleAdapter);
                    manageActivityPeopleAdapter.setOnItemClickListener(new ManageActivityPeopleAdapter.onItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // A participant's picture opens the activity's participants to report one of them.
                            Intent intent = new Intent(ManageActivity.this, ReportUserActivity.class);
                            intent.putExtra("activityId", activityId);
                            startActivity(intent);
                        }

                        @Override
                        public void onItemDeleteClick(int position) {
                            // When CommunalMethodUtil.isFastClick() returns true, the tap is
                            // dropped and no request or token is made.
                            if(CommunalMethodUtil.isFastClick()){
                                return;
                            }
                            //通知后台一个人退出活动
                            try {
                                JSONObject object = new JSONObject();
                                // Sends a JSON body holding activityId and userId; a token is
                                // passed along so the reply removes the participant that was tapped.
                                ManageActivityBean.DataDTO.ParticipantsDTO participant = peopleList.get(position);
                                object.put("activityId",participant.getActivityId());
                                object.put("userId",participant.getUserId());
                                // Example: tapping two people gives tokens 1 and 2; if reply 2
                                // arrives first, pendingDeletes.remove(2) still yields the second
                                // person.
                                int token = ++deleteToken;
                                pendingDeletes.put(token, participant);
                                getPresenter().deletePeople(RequestBody.create(object.toString(),MediaType.parse("application/json; charset=utf-8")),token);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }else{
                showNoneParticipate(0);
                CommunalMethodUtil.showErrorToast(getContext(),manageActivityBean.getStatus());
            }
        }
    }

    @Override
    public void deletePeopleSuccess(DeletePeopleBean deletePeopleBean, int token, String errorInfo) {
        // Removed before the result is checked, so failed and successful replies both clear their
        // entry.
        ManageActivityBean.DataDTO.ParticipantsDTO participant = pendingDeletes.remove(token);
        if(deletePeopleBean == null){
            CommunalMethodUtil.showErrorToast(getContext(),errorInfo);
        }else{
            if(deletePeopleBean.getStatus().equals(Config.SUCCESS)){
                showToast(deletePeopleBean.getMessage());
                // The index is looked up now rather than at tap time; -1, when the participant is
                // not in the list, skips both the removal and the adapter call.
                int index = peopleList.indexOf(participant);
                if(index >= 0){
                    peopleList.remove(index);
                    manageActivityPeopleAdapter.notifyItemRemoved(index);
                }
                if(peopleList.isEmpty()){
                    showNoneParticipate(0);
                }
            }else{
                CommunalMethodUtil.showErrorToast(getContext(),deletePeopleBean.getMessage());
            }
        }
    }

    /**
     * 0 hides the grid and shows the empty text; any other value does the reverse, and the callers
     * here pass 1.
     */
    public void showNoneParticipate(int code){
        manage_activity_recyclerview_people.setVisibility(code == 0 ? View.GONE : View.VISIBLE);
        manage_activity_tv_none.setVisibility(code == 0 ? View.VISIBLE : View.GONE);
    }
}
