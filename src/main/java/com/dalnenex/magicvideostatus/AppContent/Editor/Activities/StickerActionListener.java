/*
 * Callbacks through which one sticker acts on the editor: removing itself, becoming the selection,
 * and moving to the end of the editor's stickerViews list.
 */
package com.dalnenex.magicvideostatus.AppContent.Editor.Activities;

class StickerActionListener implements Stickers.StickerView.StickerActionCallback{
    final ImageEditingActivity editor;
    final Stickers.StickerView sticker;
    StickerActionListener(ImageEditingActivity activity,Stickers.StickerView sticker){
        this.editor  =activity;
        this.sticker=sticker;
    }
    @Override
    public void removeSticker() {
        // Removed from both the list and the layer so that the two stay in step.
        editor.stickerViews.remove(sticker);
        editor.stickerLayer.removeView(sticker);
    }

    @Override
    public void selectSticker(Stickers.StickerView selectedSticker) {
        // The static selection is read without a null check, so some sticker must already be
        // selected.
        ImageEditingActivity.selectedSticker.setInEdit(false);
        ImageEditingActivity.selectedSticker=selectedSticker;
        ImageEditingActivity.selectedSticker.setInEdit(true);
    }

    @Override
    public void bringToFront(Stickers.StickerView sticker) {
        int index= editor.stickerViews.indexOf(sticker);
        int lastIndex= editor.stickerViews.size()-1;
        // Nothing moves when the sticker is already last, or when the list is empty, where both
        // values are -1.
        if(index==lastIndex)
            return;
        sticker= (Stickers.StickerView) editor.stickerViews.remove(index);
        // Only the list order changes here; the view's place in stickerLayer stays as it was.
        editor.stickerViews.add(editor.stickerViews.size(), sticker);
    }
}
