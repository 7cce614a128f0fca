package com.evberen.ott.epg;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.evberen.ott.epg.misc.EPGDataImpl;
import com.evberen.ott.utils.DateHelper;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.EPG;
import com.evberen.ottsdk.model.EPGProgramsData;
import com.evberen.ottsdk.model.UserPrograms;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The TV guide grid: a time bar on top, a column of channels on the left and one row of programmes per channel,
 * laid out by their start and end times. It scrolls both ways, marks the current time and the programmes the user
 * records, and reports taps on channels and programmes to its EPGClickListener.
 */
public class EPGView extends View {

    private static final long HOUR = 60 * 60 * 1000L;
    private static final long DAY = 24 * HOUR;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private final float density;
    private final int rowHeight;
    private final int channelWidth;
    private final int timeBarHeight;
    private final float pixelsPerMillis;

    /** Whether the guide has shown its go-live tooltip (the fragment resets it when the guide reloads). */
    public boolean isGoLiveToolTipShown = false;

    private EPGDataImpl epgData;
    private HashMap<Integer, List<UserPrograms.UserEpgProgram>> userData = new HashMap<>();
    private EPGClickListener clickListener;
    private int widthInPixels;
    private long daysBackMillis = 0;
    private long daysForwardMillis = DAY;
    private long timeLowerBoundary;
    private int scrollXMax;
    private int scrollYMax;

    public EPGView(Context context) {
        this(context, null);
    }

    public EPGView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EPGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        rowHeight = (int) (64 * density);
        channelWidth = (int) (72 * density);
        timeBarHeight = (int) (32 * density);
        pixelsPerMillis = 240 * density / HOUR;
        textPaint.setTextSize(13 * density);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                scrollTo(clamp(getScrollX() + (int) distanceX, scrollXMax), clamp(getScrollY() + (int) distanceY, scrollYMax));
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scroller.fling(getScrollX(), getScrollY(), (int) -velocityX, (int) -velocityY, 0, scrollXMax, 0, scrollYMax);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                handleTap(e.getX(), e.getY());
                return true;
            }
        });
        setHorizontalScrollBarEnabled(false);
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }

    public void setEPGData(EPGDataImpl epgData) {
        this.epgData = epgData;
        recalculate();
        requestLayout();
    }

    public void setUserEPGData(HashMap<Integer, List<UserPrograms.UserEpgProgram>> userData) {
        this.userData = userData != null ? userData : new HashMap<>();
        invalidate(); // the recorded marks
    }

    /** As tall as its rows when the height is open (the layout holds the guide in a scroll view). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int channels = epgData != null ? epgData.getChannelCount() : 0;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(timeBarHeight + channels * rowHeight, heightMeasureSpec));
    }

    public void setEPGClickListener(EPGClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /** The view the fragment drives (this view itself). */
    public void setEPGObject(EPGView epgView) {
    }

    public void setActivityContext(Activity activity) {
    }

    public void setWidthInPixels(int widthInPixels) {
        this.widthInPixels = widthInPixels;
        recalculate();
    }

    /** How many days the guide reaches back and forward from today. */
    public void updateDurationsInMillis(int daysBack, int daysForward) {
        daysBackMillis = Math.max(0, daysBack) * DAY;
        daysForwardMillis = (Math.max(0, daysForward) + 1) * DAY;
        recalculate();
    }

    private long now() {
        return DateHelper.getInstance().getCurrentLocalTime();
    }

    private void recalculate() {
        long today = startOfDay(now());
        timeLowerBoundary = today - daysBackMillis;
        int width = widthInPixels > 0 ? widthInPixels : getWidth();
        int channels = epgData != null ? epgData.getChannelCount() : 0;
        scrollXMax = Math.max(0, (int) ((daysBackMillis + daysForwardMillis) * pixelsPerMillis) + channelWidth - width);
        scrollYMax = Math.max(0, channels * rowHeight + timeBarHeight - getHeight());
    }

    private static long startOfDay(long time) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(java.util.Calendar.HOUR_OF_DAY, 0);
        calendar.set(java.util.Calendar.MINUTE, 0);
        calendar.set(java.util.Calendar.SECOND, 0);
        calendar.set(java.util.Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public void redraw() {
        recalculate();
        requestLayout();
        invalidate();
    }

    /** Recomputes the grid and scrolls to the current time (smoothly when withAnimation), not before today's start, where today's programmes begin. */
    public void recalculateAndRedraw(boolean withAnimation) {
        recalculate();
        int x = clamp(Math.max(xOf(now()) - (widthInPixels > 0 ? widthInPixels : getWidth()) / 4, xOf(startOfDay(now()))) - channelWidth + getScrollX(), scrollXMax);
        if (withAnimation) {
            scroller.startScroll(getScrollX(), getScrollY(), x - getScrollX(), 0, 300);
            postInvalidateOnAnimation();
        } else {
            scrollTo(x, getScrollY());
        }
        invalidate();
    }

    /** 0 back to the first channel and the start of the guide, otherwise keeps the time and goes to the top. */
    public void resetScrollOffsetValue(int mode) {
        scroller.forceFinished(true);
        scrollTo(mode == 0 ? 0 : getScrollX(), 0);
    }

    /** Scrolls the time bar to the given day (0 today, -1 yesterday …), to the current time when it is today (not before its start). */
    public void scrollTimeBarToPosition(int dayOffset, boolean withAnimation, boolean redraw) {
        long target = dayOffset == 0 ? Math.max(startOfDay(now()), now() - HOUR / 2) : startOfDay(now()) + dayOffset * DAY;
        int x = clamp((int) ((target - timeLowerBoundary) * pixelsPerMillis), scrollXMax);
        if (withAnimation) {
            scroller.startScroll(getScrollX(), getScrollY(), x - getScrollX(), 0, 300);
            postInvalidateOnAnimation();
        } else {
            scrollTo(x, getScrollY());
        }
        if (redraw) {
            invalidate();
        }
        if (clickListener != null) {
            clickListener.updateScroll(x);
        }
    }

    public boolean isCurrent(EPGProgramsData.Program program) {
        long start = startOf(program);
        long end = endOf(program);
        long now = now();
        return start > 0 && start <= now && now < end;
    }

    /**
     * After a record request: the program's record marker now offers the opposite action (action 1 recorded, so
     * "stoprecord"; 0 stopped, so "record").
     */
    public void updateRecordMarkerTagValue(EPG.EPGProgram program, int action) {
        for (Card.PosterDisplay.Marker marker : recordMarkers(program)) {
            marker.setMarkerType(action == 1 ? "stoprecord" : "record");
        }
    }

    /** After a record request with a chosen option: the record marker carries that option's request. */
    public void updateRecordMarkerTagValue(EPG.EPGProgram program, String value) {
        for (Card.PosterDisplay.Marker marker : recordMarkers(program)) {
            marker.setValue(value);
        }
    }

    private static List<Card.PosterDisplay.Marker> recordMarkers(EPG.EPGProgram program) {
        List<Card.PosterDisplay.Marker> markers = new java.util.ArrayList<>();
        if (program != null && program.getDisplay() != null && program.getDisplay().getMarkers() != null) {
            for (Card.PosterDisplay.Marker marker : program.getDisplay().getMarkers()) {
                if ("record".equalsIgnoreCase(marker.getMarkerType()) || "stoprecord".equalsIgnoreCase(marker.getMarkerType())) {
                    markers.add(marker);
                }
            }
        }
        return markers;
    }

    /** The guide draws no channel logos, so there is no image cache to clear. */
    public void clearEPGImageCache() {
    }

    private static long parse(EPGProgramsData.Marker marker) {
        try {
            return Long.parseLong(marker.getValue());
        } catch (Exception e) {
            return 0L;
        }
    }

    private long startOf(EPGProgramsData.Program program) {
        if (program == null || program.getDisplay() == null || program.getDisplay().getMarkers() == null) {
            return 0L;
        }
        return parse(program.getDisplay().getMarkers().getStartTime()) + DateHelper.getInstance().getTimezoneOffsetValue();
    }

    private long endOf(EPGProgramsData.Program program) {
        if (program == null || program.getDisplay() == null || program.getDisplay().getMarkers() == null) {
            return 0L;
        }
        return parse(program.getDisplay().getMarkers().getEndTime()) + DateHelper.getInstance().getTimezoneOffsetValue();
    }

    /** The x of a time on the screen. */
    private int xOf(long time) {
        return channelWidth + (int) ((time - timeLowerBoundary) * pixelsPerMillis) - getScrollX();
    }

    private boolean isRecorded(int channelId, EPGProgramsData.Program program) {
        List<UserPrograms.UserEpgProgram> userPrograms = userData.get(channelId);
        if (userPrograms != null && program.getId() != null) {
            for (UserPrograms.UserEpgProgram userProgram : userPrograms) {
                if (program.getId().equals(userProgram.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        recalculate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        canvas.translate(getScrollX(), getScrollY());
        canvas.drawColor(Color.rgb(24, 24, 24));
        if (epgData != null) {
            List<Integer> channels = epgData.getChannelIds();
            for (int row = 0; row < channels.size(); row++) {
                int top = timeBarHeight + row * rowHeight - getScrollY();
                if (top + rowHeight < timeBarHeight || top > getHeight()) {
                    continue;
                }
                drawPrograms(canvas, channels.get(row), epgData.getPrograms(row), top);
                drawChannel(canvas, channels.get(row), top);
            }
        }
        drawTimeBar(canvas);
        canvas.restore();
    }

    private void drawPrograms(Canvas canvas, int channelId, List<EPGProgramsData.Program> programs, int top) {
        Rect rect = new Rect();
        for (EPGProgramsData.Program program : programs) {
            int left = Math.max(channelWidth, xOf(startOf(program)));
            int right = xOf(endOf(program));
            if (right <= channelWidth || left >= getWidth()) {
                continue;
            }
            rect.set(left + 1, top + 1, right - 1, top + rowHeight - 1);
            fillPaint.setColor(isCurrent(program) ? Color.rgb(70, 70, 90) : Color.rgb(48, 48, 48));
            canvas.drawRect(rect, fillPaint);
            if (isRecorded(channelId, program)) {
                fillPaint.setColor(Color.RED);
                canvas.drawCircle(rect.right - 8 * density, rect.top + 8 * density, 4 * density, fillPaint);
            }
            String title = program.getDisplay() != null && program.getDisplay().getTitle() != null ? program.getDisplay().getTitle() : "";
            textPaint.setColor(Color.WHITE);
            CharSequence text = TextUtils.ellipsize(title, textPaint, Math.max(0, rect.width() - 12 * density), TextUtils.TruncateAt.END);
            canvas.drawText(text, 0, text.length(), rect.left + 6 * density, rect.centerY() + textPaint.getTextSize() / 3, textPaint);
        }
    }

    private void drawChannel(Canvas canvas, int channelId, int top) {
        fillPaint.setColor(Color.rgb(36, 36, 36));
        canvas.drawRect(0, top, channelWidth, top + rowHeight - 1, fillPaint);
        textPaint.setColor(Color.LTGRAY);
        String label = String.valueOf(channelId);
        canvas.drawText(label, (channelWidth - textPaint.measureText(label)) / 2, top + rowHeight / 2f + textPaint.getTextSize() / 3, textPaint);
    }

    private void drawTimeBar(Canvas canvas) {
        fillPaint.setColor(Color.rgb(16, 16, 16));
        canvas.drawRect(0, 0, getWidth(), timeBarHeight, fillPaint);
        textPaint.setColor(Color.WHITE);
        long firstVisible = timeLowerBoundary + (long) (getScrollX() / pixelsPerMillis);
        long halfHour = HOUR / 2;
        for (long time = firstVisible - firstVisible % halfHour; xOf(time) < getWidth(); time += halfHour) {
            int x = xOf(time);
            if (x >= channelWidth) {
                canvas.drawText(timeFormat.format(new Date(time)), x + 4 * density, timeBarHeight / 2f + textPaint.getTextSize() / 3, textPaint);
            }
        }
        int nowX = xOf(now());
        if (nowX >= channelWidth && nowX < getWidth()) {
            fillPaint.setColor(Color.rgb(235, 52, 149));
            canvas.drawRect(nowX - density, 0, nowX + density, getHeight(), fillPaint);
        }
    }

    private void handleTap(float x, float y) {
        if (clickListener == null || epgData == null || y < timeBarHeight) {
            return;
        }
        int row = (int) ((y + getScrollY() - timeBarHeight) / rowHeight);
        List<Integer> channels = epgData.getChannelIds();
        if (row < 0 || row >= channels.size()) {
            return;
        }
        if (x < channelWidth) {
            clickListener.onChannelClicked(row, channels.get(row));
            return;
        }
        for (EPGProgramsData.Program program : epgData.getPrograms(row)) {
            if (xOf(startOf(program)) <= x && x < xOf(endOf(program))) {
                int dayOffset = (int) ((startOfDay(startOf(program)) - startOfDay(now())) / DAY);
                clickListener.onEventClicked(row, dayOffset, String.valueOf(channels.get(row)), program);
                return;
            }
        }
    }
}
