/*
 * Builds its screen in code: a black ViewPager2 whose inline adapter makes one full-size ImageView
 * per address. Each picture is loaded with Glide, falling back to img_error. The start page is set
 * after the adapter and the content view, so the target position exists.
 */
package cn.norsatro.subeplayreal.view.banner;

import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;

import cn.norsatro.subeplayreal.R;

import java.util.List;

/**
 * Full-screen pictures to swipe through. Extras: "banner_images" (ArrayList of addresses) and
 * "banner_position" (the first picture's index, as a String). A tap closes the screen.
 */
public class BannerActivity extends AppCompatActivity {

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is required: the adapter reads its size and items directly.
        List<String> images = (List<String>) getIntent().getSerializableExtra("banner_images");
        ViewPager2 pager = new ViewPager2(this);
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView imageView = new ImageView(parent.getContext());
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Recycled holders keep this listener, so a tap on any page ends the screen.
                imageView.setOnClickListener(v -> finish());
                return new RecyclerView.ViewHolder(imageView) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // The holder's itemView is always the ImageView made in onCreateViewHolder, so the
                // cast holds.
                Glide.with(BannerActivity.this).load(images.get(position)).error(R.drawable.img_error).into((ImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return images.size();
            }
        });
        setContentView(pager);
        // The position arrives as text and is parsed here, so it must be a number; e.g. "2" opens
        // the third picture, and false jumps there without scrolling.
        pager.setCurrentItem(Integer.parseInt(getIntent().getStringExtra("banner_position")), false);
    }
}
