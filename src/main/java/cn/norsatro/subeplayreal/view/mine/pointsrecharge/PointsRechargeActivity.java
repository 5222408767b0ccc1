/*
 * Shows the user's points, level and progress toward the next stage, a horizontal list of payment
 * packages, and a paged history of point changes. The cached points from SPUtils are drawn first,
 * then the package list and the first page of records are requested through the presenter, whose
 * callbacks fill the lists. Tapping a package records its position; the pay button sends that
 * package's id, and the returned order string is passed to the Alipay PayTask on a worker thread.
 * The pay result comes back through mHandler on the main thread, and a success reloads the first
 * page of records, which also refreshes the stored points and the header.
 */
package cn.norsatro.subeplayreal.view.mine.pointsrecharge;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norsatro.subeplayreal.Config;
import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.adapter.PointsRechargeAdapter;
import cn.norsatro.subeplayreal.adapter.PointsRechargeRecordAdapter;
import cn.norsatro.subeplayreal.base.BaseActivity;
import cn.norsatro.subeplayreal.bean.AliPayBean;
import cn.norsatro.subeplayreal.bean.PayStyleBean;
import cn.norsatro.subeplayreal.bean.PointsChangeBean;
import cn.norsatro.subeplayreal.util.CommunalMethodUtil;
import cn.norsatro.subeplayreal.util.SPUtils;
import cn.norsatro.subeplayreal.util.WindowTopTransparent;
import cn.norsatro.subeplayreal.zfb.PayResult;

import com.alipay.sdk.app.PayTask;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 积分充值页
 */
public class PointsRechargeActivity extends BaseActivity<PointsRechargePresenter> implements PointsRechargeContract.View {

    //最上面展示部分的相对布局
    @BindView(R.id.points_recharge_relativelayout_show)
    RelativeLayout points_recharge_relativelayout_show;

    //当前积分
    private String mine_points;

    //当前积分
    @BindView(R.id.points_recharge_tv_points)
    TextView points_recharge_tv_points;

    //当前等级
    @BindView(R.id.points_recharge_tv_lv)
    TextView points_recharge_tv_lv;

    //升级
    @BindView(R.id.points_recharge_linearlayout_lv_next)
    LinearLayout points_recharge_linearlayout_lv_next;

    //下一等级
    @BindView(R.id.points_recharge_tv_lv_next)
    TextView points_recharge_tv_lv_next;

    //积分进度条
    @BindView(R.id.points_recharge_progress_bar)
    ProgressBar points_recharge_progress_bar;

    //现在的积分
    @BindView(R.id.points_recharge_tv_points_show)
    TextView points_recharge_tv_points_show;

    //升级需要的积分
    @BindView(R.id.points_recharge_tv_points_update)
    TextView points_recharge_tv_points_update;

    //付款方案列表
    private List<PayStyleBean.DataDTO> payStyleList;

    //付款点击的位置
    private int pointsRechargeChoosePosition = -1;

    //付款方案
    @BindView(R.id.points_recharge_recyclerview_recharge)
    RecyclerView points_recharge_recyclerview_recharge;

    //刷新
    @BindView(R.id.points_recharge_smart_refresh_layout)
    SmartRefreshLayout points_recharge_smart_refresh_layout;

    //积分变化的列表
    private List<PointsChangeBean.DataDTO.RecordsDTO> pointsRecordList;

    //积分变化记录
    @BindView(R.id.points_recharge_recyclerview_record)
    RecyclerView points_recharge_recyclerview_record;

    //积分变化记录的Adapter
    private PointsRechargeRecordAdapter pointsRechargeRecordAdapter;

    /**
     * Tags the pay result message posted from the worker thread; handleMessage acts only on this
     * value.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Next page to request. It is reset to 1 for the first load and after a payment, and advances
     * only when a response brings at least one record, so after an empty page a further load-more
     * asks for the same page again.
     */
    private int page = 1;//分页


    @Override
    protected int getLayoutId() {
        return R.layout.activity_points_recharge;
    }

    @Override
    protected void onBindView(Bundle bundle) {
        WindowTopTransparent.showStatusBarHeight(points_recharge_relativelayout_show,getContext(),getActivity());
        // The cached value is drawn straight away so the header is filled before any response; the
        // record response later overwrites it with the server's current points.
        mine_points= String.valueOf(SPUtils.get(getContext(),Config.userPoints,""));
        // Both lists must exist before any response callback adds to them.
        payStyleList=new ArrayList<>();
        pointsRecordList=new ArrayList<>();
    }

    @Override
    protected void onBindData() {
        try {
            // Pull-to-refresh is off; the only user-triggered fetch is load-more, and first-page
            // reloads happen in code here and after a payment.
            points_recharge_smart_refresh_layout.setEnableRefresh(false);
            showMinePoints(mine_points);
            JSONObject jsonObject=new JSONObject();
            // The package request sends an empty JSON object as its body.
            getPresenter().showPayStyle(RequestBody.create(jsonObject.toString(),
                    MediaType.parse("application/json; charset=utf-8")));
            page = 1;
            // Code 0 makes the callback clear the record list and build a new adapter.
            showPointChangeRecord(page,0);
            points_recharge_smart_refresh_layout.setOnLoadMoreListener(refreshLayout -> {

                // Code 1 appends, using the page value already advanced by the last non-empty
                // response.
                showPointChangeRecord(page,1);

            });

        }catch (Exception e){
            // Any exception stops the remaining steps and is only printed, so the screen can stay
            // partly filled.
            e.printStackTrace();
        }
    }

    //展示现在的积分
    private void showMinePoints(String points_s){
        //当前积分
        points_recharge_tv_points.setText(points_s);
        //当前等级
        points_recharge_tv_lv.setText(String.valueOf(CommunalMethodUtil.showUserLvWithPointsRecharge(Integer.parseInt(points_s))));
        //如果是满级了就隐藏掉箭头和+1级
        if (CommunalMethodUtil.showUserLvWithPointsRecharge(Integer.parseInt(points_s))<4){
            // Below level 4 the next-level row shows level + 1; for example, level 2 shows "3". At
            // level 4 or above the row is hidden.
            points_recharge_linearlayout_lv_next.setVisibility(View.VISIBLE);
            points_recharge_tv_lv_next.setText(String.valueOf(CommunalMethodUtil.showUserLvWithPointsRecharge(Integer.parseInt(points_s))+1));
        }else {
            points_recharge_linearlayout_lv_next.setVisibility(View.GONE);
        }
        //如果是满级了就直接满级
        if (CommunalMethodUtil.showUserStageWithPointsRecharge(Integer.parseInt(points_s))==3000){
            // A stage value of 3000 pins the bar full and shows "3000" in both labels whatever the
            // real points are; the top text view still shows the actual points.
            points_recharge_progress_bar.setMax(3000);
            points_recharge_progress_bar.setProgress(3000);
            points_recharge_tv_points_show.setText("3000");
            points_recharge_tv_points_update.setText("3000");
        }else {
            //没有满级就正常显示
            points_recharge_progress_bar.setMax(CommunalMethodUtil.showUserStageWithPointsRecharge(Integer.parseInt(points_s)));
            // Otherwise the bar's max is the stage value and its progress is the raw points. For
            // example, 450 points against a stage of 1000 fills 45% of the bar, and the labels
            // read 450 and 1000.
            points_recharge_progress_bar.setProgress(Integer.parseInt(points_s));
            points_recharge_tv_points_show.setText(points_s);
            points_recharge_tv_points_update.setText(String.valueOf(CommunalMethodUtil.showUserStageWithPointsRecharge(Integer.parseInt(points_s))));
        }
    }

    /**
     * 功能：显示积分变化记录
     * @param page_show 请求第几页
     * @param code 0是初始渲染 1是上拉加载是下一层
     */
    private void showPointChangeRecord(int page_show,int code){
        try {
            JSONObject jsonObject=new JSONObject();
            // This request uses the key "userid", while the pay request uses "user_id"; each
            // endpoint has its own field name.
            jsonObject.put("userid",String.valueOf(SPUtils.get(getContext(),Config.userId,"")));
            jsonObject.put("page",page_show);
            // The code passes through the presenter unchanged and comes back in the callback,
            // which uses it to decide between replacing and appending.
            getPresenter().showPointsChangeRecord(RequestBody.create(jsonObject.toString(),
                    MediaType.parse("application/json; charset=utf-8")),code);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @OnClick({R.id.points_recharge_framelayout_back,R.id.points_recharge_tv_sure_pay})
    public void onClick(View v){
       // One method is bound to both views, so it branches on the view id.
       if (v.getId()==R.id.points_recharge_framelayout_back){
           finish();
       }else if (v.getId()==R.id.points_recharge_tv_sure_pay){
           // -1 means no package has been tapped yet; the adapter's click listener sets the real
           // position.
           if (pointsRechargeChoosePosition==-1){
               showToast("请选择要支付的方案");
           }else {
               try {
                   JSONObject jsonObject=new JSONObject();
                   jsonObject.put("user_id",String.valueOf(SPUtils.get(getContext(),Config.userId,"")));
                   // The position indexes payStyleList, which holds the same items in the same
                   // order as the adapter it was tapped in.
                   jsonObject.put("package_id",payStyleList.get(pointsRechargeChoosePosition).getPackage_id());
                   getPresenter().alipay(RequestBody.create(jsonObject.toString(),
                            MediaType.parse("application/json; charset=utf-8")));
               }catch (Exception e){
                   e.printStackTrace();
               }
           }
       }
    }

    /**
     * 显示付款方案成功
     * @param payStyleBean 成功返回的数据
     * @param error 失败
     */
    @Override
    public void showPayStyleSuccess(PayStyleBean payStyleBean, String error) {
        // A null bean means the presenter's onError ran, and error holds the exception text.
        if (payStyleBean==null){
            CommunalMethodUtil.showErrorToast(getContext(),error);
        }else {
            if (payStyleBean.getStatus().equals(Config.SUCCESS)){
                // payStyleList is filled alongside the adapter so that a tapped position maps to a
                // package id.
                payStyleList.addAll(payStyleBean.getData());
                PointsRechargeAdapter pointsRechargeAdapter=
                        new PointsRechargeAdapter(getContext(),payStyleBean.getData());
                LinearLayoutManager linearLayoutManager =
                        new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
                points_recharge_recyclerview_recharge.setLayoutManager(linearLayoutManager);
                points_recharge_recyclerview_recharge.setAdapter(pointsRechargeAdapter);
                // Only the index is stored; it stays until another item is tapped.
                pointsRechargeAdapter.setOnItemClickListener(position ->
                        pointsRechargeChoosePosition =position);
            }else {
                // When the status is not success, the status value itself is shown in the toast.
                CommunalMethodUtil.showErrorToast(getContext(),payStyleBean.getStatus());
            }
        }
    }

    /**
     * 获取到支付宝的orderInfo
     * @param aliPayBean 得到的orderInfo
     * @param error 失败
     */
    @Override
    public void alipaySuccess(AliPayBean aliPayBean, String error) {
        if (aliPayBean==null){
            CommunalMethodUtil.showErrorToast(getContext(),error);
        }else {
            if (aliPayBean.getStatus().equals(Config.SUCCESS)){
                // payV2 blocks until the payment flow ends, so it runs on a new thread rather than
                // the main thread.
                Runnable payRunnable = () -> {
                    PayTask alipay = new PayTask(getActivity());
                    Map<String, String> result = alipay.payV2(aliPayBean.getAlipay_order_string(), true); // 获取支付结果
                    Message msg = new Message();
                    msg.what = SDK_PAY_FLAG;
                    msg.obj = result;
                    // The result map goes through mHandler so that it is handled on the thread
                    // that owns the views.
                    mHandler.sendMessage(msg);
                };
                new Thread(payRunnable).start();
            }else {
                CommunalMethodUtil.showErrorToast(getContext(),aliPayBean.getMessage());
            }
        }
    }

    /**
     * 积分变化记录成功获取
     * @param pointsChangeBean 成功得到的数据
     * @param error 失败
     */
    @Override
    public void showPointsChangeRecordSuccess(PointsChangeBean pointsChangeBean,int code, String error) {
        // Load-more is finished before any branch runs, so the footer stops on errors and on empty
        // pages too.
        points_recharge_smart_refresh_layout.finishLoadMore();
        if (pointsChangeBean==null){
            CommunalMethodUtil.showErrorToast(getContext(),error);
        }else {
            if (pointsChangeBean.getStatus().equals(Config.SUCCESS)){
                //更新积分
                CommunalMethodUtil.changeUserPayPoints(getContext(),pointsChangeBean.getData().getCurrent_points());
                //展示当前积分
                showMinePoints(String.valueOf(pointsChangeBean.getData().getCurrent_points()));
                // An empty page leaves page and the list unchanged, but the points header above
                // has already been updated.
                if (!pointsChangeBean.getData().getRecords().isEmpty()){
                    page++;
                    //展示积分记录
                    if (code==0){
                        // Code 0 clears the list and installs a new adapter, so a reload after
                        // payment starts the history from its first page.
                        pointsRecordList.clear();
                        pointsRecordList.addAll(pointsChangeBean.getData().getRecords());
                        pointsRechargeRecordAdapter =new PointsRechargeRecordAdapter(getContext(),
                                pointsRecordList);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                        points_recharge_recyclerview_record.setLayoutManager(linearLayoutManager);
                        points_recharge_recyclerview_record.setAdapter(pointsRechargeRecordAdapter);
                    }else {
                        pointsRecordList.addAll(pointsChangeBean.getData().getRecords());
                        // The insert starts at the new size minus the added count. For example, 10
                        // existing rows plus 10 new ones notify an insert of 10 rows at index 10.
                        // This relies on an adapter created by an earlier code-0 response.
                        pointsRechargeRecordAdapter.notifyItemRangeInserted(pointsRecordList.size()-
                                pointsChangeBean.getData().getRecords().size(),pointsChangeBean.getData().getRecords().size());
                    }
                }
            }else {
                CommunalMethodUtil.showErrorToast(getContext(),pointsChangeBean.getStatus());
            }
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, which is
     * where the posted pay result is handled.
     */
    @SuppressLint("HandlerLeak")
    private final Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        //支付成功后重新加载第一页积分记录
                        page=1;
                        // Reloading the records also refreshes the saved points and the header
                        // through the record callback.
                        showPointChangeRecord(page,0);
                    } else {
                        // Any status other than 9000 counts as a failure here.
                        showToast("支付宝支付失败");
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
}
