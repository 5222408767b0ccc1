package cn.norsatro.subeplayreal.view.banner;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

import cn.norsatro.subeplayreal.R;

/**
 * One picture full screen, from the "img_url" extra (a web address or a local file Uri as text).
 * A tap closes the screen.
 */
public class ImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(Color.BLACK);
        imageView.setOnClickListener(v -> finish());
        setContentView(imageView);
        Glide.with(this).load(getIntent().getStringExtra("img_url")).error(R.drawable.img_error).into(imageView);
    }
}
