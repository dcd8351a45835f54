/*
 * Adds a sticker when the sticker grid is tapped: the position picks a drawable resource id, which
 * is decoded into a new StickerView, wired to a callback, added to the layer and the list, then
 * passed to the activity as selected.
 */
package com.dalnenex.magicvideostatus.AppContent.Editor.Activities;

import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.dalnenex.magicvideostatus.AppContent.Editor.Activities.Stickers.StickerView;

class StickerItemClickListener implements AdapterView.OnItemClickListener {
    final ImageEditingActivity activity;

    StickerItemClickListener(ImageEditingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(
            AdapterView<?> parent,
            View view,
            int position,
            long id
    ) {
        StickerView sticker =
                new StickerView(activity);

        // position must be a valid index into stickerIds, or get throws IndexOutOfBoundsException.
        sticker.setBitmap(
                BitmapFactory.decodeResource(
                        activity.getResources(),
                        activity.stickerIds.get(position)
                )
        );

        // The callback holds this sticker, so its removal targets exactly this view.
        sticker.setOperationListener(
                new StickerListActionListener(
                        this,
                        sticker
                )
        );

        FrameLayout.LayoutParams sticke =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        Gravity.CENTER
                );

        FrameLayout.LayoutParams stickerViewParams =
                new FrameLayout.LayoutParams(
                        200,   // width in px
                        200,   // height in px
                        Gravity.CENTER
                );

        sticker.setLayoutParams(stickerViewParams);

        // Passing params to addView installs them on the sticker, so the match-parent params, not
        // the 200 px ones set above, are what the layer lays out.
        activity.stickerLayer.addView(sticker, sticke);

        activity.stickerViews.add(sticker);

        activity.setSelectedSticker(sticker);
    }
}
