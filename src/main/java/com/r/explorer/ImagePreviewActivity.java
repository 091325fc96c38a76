/*
 * Shows one image file full screen in a zoomable PhotoView, taking its path and an optional
 * display name from intent extras, and loads the file through Glide. A hint label starts visible
 * and a photo tap toggles it. A delayed task hides the hint after 3000 ms. A long press on the
 * photo, a tap on the hint, Back or Escape closes the screen.
 */
package com.r.explorer;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.io.File;

public class ImagePreviewActivity extends AppCompatActivity {

    public static final String EXTRA_PATH = "path";
    public static final String EXTRA_NAME = "name";

    private PhotoView ivPhoto;
    private TextView tvTitle;
    private TextView tvCounter;
    private TextView tvHint;

    private boolean hintVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);

        ivPhoto = findViewById(R.id.ivPhoto);
        tvTitle = findViewById(R.id.tvTitle);
        tvCounter = findViewById(R.id.tvCounter);
        tvHint = findViewById(R.id.tvHint);

        String filePath = getIntent().getStringExtra(EXTRA_PATH);
        String name = getIntent().getStringExtra(EXTRA_NAME);

        // A missing path or a file that does not exist closes the screen at once, and the return
        // skips all view setup.
        if (filePath == null || !new File(filePath).exists()) {
            finish();
            return;
        }

        File file = new File(filePath);
        // Uses the file's own name when no name extra was given.
        tvTitle.setText(name != null ? name : file.getName());

        // Load with Glide
        Glide.with(this).load(file).into(ivPhoto);

        // Tap photo to toggle hint text
        ivPhoto.setOnPhotoTapListener((view, x, y) -> {
            // The flag mirrors the hint's visibility. The timed hide also clears it, so the next
            // tap shows the hint again instead of hiding it twice.
            hintVisible = !hintVisible;
            tvHint.setVisibility(hintVisible ? View.VISIBLE : View.GONE);
        });

        // Long press photo to exit
        ivPhoto.setOnLongClickListener(v -> {
            finish();
            return true;
        });

        // Tap hint text to exit too
        tvHint.setOnClickListener(v -> finish());

        // Auto-hide hint after 3 seconds
        tvHint.postDelayed(() -> {
            // The hide is skipped once the activity is finishing.
            if (!isFinishing()) {
                tvHint.setVisibility(View.GONE);
                hintVisible = false;
            }
        }, 3000);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both keys close the screen, and returning true marks the key as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
