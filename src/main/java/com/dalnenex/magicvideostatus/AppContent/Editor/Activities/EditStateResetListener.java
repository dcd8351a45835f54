/*
 * Selection-clearing helper that takes the shared selected sticker out of edit mode.
 */
package com.dalnenex.magicvideostatus.AppContent.Editor.Activities;

import com.dalnenex.magicvideostatus.AppContent.Editor.Activities.Stickers.EditHelper;
import com.dalnenex.magicvideostatus.AppContent.Editor.Activities.Stickers.StickerView;

final class EditStateResetListener implements EditHelper {
    @Override
    public void clearSelection() {
        StickerView s = ImageEditingActivity.selectedSticker;
        // No sticker may be selected yet, in which case nothing happens.
        if (s != null) {
            s.setInEdit(false);
        }
    }
}
