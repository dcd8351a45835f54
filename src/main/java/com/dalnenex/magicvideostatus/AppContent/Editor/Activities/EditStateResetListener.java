package com.dalnenex.magicvideostatus.AppContent.Editor.Activities;

import sticker.EditHelper;
import sticker.StickerView;

/**
 * Clears edit mode on the current sticker; a null selection is allowed and is a no-op.
 */
final class EditStateResetListener implements EditHelper {
    @Override
    public void clearSelection() {
        StickerView s = ImageEditingActivity.selectedSticker;
        if (s != null) {
            s.setInEdit(false);
        }
    }
}
