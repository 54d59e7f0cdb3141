/*
 * Draws freehand strokes that arrive as lists of points. Each addPositions call turns one list
 * into a smoothed Path and appends it to paths. onDraw paints every stored path in insertion
 * order, so later strokes sit on top. All strokes share the one Paint built in the constructor,
 * and clear drops them all.
 */
package com.hihonor.remotedesktop.ui.view.floatwindow;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import app.floatwindow.DrawPath;

import com.hihonor.remotedesktop.R;
import com.hihonor.remotedesktop.bean.PositionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 涂鸦线面板
 */
public class DoodleView extends View {
    /**
     * Holds one entry per non-empty addPositions call. Every DrawPath points at the same paint
     * object, so changing paint later restyles every stroke.
     */
    public List<DrawPath> paths = new ArrayList<>();

    /**
     * Holds the previous point, which becomes the control point of the next quadratic segment.
     */
    public float prevX;

    public float prevY;

    public Path path;

    public Paint paint;

    public float startX;

    public float startY;

    public DoodleView(Context context) {
        this(context, null, 0);
    }

    public DoodleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoodleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Sets the stroke style: 10 px wide, anti-aliased, outline only, in a color resource read
        // through the application context.
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(10);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getContext().getApplicationContext().getColor(R.color.emui_badge_red));
    }

    /**
     * 添加涂鸦线坐标集合
     *
     * @param positionBeans 涂鸦线坐标集合
     */
    public void addPositions(List<PositionBean> positionBeans) {
        if (positionBeans == null || positionBeans.size() == 0) {
            return;
        }

        float x;
        float y;

        int positionSize = positionBeans.size();
        for (int i = 0; i < positionSize; i++) {
            // A list of one point yields only moveTo, so nothing visible is drawn. With two
            // points, the second is the last and is joined by a straight lineTo.
            if (i == 0) {
                startX = positionBeans.get(i).getXp();
                startY = positionBeans.get(i).getYp();
                path = new Path();
                path.moveTo(startX, startY);
                DrawPath drawPath = new DrawPath();
                drawPath.paint = paint;
                drawPath.path = path;
                paths.add(drawPath);
                prevX = startX;
                prevY = startY;
            } else if (i == positionSize - 1) {
                x = positionBeans.get(i).getXp();
                y = positionBeans.get(i).getYp();
                path.lineTo(x, y);
            } else {
                x = positionBeans.get(i).getXp();
                y = positionBeans.get(i).getYp();
                // Uses the previous point as control and the midpoint to the new point as end,
                // which rounds corners. For (0,0),(10,0),(20,10), step 1 adds quadTo(0,0,5,0), and
                // the last point is joined by lineTo so the stroke ends exactly on it.
                path.quadTo(prevX, prevY, (x + prevX) / 2, (y + prevY) / 2);
                prevX = x;
                prevY = y;
            }
            invalidate();
        }
    }

    /**
     * 清除所有线条
     */
    public void clear() {
        if (paths != null && paths.size() > 0) {
            paths.clear();
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (paths != null && !paths.isEmpty()) {
            for (DrawPath p : paths) {
                if (p.path == null) {
                    continue;
                }
                canvas.drawPath(p.path, p.paint);
            }
        }
    }
}
