/*
 * Shares a downloaded video through the system chooser, attaching the file and a line of text made
 * from the app name and its store page address.
 */
package app.media;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.core.content.FileProvider;

import com.dalnenex.magicvideostatus.R;

import java.io.File;

class ShareVideoListener implements View.OnClickListener {

    final DownloadedVideoAdapter adapter;
    final int position;


    ShareVideoListener(final DownloadedVideoAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override public void onClick(final View v) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("video/*");

        share.putExtra(Intent.EXTRA_TEXT, adapter.context.getResources().getString(R.string.app_name) + " Create By : https://play.google.com/store/apps/details?id=" + adapter.context.getPackageName());

        // On Android M and newer the file is sent as a FileProvider content URI under a fixed
        // authority; older versions get a plain file URI.
        share.putExtra(Intent.EXTRA_STREAM, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? FileProvider.getUriForFile(
                adapter.context,
                "com.dalnenex.magicvideostatus.provider",
                new File(adapter.filePaths.get(position))) : Uri.fromFile(new File(adapter.filePaths.get(position))));
        // createChooser makes the system show an app picker every time instead of a remembered
        // default.
        adapter.context.startActivity(Intent.createChooser(share, "Share Image using"));
    }
}
