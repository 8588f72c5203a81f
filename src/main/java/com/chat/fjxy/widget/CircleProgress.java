/*
 * Draws a ring-shaped progress indicator: a full background circle, an arc that sweeps clockwise
 * from the top in proportion to progress/maxProgress, and optionally the rounded percentage with a
 * unit suffix in the centre. Settings come from XML attributes, which init reads once before it
 * builds the three Paints, so every setter must push its change into the matching Paint before it
 * invalidates. onMeasure sizes the view from strokeWidth when it is unconstrained, onSizeChanged
 * caches the square side and the arc bounds, and onDraw reuses them. setProgress clamps against
 * the maxProgress held at that moment, so set the maximum first.
 */
package com.chat.fjxy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.chat.fjxy.R;

/**
 * 圆形进度条
 */
public class CircleProgress extends View {
    // 进度值
    private float progress = 0;
    // 最大进度值
    private float maxProgress = 100;
    // 进度条宽度
    private float strokeWidth = 5;
    // 进度条颜色
    private int progressColor = Color.parseColor("#4CAF50");
    // 进度条背景颜色
    private int backgroundColor = Color.parseColor("#E0E0E0");
    // 是否显示文本
    private boolean showText = true;
    // 文本颜色
    private int textColor = Color.BLACK;
    // 文本大小
    private float textSize = 40;
    // 文本单位
    private String unitText = "%";

    // 是否强制正方形
    private boolean forceSquare = false;

    // 画笔
    private Paint progressPaint;
    /**
     * The paints are created once in init and then changed by the setters rather than recreated;
     * only progressPaint gets round caps, so the ends of the arc are rounded while the background
     * ring stays a closed circle.
     */
    private Paint backgroundPaint;
    private Paint textPaint;
    // 进度条的矩形区域
    private RectF rectF;

    // 缓存宽高值
    private int viewSize;

    /**
     * Without attributes the field initialisers stay in force, so strokeWidth is 5 here, whereas
     * an inflated view with no stroke attribute gets 20 from the TypedArray fallback.
     */
    public CircleProgress(Context context) {
        super(context);
        init(null);
    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public CircleProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * The Paints are built after parsing so they pick up the parsed stroke width and colours; this
     * must run before any setter is called, because the setters dereference the Paints.
     */
    private void init(@Nullable AttributeSet attrs) {
        // 解析attrs
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CircularProgressView);
            try {
                // Styleable entries are read by numeric index, so each index here must keep
                // matching its position in R.styleable.CircularProgressView, or values land in the
                // wrong fields.
                progress = ta.getFloat(3, 0);
                maxProgress = ta.getFloat(2, 100);
                strokeWidth = ta.getDimension(6, 20);
                progressColor = ta.getColor(4, Color.parseColor("#4CAF50"));
                backgroundColor = ta.getColor(0, Color.parseColor("#E0E0E0"));
                showText = ta.getBoolean(5, true);
                textColor = ta.getColor(7, Color.BLACK);
                textSize = ta.getDimension(8, 40);
                // getString returns null when the attribute is absent, which is why the next line
                // falls back to the percent sign.
                unitText = ta.getString(9);
                if (unitText == null) unitText = "%";
                forceSquare = ta.getBoolean(1, false);
            } finally {
                // Recycling in finally hands the TypedArray back even if one of the getters
                // throws.
                ta.recycle();
            }
        }

        // 初始化画笔
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The STROKE style paints only an outline of strokeWidth centred on the circle or arc
        // path, which is why the radius is later pulled in by half the stroke.
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(progressColor);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
        backgroundPaint.setColor(backgroundColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // With CENTER alignment the x passed to drawText is the text's horizontal midpoint, so
        // onDraw can pass centerX directly.
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);

        // This RectF is allocated once and refilled with set() in onSizeChanged and onDraw, so
        // drawing allocates nothing.
        rectF = new RectF();
    }

    /**
     * Caches the smaller padded side in viewSize and fills rectF with the arc bounds, with the
     * radius reduced by half the stroke so the outer edge of the stroke touches the square. For
     * example, 300x200 with no padding and strokeWidth 20 gives viewSize 200, centre (150,100),
     * radius 90 and rectF (60,10,240,190).
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // 计算视图尺寸
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        int availableWidth = w - paddingLeft - paddingRight;
        int availableHeight = h - paddingTop - paddingBottom;

        // 实际使用的尺寸(按较小边缩放)
        viewSize = Math.min( availableWidth, availableHeight);

        // 计算中心位置
        float centerX = paddingLeft + availableWidth / 2f;
        float centerY = paddingTop + availableHeight / 2f;

        // 计算进度条区域
        float radius = viewSize / 2f - strokeWidth / 2;
        rectF.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
    }

    /**
     * Each frame recomputes the centre and radius from the current size for the background circle;
     * the arc uses the rectF filled in onSizeChanged unless the forceSquare branch refills it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 计算视图尺寸
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        
        int availableWidth = getWidth() - paddingLeft - paddingRight;
        int availableHeight = getHeight() - paddingTop - paddingBottom;
        
        // 实际绘制尺寸（使用可用尺寸的最小值）
        int actualWidth = Math.min(availableWidth, availableHeight);
        
        // 计算中心位置
        float centerX = paddingLeft + availableWidth / 2f;
        float centerY = paddingTop + availableHeight / 2f;
        
        // 计算进度条区域
        float radius = actualWidth / 2f - strokeWidth / 2;
        
        // 如果需要确保是正方形，并且可用空间不是正方形
        if (forceSquare && availableWidth != availableHeight) {
            // 以缓存的尺寸为准创建正方形
            actualWidth = viewSize;
            radius = actualWidth / 2f - strokeWidth / 2;
            
            // 重新计算中心位置
            if (availableWidth > availableHeight) {
                // 可用区域是横向的，正方形应该在中间
                centerX = paddingLeft + (availableWidth - actualWidth) / 2f + actualWidth / 2f;
            } else {
                // 可用区域是纵向的，正方形应该在中间
                centerY = paddingTop + (availableHeight - actualWidth) / 2f + actualWidth / 2f;
            }
            
            // 重新设置进度条矩形区域
            rectF.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
        }

        // 绘制背景圆环
        canvas.drawCircle(centerX, centerY, radius, backgroundPaint);

        // 绘制进度圆弧
        float sweepAngle = (progress / maxProgress) * 360;
        // Canvas angles run clockwise from three o'clock, so -90 starts the arc at twelve o'clock;
        // useCenter false draws only the arc and not a filled wedge.
        canvas.drawArc(rectF, -90, sweepAngle, false, progressPaint);

        // 绘制文本
        if (showText) {
            // 计算百分比
            String percentText = String.format("%.0f%s", (progress / maxProgress) * 100, unitText);

            // 计算文本高度并绘制
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            // The ascent is negative and the descent positive, so subtracting their average moves
            // the baseline down until the glyphs are centred vertically; ascent -30 and descent 8
            // give a baseline of centerY + 11.
            float baseline = centerY - (fm.descent + fm.ascent) / 2;
            canvas.drawText(percentText, centerX, baseline, textPaint);
        }
    }

    /**
     * With forceSquare both sides take the larger measured value: an exact width of 300 and a
     * default height of 160 become 300x300.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureDimension(widthMeasureSpec, true);
        int height = measureDimension(heightMeasureSpec, false);

        // 如果强制正方形，则使用较大的尺寸
        if (forceSquare) {
            int size = Math.max(width, height);
            setMeasuredDimension(size, size);
        } else {
            setMeasuredDimension(width, height);
        }
    }

    /**
     * 计算视图尺寸
     */
    private int measureDimension(int measureSpec, boolean isWidth) {
        // EXACTLY keeps the given size, AT_MOST caps the default at the limit, and UNSPECIFIED
        // uses the default of eight stroke widths. For example, strokeWidth 20 gives 160, so
        // wrap_content under a 100px limit measures 100.
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);

        // 默认尺寸
        int defaultSize = (int) (strokeWidth * 8);

        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, size);
        } else {
            result = defaultSize;
        }

        return result;
    }

    /**
     * 设置进度值
     *
     * @param progress 进度值(0-maxProgress)
     */
    public void setProgress(float progress) {
        // The value is clamped to the range 0 to maxProgress as it stands now: with a maximum of
        // 100, setProgress(150) stores 100 and -5 stores 0.
        this.progress = Math.max(0, Math.min(progress, maxProgress));
        invalidate();
    }

    /**
     * 设置最大进度值
     *
     * @param maxProgress 最大进度值
     */
    public void setMaxProgress(float maxProgress) {
        // The stored progress is not clamped again here; the next draw computes both the sweep and
        // the percentage as progress divided by this value.
        this.maxProgress = maxProgress;
        invalidate();
    }

    /**
     * 设置进度条颜色
     *
     * @param color 颜色值
     */
    public void setProgressColor(@ColorInt int color) {
        this.progressColor = color;
        progressPaint.setColor(color);
        invalidate();
    }

    /**
     * 设置背景颜色
     *
     * @param color 颜色值
     */
    @Override
    public void setBackgroundColor(@ColorInt int color) {
        // This override recolours the ring's background paint instead of the view's own
        // background.
        this.backgroundColor = color;
        backgroundPaint.setColor(color);
        invalidate();
    }

    /**
     * 设置进度条宽度
     *
     * @param width 宽度
     */
    public void setStrokeWidth(float width) {
        // requestLayout is needed because the default size in measureDimension is eight stroke
        // widths; the two stroke paints take the new width directly.
        this.strokeWidth = width;
        progressPaint.setStrokeWidth(width);
        backgroundPaint.setStrokeWidth(width);
        requestLayout();
        invalidate();
    }

    /**
     * 设置是否显示文本
     *
     * @param show 是否显示
     */
    public void setShowText(boolean show) {
        this.showText = show;
        invalidate();
    }

    /**
     * 设置文本大小
     *
     * @param size 文本大小
     */
    public void setTextSize(float size) {
        // Only textPaint changes; the text is drawn inside the ring and never measured, so no
        // layout pass is requested.
        this.textSize = size;
        textPaint.setTextSize(size);
        invalidate();
    }

    /**
     * 设置文本颜色
     *
     * @param color 颜色值
     */
    public void setTextColor(@ColorInt int color) {
        this.textColor = color;
        textPaint.setColor(color);
        invalidate();
    }

    /**
     * 设置单位文本
     *
     * @param unit 单位文本
     */
    public void setUnitText(String unit) {
        // The unit is appended after the rounded number on the next draw.
        this.unitText = unit;
        invalidate();
    }

    /**
     * 设置是否强制正方形
     * 
     * @param force 是否强制正方形
     */
    public void setForceSquare(boolean force) {
        // requestLayout is needed because onMeasure squares the measured size only while
        // forceSquare is set.
        this.forceSquare = force;
        requestLayout();
        invalidate();
    }

    /**
     * 获取当前进度
     *
     * @return 当前进度
     */
    public float getProgress() {
        return progress;
    }

    /**
     * 获取最大进度
     *
     * @return 最大进度
     */
    public float getMaxProgress() {
        return maxProgress;
    }
}
