/*
 * Callback for one sticker that switches the shared selection, reorders the activity's sticker
 * list and removes that sticker.
 */
package com.dalnenex.magicvideostatus.AppContent.Editor.Activities;

import com.dalnenex.magicvideostatus.AppContent.Editor.Activities.Stickers.StickerView;

class StickerListActionListener implements StickerView.StickerActionCallback {
    final StickerItemClickListener outer;
    final StickerView sticker;

    StickerListActionListener(StickerItemClickListener outer, StickerView sticker) {
        this.outer = outer;
        this.sticker = sticker;
    }

    @Override
    public void selectSticker(StickerView stickerView) {
        // A sticker must already be selected; with selectedSticker null this line throws
        // NullPointerException.
        ImageEditingActivity.selectedSticker.setInEdit(false);
        ImageEditingActivity.selectedSticker = stickerView;
        ImageEditingActivity.selectedSticker.setInEdit(true);
    }

    // Moves the given sticker to the end of the list.
    @Override
    public void bringToFront(StickerView stickerView) {
        // The sticker must be in the list: indexOf returns -1 otherwise and remove(-1) throws.
        int index = outer.activity.stickerViews.indexOf(stickerView);
        // With three stickers, the one at index 2 is already last and nothing moves.
        if (index == outer.activity.stickerViews.size() - 1) {
            return;
        }
        StickerView sticker = (StickerView) outer.activity.stickerViews.remove(index);
        // Inserting at size() appends; only the list order changes, not the child order in
        // stickerLayer.
        outer.activity.stickerViews.add(outer.activity.stickerViews.size(), sticker);
    }

    @Override
    public void removeSticker() {
        outer.activity.stickerViews.remove(this.sticker);
        outer.activity.stickerLayer.removeView(this.sticker);
    }
}
