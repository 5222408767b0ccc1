/*
 * Inflates the layout and pushes the header below a transparent status bar. The back button
 * finishes the screen, and the WebView loads the manual page from assets.
 */
package cn.norsatro.subeplayreal.view.usermanual;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import cn.norsatro.subeplayreal.R;
import cn.norsatro.subeplayreal.util.WindowTopTransparent;

/**
 * 用户手册: the bundled manual page in a WebView; back closes the screen.
 */
public class UserManualActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_manual);
        WindowTopTransparent.showStatusBarHeight(findViewById(R.id.user_manual_relativelayout_show), this, this);
        findViewById(R.id.user_manual_framelayout_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.user_manual_webview);
        webView.loadUrl("file:///android_asset/usermanual.html");
    }
}
