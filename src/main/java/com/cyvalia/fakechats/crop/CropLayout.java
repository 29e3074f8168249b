package com.cyvalia.fakechats.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Shows a picture with a crop frame over its middle. The frame has the shape of the set crop
 * width and height and is as large as fits in the view; cropBitmap returns what the picture shows
 * inside it, at the crop width and height.
 */
public class CropLayout extends FrameLayout {

    private final ImageView imageView;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private int cropWidth = 1;
    private int cropHeight = 1;
    private boolean started;

    public CropLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(3);
        framePaint.setColor(Color.WHITE);
        shadePaint.setColor(Color.argb(128, 0, 0, 0));
        setWillNotDraw(false);
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setCropWidth(int cropWidth) {
        this.cropWidth = cropWidth;
    }

    public void setCropHeight(int cropHeight) {
        this.cropHeight = cropHeight;
    }

    /**
     * Shows the crop frame.
     */
    public void start() {
        started = true;
        invalidate();
    }

    /**
     * The frame in view coordinates: centred, with a 5% margin, in the crop's proportions.
     */
    private RectF frame() {
        float availableWidth = getWidth() * 0.9f;
        float availableHeight = getHeight() * 0.9f;
        float scale = Math.min(availableWidth / cropWidth, availableHeight / cropHeight);
        float width = cropWidth * scale;
        float height = cropHeight * scale;
        float left = (getWidth() - width) / 2;
        float top = (getHeight() - height) / 2;
        return new RectF(left, top, left + width, top + height);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!started) {
            return;
        }
        RectF frame = frame();
        Path shade = new Path();
        shade.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        shade.addRect(frame, Path.Direction.CCW);
        canvas.drawPath(shade, shadePaint);
        canvas.drawRect(frame, framePaint);
    }

    /**
     * Draws the picture view's part inside the frame, scaled to the crop width and height.
     */
    public Bitmap cropBitmap() {
        RectF frame = frame();
        Bitmap bitmap = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.scale(cropWidth / frame.width(), cropHeight / frame.height());
        canvas.translate(-frame.left, -frame.top);
        imageView.draw(canvas);
        return bitmap;
    }
}
