// Stand-in for uCrop's crop screen (com.yalantis.ucrop.UCropActivity): no crop UI; it centre-crops
// the source image to the requested ratio, writes it as PNG at the destination path and returns
// RESULT_OK with the output, or UCrop.RESULT_ERROR when the image cannot be read or written.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri source = intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        Uri destination = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        float x = intent.getFloatExtra(UCrop.EXTRA_ASPECT_X, 0);
        float y = intent.getFloatExtra(UCrop.EXTRA_ASPECT_Y, 0);
        try {
            Bitmap image;
            try (InputStream in = getContentResolver().openInputStream(source)) {
                image = BitmapFactory.decodeStream(in);
            }
            int width = image.getWidth();
            int height = image.getHeight();
            // Widest part of the image with the ratio x:y, taken from the centre.
            int cropWidth = width;
            int cropHeight = Math.round(width * y / x);
            if (cropHeight > height) {
                cropHeight = height;
                cropWidth = Math.round(height * x / y);
            }
            Bitmap cropped = Bitmap.createBitmap(image, (width - cropWidth) / 2, (height - cropHeight) / 2,
                    cropWidth, cropHeight);
            try (OutputStream out = new FileOutputStream(destination.getPath())) {
                // Always PNG at full quality; uCrop defaults to JPEG unless another format is set.
                cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, destination));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }
}
