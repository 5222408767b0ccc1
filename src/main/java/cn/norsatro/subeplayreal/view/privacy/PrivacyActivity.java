/*
 * Shows the bundled privacy policy in a WebView, with a back button that closes the screen.
 * onBindView pads the top layout for the status bar, and onBindData loads a local HTML page.
 */
package cn.norsatro.subeplayreal.view.privacy;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.base.BaseActivity;
import cn.norsatro.subeplayreal.util.WindowTopTransparent;

public class PrivacyActivity extends BaseActivity<PrivacyPresenter> implements PrivacyContract.View {

    @BindView(R.id.privacy_relativelayout_show)
    RelativeLayout privacy_relativelayout_show;

    @BindView(R.id.privacy_webview)
    WebView privacy_webview;

    @Override
    protected void onBindView(Bundle savedInstanceState) {
        // Passes the activity both as context and as the window owner, so the top bar is offset by
        // the status bar height.
        WindowTopTransparent.showStatusBarHeight(privacy_relativelayout_show,this,this);
    }

    @Override
    protected void onBindData() {
        privacy_webview.loadUrl("file:///android_asset/隐私政策.html");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @OnClick({R.id.privacy_framelayout_back})
    public void onClick(View view){
        // Only the back frame is routed here; any other id falls through and does nothing.
        switch (view.getId()){
            case R.id.privacy_framelayout_back:
                finish();
                break;
        }
    }
}
