package app.widget.index;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Alphabet index beside a sectioned list: draws the letters from top to bottom, reports the
 * letter under the finger to its listener and shows the chosen section in a popup overlay.
 */
public class IndexView extends View {
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
        "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private static final long OVERLAY_DISMISS_DELAY = 800L;

    /**
     * Receives the touched letter and its index among LETTERS.
     */
    public interface OnSectionSelectListener {
        void onSectionSelected(String section, int index);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnSectionSelectListener listener;
    private PopupWindow popup;
    private TextView overlayText;
    private Object[] listSections = new Object[0];
    private String highlighted;
    private int selectedIndex = -1;

    public IndexView(Context context) {
        this(context, null);
    }

    public IndexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
            context.getResources().getDisplayMetrics()));
    }

    public static PopupWindow getPopup(IndexView view) {
        return view.popup;
    }

    public void setOnItemClickListener(OnSectionSelectListener listener) {
        this.listener = listener;
    }

    /**
     * The sections of the list beside this index, in list order.
     */
    public void setListSections(Object[] sections) {
        listSections = sections == null ? new Object[0] : sections;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellHeight();
        float x = getWidth() / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(LETTERS[i].equals(highlighted) ? Color.parseColor("#256FFF") : Color.GRAY);
            canvas.drawText(LETTERS[i], x, getPaddingTop() + cell * i + (cell + paint.getTextSize()) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int index = (int) ((event.getY() - getPaddingTop()) / cellHeight());
                index = Math.max(0, Math.min(LETTERS.length - 1, index));
                if (index != selectedIndex || event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    selectedIndex = index;
                    if (listener != null) {
                        listener.onSectionSelected(LETTERS[index], index);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                postDelayed(new DismissRunnable(this), OVERLAY_DISMISS_DELAY);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float cellHeight() {
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        return height > 0 ? height / LETTERS.length : 1f;
    }

    /**
     * A letter matches a list section whose key starts with it.
     */
    public boolean matchSection(String section, String sectionKey, int index) {
        return sectionKey != null && sectionKey.toUpperCase(Locale.ROOT).startsWith(section);
    }

    public void highlightSection(String section) {
        highlighted = section.substring(0, 1).toUpperCase(Locale.ROOT);
        invalidate();
    }

    /**
     * Shows text in the overlay; it is dismissed a moment after the finger lifts.
     */
    public void updateOverlay(int index, String text) {
        setOverLayInfo(text);
        if (popup == null) {
            overlayText = new TextView(getContext());
            overlayText.setGravity(Gravity.CENTER);
            overlayText.setTextColor(Color.WHITE);
            overlayText.setBackgroundColor(Color.parseColor("#99000000"));
            overlayText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 36);
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 72,
                getResources().getDisplayMetrics());
            overlayText.setText(text);
            popup = new PopupWindow(overlayText, size, size);
        }
        if (!popup.isShowing() && getWindowToken() != null) {
            popup.showAtLocation(this, Gravity.CENTER, 0, 0);
        }
    }

    public void setOverLayInfo(String text) {
        if (overlayText != null) {
            overlayText.setText(text);
        }
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(INVISIBLE);
    }

    /**
     * Whether the letter at index lies before the first or after the last section of the list.
     */
    public boolean isBeyondSections(int index) {
        int[] range = sectionRange();
        return range[0] < 0 || index < range[0] || index > range[1];
    }

    /**
     * Whether the last touched letter lies after the last section of the list.
     */
    public boolean isSelectionAtEnd() {
        return selectedIndex > sectionRange()[1];
    }

    private int[] sectionRange() {
        List<String> letters = Arrays.asList(LETTERS);
        int first = -1;
        int last = -1;
        for (Object section : listSections) {
            int letter = letters.indexOf(String.valueOf(section).toUpperCase(Locale.ROOT));
            if (letter >= 0) {
                first = first < 0 ? letter : Math.min(first, letter);
                last = Math.max(last, letter);
            }
        }
        return new int[] {first, last};
    }
}
