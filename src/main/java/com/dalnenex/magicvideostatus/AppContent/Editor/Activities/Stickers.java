package com.dalnenex.magicvideostatus.AppContent.Editor.Activities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * The editor's stickers: the sticker view and the helper that ends sticker editing.
 */
public class Stickers {

    /** Ends edit mode on the selected sticker. */
    public interface EditHelper {
        void clearSelection();
    }

    /**
     * A bitmap drawn on top of the photo. A touch on the bitmap selects the sticker, brings it to
     * the front and drags it; in edit mode it has a frame and a red delete mark at its top-left
     * corner, and a touch on that mark removes it. Touches beside the bitmap go to the views
     * below.
     */
    public static class StickerView extends View {

        public interface StickerActionCallback {
            void removeSticker();

            void selectSticker(StickerView sticker);

            void bringToFront(StickerView sticker);
        }

        private Bitmap bitmap;
        private StickerActionCallback listener;
        private boolean inEdit;
        // Top-left corner of the bitmap in the view; NaN until the view has a size.
        private float left = Float.NaN;
        private float top;
        private float scale = 1f;
        private float lastX;
        private float lastY;
        private final float deleteRadius;
        private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public StickerView(Context context) {
            super(context);
            // 12 dp in pixels; at density 2 the radius is 24 px.
            deleteRadius = 12 * context.getResources().getDisplayMetrics().density;
            framePaint.setStyle(Paint.Style.STROKE);
            // Stroke widths are raw pixels and are not scaled by density.
            framePaint.setStrokeWidth(2);
            framePaint.setColor(Color.WHITE);
            deletePaint.setColor(Color.RED);
            crossPaint.setColor(Color.WHITE);
            crossPaint.setStrokeWidth(3);
        }

        public void setBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            // NaN makes the next place() centre and fit the new bitmap again.
            left = Float.NaN;
            invalidate();
        }

        public void setOperationListener(StickerActionCallback listener) {
            this.listener = listener;
        }

        public void setInEdit(boolean inEdit) {
            this.inEdit = inEdit;
            invalidate();
        }

        // Centres the bitmap the first time the view has a size, shrunk to fit if it is larger.
        private boolean place() {
            // With no bitmap or no size yet, nothing is drawn and touches are declined.
            if (bitmap == null || getWidth() == 0 || getHeight() == 0) return false;
            if (Float.isNaN(left)) {
                // The scale is capped at 1, so small bitmaps are never enlarged. For a 1080×1920
                // view and a 2160×1000 bitmap: min(0.5, 1.92) = 0.5, giving 1080×500 drawn at left
                // 0 and top 710.
                scale = Math.min(1f, Math.min((float) getWidth() / bitmap.getWidth(),
                        (float) getHeight() / bitmap.getHeight()));
                left = (getWidth() - bitmap.getWidth() * scale) / 2f;
                top = (getHeight() - bitmap.getHeight() * scale) / 2f;
            }
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (!place()) return;
            // Right and bottom are view coordinates of the scaled bitmap.
            float right = left + bitmap.getWidth() * scale;
            float bottom = top + bitmap.getHeight() * scale;
            // Only the bitmap is scaled; save/restore keeps the frame and delete mark at their
            // pixel sizes.
            canvas.save();
            canvas.translate(left, top);
            canvas.scale(scale, scale);
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.restore();
            if (inEdit) {
                canvas.drawRect(left, top, right, bottom, framePaint);
                // The mark is centred on the top-left corner, so part of it lies outside the
                // bitmap.
                canvas.drawCircle(left, top, deleteRadius, deletePaint);
                float d = deleteRadius / 2;
                canvas.drawLine(left - d, top - d, left + d, top + d, crossPaint);
                canvas.drawLine(left - d, top + d, left + d, top - d, crossPaint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Returning false on DOWN means this view gets none of the gesture's later
                    // events, so they go to the views below.
                    if (!place()) return false;
                    // This check comes before the bounds check because the mark reaches past the
                    // bitmap's corner. It works only in edit mode.
                    if (inEdit && Math.hypot(x - left, y - top) <= deleteRadius) {
                        // setOperationListener must have been called before any touch reaches the
                        // sticker.
                        listener.removeSticker();
                        return true;
                    }
                    if (x < left || y < top || x > left + bitmap.getWidth() * scale
                            || y > top + bitmap.getHeight() * scale)
                        return false;
                    listener.selectSticker(this);
                    listener.bringToFront(this);
                    // The callback reorders the activity's list; this call moves the view to the
                    // top of its parent's drawing order.
                    bringToFront();
                    lastX = x;
                    lastY = y;
                    return true;
                case MotionEvent.ACTION_MOVE:
                    // Moves by the finger's change in position with no bounds check, so the
                    // sticker can be dragged out of the view.
                    left += x - lastX;
                    top += y - lastY;
                    lastX = x;
                    lastY = y;
                    invalidate();
                    return true;
                default:
                    // UP, CANCEL and other actions are consumed with no effect.
                    return true;
            }
        }
    }
}
