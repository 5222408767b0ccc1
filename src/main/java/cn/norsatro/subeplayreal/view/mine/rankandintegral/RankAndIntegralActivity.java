/*
 * A screen that shows a bundled HTML page in a WebView under a header whose height is adjusted for
 * the status bar, with a back control that closes it. onBindView runs the header adjustment,
 * onBindData configures the WebView and loads the page, and the empty presenter is only what the
 * base activity's generic type needs.
 */
package cn.norsatro.subeplayreal.view.mine.rankandintegral;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.base.BaseActivity;
import cn.norsatro.subeplayreal.util.WindowTopTransparent;

public class RankAndIntegralActivity extends BaseActivity<RankAndIntegralPresenter> implements RankAndIntegralContract.View {

    @BindView(R.id.rank_and_integral_relativelayout_show)
    RelativeLayout rank_and_integral_relativelayout_show;
    @BindView(R.id.rank_and_integral_webview)
    WebView rank_and_integral_webview;

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // Passes the header layout to the helper so the content below a transparent status bar is
        // offset by its height.
        WindowTopTransparent.showStatusBarHeight(rank_and_integral_relativelayout_show, getContext(), getActivity());
    }

    @Override
    protected void onBindData() {
        //WebView加载web资源
        WebSettings settings = rank_and_integral_webview.getSettings();
        settings.setJavaScriptEnabled(true); //启用js脚本
        settings.setDomStorageEnabled(true); //设置适应Html5的一些方法
        settings.setAllowFileAccess(true);//允许访问文件
        settings.setAllowContentAccess(true);//允许访问内容
        settings.setAllowFileAccessFromFileURLs(true);//设置允许通过file URL 加载的js代码读取其它的本地文件
        settings.setAllowUniversalAccessFromFileURLs(true);  //允许通过file url加载的Javascript读取其他的本地文件
        //加载本地assets文件
        rank_and_integral_webview.loadUrl("file:///android_asset/dengjihezhidu.html");
    }

    @OnClick({R.id.rank_and_integral_framelayout_back})
    public void onClick(View view) {
        // The id check is needed because the annotation could route several views here; only the
        // back control is bound now.
        if (view.getId() == R.id.rank_and_integral_framelayout_back) { //返回
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank_and_integral;
    }
}
