/*
 * Adds pinch zoom and drag to an ImageView by switching it to the MATRIX scale type and driving
 * its image matrix. baseMatrix fits the drawable to the view and is rebuilt on global layout
 * whenever the drawable or the view size changes. suppMatrix holds the user's zoom and pan on top
 * of it, and applyMatrix combines the two after every gesture. Touches are ignored until a layout
 * has produced a usable base matrix.
 */
package com.norvevik.lawyeru.ui.widget.imagepck;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

/**
 * 图片查看：给 ImageView 加上双指缩放和拖动；单击仍交给 ImageView 的点击监听。
 * A document image (isFromDoc) is shown at full width from its top, any other image fits the view.
 */
public class ImageViewAttacher implements View.OnTouchListener, ViewTreeObserver.OnGlobalLayoutListener {

    private static final float MAX_SCALE = 4f;

    private final ImageView imageView;
    private final boolean isFromDoc;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    /**
     * Scratch array reused to read suppMatrix's current scale.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Holds the drawable the base matrix was built for. It stays null until a layout finds a
     * drawable with positive intrinsic size in a non-empty view.
     */
    private Drawable lastDrawable;
    private int lastWidth;
    private int lastHeight;

    public ImageViewAttacher(ImageView imageView, boolean isFromDoc) {
        this.imageView = imageView;
        this.isFromDoc = isFromDoc;
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                suppMatrix.getValues(values);
                float scale = values[Matrix.MSCALE_X];
                // Keeps the zoom on top of the base fit between 1 and 4. At scale 3.5, a factor of
                // 1.5 is clamped to 4, so the post-scale is 4/3.5 about the pinch focus.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * detector.getScaleFactor()));
                suppMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Scroll distances are the previous position minus the current one, so they are
                // negated to move the image with the finger.
                suppMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Passes a single tap on as a normal click, because this listener consumes the
                // whole touch stream.
                return ImageViewAttacher.this.imageView.performClick();
            }
        });
        imageView.setOnTouchListener(this);
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false before the first valid layout leaves touches to the ImageView itself. It
        // also keeps applyMatrix from running with a null lastDrawable.
        if (lastDrawable == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Computes the base matrix again when the image or the view size has changed.
     */
    @Override
    public void onGlobalLayout() {
        Drawable drawable = imageView.getDrawable();
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        // The listener fires on every layout pass; when the drawable and size are unchanged, the
        // user's current zoom and pan are kept.
        if (drawable == lastDrawable && width == lastWidth && height == lastHeight) {
            return;
        }
        lastWidth = width;
        lastHeight = height;
        // Cleared first, so a missing or empty drawable disables touch handling until a later
        // layout succeeds.
        lastDrawable = null;
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0 || width == 0 || height == 0) {
            return;
        }
        lastDrawable = drawable;
        float dw = drawable.getIntrinsicWidth();
        float dh = drawable.getIntrinsicHeight();
        // Take a 1080x1920 view and a 540x2000 drawable. A document scales by 2 to full width, and
        // its 4000px height starts at the top because the negative offset is raised to 0. Any
        // other image scales by min(2, 0.96) = 0.96 and is centred, about 280.8px from the left.
        float scale = isFromDoc ? width / dw : Math.min(width / dw, height / dh);
        baseMatrix.setScale(scale, scale);
        baseMatrix.postTranslate((width - dw * scale) / 2, isFromDoc ? Math.max(0, (height - dh * scale) / 2) : (height - dh * scale) / 2);
        // A new base discards the previous zoom and pan.
        suppMatrix.reset();
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        applyMatrix();
    }

    /**
     * Keeps the image on screen: centred along an axis where it is smaller than the view, edge to
     * edge where it is larger.
     */
    private void applyMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        // Maps the drawable's bounds through the combined matrix to see where the image now lands
        // on screen.
        RectF rect = new RectF(0, 0, lastDrawable.getIntrinsicWidth(), lastDrawable.getIntrinsicHeight());
        drawMatrix.mapRect(rect);
        // The correction is post-applied to suppMatrix, so the clamped position carries into the
        // next gesture. The draw matrix is then rebuilt with it.
        suppMatrix.postTranslate(offset(rect.left, rect.right, imageView.getWidth()), offset(rect.top, rect.bottom, imageView.getHeight()));
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    /**
     * Returns the shift along one axis for a viewSize of 1000. A 600px image at 100..700 moves by
     * 100 to be centred. A 1500px image at 50..1550 moves by -50 to close the gap at the start.
     * One at -800..700 moves by 300, so its end meets the view's edge.
     */
    private static float offset(float start, float end, int viewSize) {
        if (end - start <= viewSize) {
            return (viewSize - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < viewSize ? viewSize - end : 0;
    }
}
