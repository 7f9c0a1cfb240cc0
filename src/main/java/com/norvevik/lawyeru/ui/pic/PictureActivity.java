/*
 * Shows one picture full screen, taken from the "pic_url" extra: URLs starting with "http" load
 * through Picasso, and any other non-empty string is read as a local file path and loaded through
 * Glide. The progress bar is hidden only when a load succeeds, so after a failed load or an empty
 * URL it stays visible. An ImageViewAttacher is attached to the image, with its boolean taken from
 * the "is_from_doc" extra. Tapping either the image or the toolbar's navigation icon closes the
 * screen.
 */
package com.norvevik.lawyeru.ui.pic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.norvevik.lawyeru.R;
import com.norvevik.lawyeru.ui.widget.SimpleToolbar;
import com.norvevik.lawyeru.ui.widget.imagepck.ImageViewAttacher;
import com.jaeger.library.StatusBarUtil;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;

/**
 * Each field is set once in onCreate; attacher is kept only as a reference and is not read again
 * in this class.
 */
public class PictureActivity extends AppCompatActivity {
    private ImageView picImageView;
    private ProgressBar progressBar;
    private SimpleToolbar toolbar;
    private ImageViewAttacher attacher;
    private boolean isFromDoc;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.colorPrimary));
        picImageView = findViewById(R.id.pic_iv);
        progressBar = findViewById(R.id.progressBar);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setOnNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // When the extra is absent, isFromDoc keeps its default of false.
        if (null != getIntent()) {
            isFromDoc = getIntent().getBooleanExtra("is_from_doc", false);
        }
        String url = getIntent().getStringExtra("pic_url");
        // A null or empty URL skips loading altogether, but the attacher and the tap-to-close
        // listener below are still set up.
        if (url != null && !url.equals("")) {
            if (url.startsWith("http")) {
                Picasso.with(this).load(url).into(picImageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        progressBar.setVisibility(View.GONE);
                    }

                    // Nothing is done on failure, so the progress bar keeps spinning over the
                    // empty image.
                    @Override
                    public void onError() {
                    }
                });
            } else {
                File file = new File(url);
                Glide.with(this)
                        .load(file)
                        .listener(new RequestListener<File, GlideDrawable>() {

                            @Override
                            public boolean onException(Exception e, File file, Target<GlideDrawable> target, boolean isFirstResource) {
                                // Returning false leaves failure handling to Glide's default
                                // behaviour instead of marking it as handled here.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, File file, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                // Returning false lets Glide still place the drawable into
                                // picImageView; returning true would leave the image unset.
                                return false;
                            }
                        })
                        .into(picImageView);
            }

        }
        if (isFromDoc) {
            attacher = new ImageViewAttacher(picImageView, true);
        } else {
            attacher = new ImageViewAttacher(picImageView, false);
        }
        picImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
