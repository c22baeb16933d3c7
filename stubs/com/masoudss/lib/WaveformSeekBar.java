// Stand-in for the waveform seek bar library (com.masoudss.lib): draws the given sample as bars, those before the progress highlighted.
package com.masoudss.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class WaveformSeekBar extends View {
    /** Progress runs from 0 to 10000, the range that its caller gives the player's plain bar too. */
    private static final float MAX_PROGRESS = 10000f;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int[] sample = new int[0];
    private float progress;

    public WaveformSeekBar(Context context) {
        this(context, null);
    }

    public WaveformSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Colors are fixed and XML attributes are ignored, while the library reads its wave colors
        // from attributes.
        barPaint.setColor(Color.LTGRAY);
        progressPaint.setColor(Color.DKGRAY);
    }

    public void setSample(int[] sample) {
        this.sample = sample == null ? new int[0] : sample;
        invalidate();
    }

    public void setProgress(float progress) {
        this.progress = Math.max(0f, Math.min(MAX_PROGRESS, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (sample.length == 0) {
            return;
        }
        int max = 1;
        for (int value : sample) {
            max = Math.max(max, value);
        }
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float width = getWidth() - left - getPaddingRight();
        float height = getHeight() - top - getPaddingBottom();
        float step = width / sample.length;
        float barWidth = Math.max(1f, step * 0.6f);
        float progressX = left + width * progress / MAX_PROGRESS;
        float centerY = top + height / 2f;
        for (int i = 0; i < sample.length; i++) {
            // A silent sample still shows as a thin bar.
            float barHeight = Math.max(2f, height * sample[i] / max);
            float x = left + i * step;
            canvas.drawRect(x, centerY - barHeight / 2f, x + barWidth, centerY + barHeight / 2f,
                    x < progressX ? progressPaint : barPaint);
        }
    }
}
