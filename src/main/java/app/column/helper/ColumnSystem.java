/*
 * Works out grid layout widths for one kind of UI control on the current display. The display size
 * either comes from the context's display metrics (refreshDisplay, updateContext), narrowed by
 * side safe insets in portrait on newer API levels, or is passed in directly (setupDisplay). The
 * control type chosen through setType selects the margin, gutter and column counts.
 * applyTypeConfig reads them from resources, while setupDisplay takes them from the static dp
 * tables; dialog types are first narrowed by detectScreenType from the screen's size and shape.
 * The values go into a GridColumnCalculator, and the getters return its computed spans.
 */
package app.column.helper;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import app.column.R;

import java.lang.reflect.InvocationTargetException;

public class ColumnSystem {

    public static final String TAG = "HwColumnSystem";

    /**
     * Pixel width used for the grid; after refreshDisplay it may be narrower than the metrics
     * width once side safe insets are removed.
     */
    public int screenWidth;
    public int screenHeight;
    public float density;
    /**
     * Control type, one of the CS_TYPE_ constants; -1 means none was set and selects the content
     * configuration.
     */
    public int screenType = -1;

    public int margin;
    public int gutter;

    public int maxColumnCount;
    public int columnCount;

    /**
     * Starts at 4 and is replaced by the resource value in applyTypeConfig, or by the width class
     * (4, 8 or 12) in setupDisplay.
     */
    public int totalColumns = 4;

    public Context context;
    /**
     * Replaced by a new instance on every refreshDisplay; the getters cast it to
     * GridColumnCalculator.
     */
    public ColumnCalculator calculator;

    /**
     * The display is read immediately, so the context must be non-null here: refreshDisplay calls
     * context.getResources() before any null check.
     */
    public ColumnSystem(Context context) {
        screenType = -1;
        this.context = context;
        refreshDisplay();
    }


    /**
     * Reads the display size, narrows it by side safe insets when needed, loads the type
     * configuration and builds a new calculator from those values; applyTypeConfig must run after
     * screenWidth is final because detectScreenType reads it.
     */
    public final void refreshDisplay() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Runs only on API 29 and later; older levels keep the raw metrics width.
        if (Build.VERSION.SDK_INT > 28) {
            // 通过反射读取系统扩展接口提供的安全区域，失败时使用空区域
            Rect safeInsetRect = null;
            String error;
            try {
                // The helper class is looked up by reflection so the code still runs where it is
                // absent; the method is static, hence the null receiver.
                Object insets = Class.forName("com.huawei.android.view.ExtDisplaySizeUtilEx")
                        .getMethod("getDisplaySafeInsets").invoke(null);
                if (insets instanceof Rect) {
                    safeInsetRect = (Rect) insets;
                    error = null;
                } else {
                    error = "getDisplaySafeInsets: object is not Rect";
                }
            } catch (ClassNotFoundException e) {
                error = "getDisplaySafeInsets: class not found";
            } catch (NoSuchMethodException e) {
                error = "getDisplaySafeInsets: method not found";
            } catch (IllegalAccessException e) {
                error = "getDisplaySafeInsets: illegal access exception";
            } catch (InvocationTargetException e) {
                error = "getDisplaySafeInsets: invocation target exception";
            }
            // Whenever no Rect was obtained, error holds a message; the empty Rect that replaces
            // it has all insets at 0, so the width adjustment below is skipped.
            if (safeInsetRect == null) {
                Log.e("HwDisplaySizeUtil", error);
                safeInsetRect = new Rect();
            }
            int rotation = 0;
            if (context != null) {
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                if (wm != null) {
                    rotation = wm.getDefaultDisplay().getRotation();
                }
            }
            // 旋转角度 0 和 180 度为竖屏方向
            boolean portrait = rotation == 0 || rotation == 2;
            // In portrait with a side inset, the width is rebuilt from the configuration's dp
            // width minus both side insets: 360 dp at density 3 with left 0 and right 100 px gives
            // 1080 - 100 = 980 px.
            if (portrait && (safeInsetRect.left > 0 || safeInsetRect.right > 0)) {
                screenWidth = dpToPx(context.getResources().getConfiguration().screenWidthDp, dm.density) - safeInsetRect.left - safeInsetRect.right;
            }
        }

        density = dm.density;

        // applyTypeConfig fills margin, gutter and counts before they are handed over; width is
        // assigned before setParams because setParams recalculates straight away.
        applyTypeConfig();
        calculator = new GridColumnCalculator();
        calculator.width = screenWidth;
        calculator.setParams(margin, gutter, columnCount, maxColumnCount, totalColumns);
    }

    /**
     * 获取最大内容宽度
     */
    public int getMaxWidth() {
        // Width of maxColumnCount columns, or the full width including both margins when that
        // count is -2.
        return ((GridColumnCalculator) calculator).maxSpanWidth;
    }

    /**
     * 获取内容宽度
     */
    public int getWidth() {
        // Reads the same field as getLayoutWidth: the span of columnCount columns, or the full
        // width with margins when columnCount is -2.
        return ((GridColumnCalculator) calculator).columnSpanWidth;
    }

    /**
     * 获取推荐布局宽度，窗口绘制应用
     */
    public int getLayoutWidth() {
        return ((GridColumnCalculator) calculator).columnSpanWidth;
    }

    /**
     * Loads totalColumns and the current type's margin, gutter and column counts from resources,
     * as pixel offsets and integers; only these fields change, so the caller must pass them on to
     * the calculator. Without a context nothing changes.
     */
    public final void applyTypeConfig() {
        if (context == null) {
            return;
        }
        // This count also drives the dialog split in detectScreenType, so it must be read before
        // that call.
        totalColumns = context.getResources().getInteger(R.integer.hwcolumnsystem_cs_total_count);

        // Dialog types are first resolved to CS_TYPE_DIALOG or CS_TYPE_LARGE_DIALOG from the
        // screen; CS_TYPE_MSAGE_DIALOG reaches the switch only when detectScreenType leaves it
        // unchanged, and it then gets the content defaults.
        if (screenType == ColumnSystem.CS_TYPE_MSAGE_DIALOG || screenType == ColumnSystem.CS_TYPE_DIALOG || screenType == ColumnSystem.CS_TYPE_LARGE_DIALOG) {
            detectScreenType();
        }

        switch (screenType) {
            case ColumnSystem.CS_TYPE_MSAGE_BUTTON:
                margin = context.getResources().getDimensionPixelOffset(R.dimen.hwcolumnsystem_cs_button_margin);
                gutter = context.getResources().getDimensionPixelOffset(R.dimen.hwcolumnsystem_cs_button_gutter);
                columnCount = context.getResources().getInteger(R.integer.hwcolumnsystem_cs_button_count);
                maxColumnCount = context.getResources().getInteger(R.integer.hwcolumnsystem_cs_button_max_count);
                break;
            case ColumnSystem.CS_TYPE_MSAGE_DOUBLE_BUTTON:
                margin = context.getResources().getDimensionPixelOffset(R.dimen.hwcolumnsystem_cs_double_button_margin);
                gutter = context.getResources().getDimensionPixelOffset(R.dimen.hwcolumnsystem_cs_double_button_gutter);
                columnCount = context.getResources().getInteger(R.integer.hwcolumnsystem_cs_double_button_count);
                maxColumnCount = context.getResources().getInteger(R.integer.hwcolumnsystem_cs_double_button_max_count);
                break;
            case ColumnSystem.CS_TYPE_CARD:
                margin = context.getResources().getDimensionPixelOffset(R.dimen.hwcolumnsystem_cs_card_margin);
                gutter = context.getResources().getDimensionPixelOffset(R.dimen.hwcolumnsystem_cs_card_gutter);
                columnCount = context.getResources().getInteger(R.integer.hwcolumnsystem_cs_card_count);
                maxColumnCount = context.getResources().getInteger(R.integer.hwcolumnsystem_cs_card_max_count);
                break;

            case ColumnSystem.CS_TYPE_MESSAGE_BUBBLE:
                margin = context.getResources().getDimensionPixelOffset(R.dimen.hwcolumnsystem_cs_bubble_margin);
                gutter = context.getResources().getDimensionPixelOffset(R.dimen.hwcolumnsystem_cs_bubble_gutter);
                columnCount = context.getResources().getInteger(R.integer.hwcolumnsystem_cs_bubble_count);
                maxColumnCount = context.getResources().getInteger(R.integer.hwcolumnsystem_cs_bubble_max_count);
                break;
            case ColumnSystem.CS_TYPE_MSAGE_TOAST:
                margin = context.getResources().getDimensionPixelOffset(R.dimen.hwcolumnsystem_cs_toast_margin);
                gutter = context.getResources().getDimensionPixelOffset(R.dimen.hwcolumnsystem_cs_toast_gutter);
                columnCount = context.getResources().getInteger(R.integer.hwcolumnsystem_cs_toast_count);
                maxColumnCount = context.getResources().getInteger(R.integer.hwcolumnsystem_cs_toast_max_count);
                break;
            // -1 (no type set) shares the content configuration, as does any unlisted type through
            // default.
            case -1:
            case ColumnSystem.CS_TYPE_CONTENT:
                margin = context.getResources().getDimensionPixelOffset(R.dimen.hwcolumnsystem_cs_content_margin);
                gutter = context.getResources().getDimensionPixelOffset(R.dimen.hwcolumnsystem_cs_content_gutter);
                columnCount = context.getResources().getInteger(R.integer.hwcolumnsystem_cs_content_count);
                maxColumnCount = context.getResources().getInteger(R.integer.hwcolumnsystem_cs_content_max_count);
                break;
            case ColumnSystem.CS_TYPE_CONTENT_SMALL_TOOLBAR:
                margin = context.getResources().getDimensionPixelOffset(R.dimen.hwcolumnsystem_cs_small_toolbar_margin);
                gutter = context.getResources().getDimensionPixelOffset(R.dimen.hwcolumnsystem_cs_small_toolbar_gutter);
                columnCount = context.getResources().getInteger(R.integer.hwcolumnsystem_cs_small_toolbar_count);
                maxColumnCount = context.getResources().getInteger(R.integer.hwcolumnsystem_cs_small_toolbar_max_count);
                break;
            case ColumnSystem.CS_TYPE_CONTENT_LARGE_TOOLBAR:
                margin = context.getResources().getDimensionPixelOffset(R.dimen.hwcolumnsystem_cs_large_toolbar_margin);
                gutter = context.getResources().getDimensionPixelOffset(R.dimen.hwcolumnsystem_cs_large_toolbar_gutter);
                columnCount = context.getResources().getInteger(R.integer.hwcolumnsystem_cs_large_toolbar_count);
                maxColumnCount = context.getResources().getInteger(R.integer.hwcolumnsystem_cs_large_toolbar_max_count);
                break;
            case ColumnSystem.CS_TYPE_CONTENT_SMALL_BOTTOMTAB:
                margin = context.getResources().getDimensionPixelOffset(R.dimen.hwcolumnsystem_cs_small_bottomtab_margin);
                gutter = context.getResources().getDimensionPixelOffset(R.dimen.hwcolumnsystem_cs_small_bottomtab_gutter);
                columnCount = context.getResources().getInteger(R.integer.hwcolumnsystem_cs_small_bottomtab_count);
                maxColumnCount = context.getResources().getInteger(R.integer.hwcolumnsystem_cs_small_bottomtab_max_count);
                break;
            case ColumnSystem.CS_TYPE_CONTENT_LARGE_BOTTOMTAB:
                margin = context.getResources().getDimensionPixelOffset(R.dimen.hwcolumnsystem_cs_large_bottomtab_margin);
                gutter = context.getResources().getDimensionPixelOffset(R.dimen.hwcolumnsystem_cs_large_bottomtab_gutter);
                columnCount = context.getResources().getInteger(R.integer.hwcolumnsystem_cs_large_bottomtab_count);
                maxColumnCount = context.getResources().getInteger(R.integer.hwcolumnsystem_cs_large_bottomtab_max_count);
                break;
            case ColumnSystem.CS_TYPE_CONTENT_MENU:
                margin = context.getResources().getDimensionPixelOffset(R.dimen.hwcolumnsystem_cs_menu_margin);
                gutter = context.getResources().getDimensionPixelOffset(R.dimen.hwcolumnsystem_cs_menu_gutter);
                columnCount = context.getResources().getInteger(R.integer.hwcolumnsystem_cs_menu_count);
                maxColumnCount = context.getResources().getInteger(R.integer.hwcolumnsystem_cs_menu_max_count);
                break;
            case ColumnSystem.CS_TYPE_DIALOG:
                margin = context.getResources().getDimensionPixelOffset(R.dimen.hwcolumnsystem_cs_small_dialog_margin);
                gutter = context.getResources().getDimensionPixelOffset(R.dimen.hwcolumnsystem_cs_small_dialog_gutter);
                columnCount = context.getResources().getInteger(R.integer.hwcolumnsystem_cs_small_dialog_count);
                maxColumnCount = context.getResources().getInteger(R.integer.hwcolumnsystem_cs_small_dialog_max_count);
                break;
            case ColumnSystem.CS_TYPE_LARGE_DIALOG:
                margin = context.getResources().getDimensionPixelOffset(R.dimen.hwcolumnsystem_cs_large_dialog_margin);
                gutter = context.getResources().getDimensionPixelOffset(R.dimen.hwcolumnsystem_cs_large_dialog_gutter);
                columnCount = context.getResources().getInteger(R.integer.hwcolumnsystem_cs_large_dialog_count);
                maxColumnCount = context.getResources().getInteger(R.integer.hwcolumnsystem_cs_large_dialog_max_count);
                break;
            default:
                margin = context.getResources().getDimensionPixelOffset(R.dimen.hwcolumnsystem_cs_content_margin);
                gutter = context.getResources().getDimensionPixelOffset(R.dimen.hwcolumnsystem_cs_content_gutter);
                columnCount = context.getResources().getInteger(R.integer.hwcolumnsystem_cs_content_count);
                maxColumnCount = context.getResources().getInteger(R.integer.hwcolumnsystem_cs_content_max_count);
        }
    }

    // 按控件类型（行）和列数档位 4/8/12（列）索引
    public static final int[][] columnCounts = new int[][]{
            new int[]{4, 6, 8},
            {2, 3, 4},
            {4, 6, 8},
            {4, 6, 8},
            {4, 6, 6},
            {2, 2, 2},
            {4, 6, 6},
            {-2, 8, 8},
            {4, 6, 10},
            {-2, 8, 12},
            {2, 2, 2},
            {4, 6, 8},
            {4, 4, 5},
            {3, 4, 4},
            {4, 5, 5},
    };
    /**
     * Indexed like columnCounts; setupDisplay passes the chosen entry on as the calculator's
     * maxColumnCount, where -2 makes the span the whole width including margins.
     */
    public static final int[][] maxColumnCounts = new int[][]{
            new int[]{4, 6, 8},
            {4, 6, 8},
            {4, 6, 8},
            {4, 6, 8},
            {4, 6, 6},
            {4, 6, 6},
            {4, 6, 6},
            {-2, 8, 8},
            {4, 6, 10},
            {-2, 8, 12},
            {4, 6, 8},
            {4, 6, 8},
            {4, 4, 5},
            {3, 4, 4},
            {4, 5, 5},
    };
    /**
     * Margins in dp, one row per type code 0 to 14, converted with dpToPx in setupDisplay: row 3
     * (CS_TYPE_CARD) gives 8 dp, which is 24 px at density 3.
     */
    public static final int[][] margins = new int[][]{
            {24, 24, 24},
            {24, 24, 24},
            {24, 24, 24},
            {8, 8, 8},
            {24, 24, 24},
            {24, 24, 24},
            {24, 24, 24},
            {24, 24, 24},
            {24, 24, 24},
            {24, 24, 24},
            {24, 24, 24},
            {24, 24, 24},
            {16, 16, 16},
            {16, 16, 16},
            {16, 16, 16},
    };
    /**
     * Gutters in dp with the same indexing: row 1 gives 12 dp, which is 36 px at density 3.
     */
    public static final int[][] gutters = new int[][]{
            {24, 24, 24},
            {12, 12, 12},
            {12, 12, 12},
            {8, 8, 8},
            {24, 24, 24},
            {24, 24, 24},
            {24, 24, 24},
            {24, 24, 24},
            {24, 24, 24},
            {24, 24, 24},
            {24, 24, 24},
            {24, 24, 24},
            {16, 16, 16},
            {16, 16, 16},
            {16, 16, 16},
    };

    /**
     * Type codes double as row indexes into the four tables above; code 11 has no name, so
     * setupDisplay reads row 11 for it while applyTypeConfig sends it to the content default.
     */
    private static final int CS_TYPE_CONTENT = 0;
    private static final int CS_TYPE_MSAGE_BUTTON = 1;
    private static final int CS_TYPE_MSAGE_DOUBLE_BUTTON = 2;
    private static final int CS_TYPE_CARD = 3;
    private static final int CS_TYPE_MESSAGE_BUBBLE = 4;
    private static final int CS_TYPE_MSAGE_TOAST = 5;
    private static final int CS_TYPE_CONTENT_SMALL_TOOLBAR = 6;
    private static final int CS_TYPE_CONTENT_LARGE_TOOLBAR = 7;
    private static final int CS_TYPE_CONTENT_SMALL_BOTTOMTAB = 8;
    private static final int CS_TYPE_CONTENT_LARGE_BOTTOMTAB = 9;
    private static final int CS_TYPE_CONTENT_MENU = 10;

    private static final int CS_TYPE_MSAGE_DIALOG = 12;
    private static final int CS_TYPE_DIALOG = 13;
    private static final int CS_TYPE_LARGE_DIALOG = 14;

    /**
     * Turns a dialog type into CS_TYPE_DIALOG or CS_TYPE_LARGE_DIALOG from physical size and
     * aspect ratio; it reads screenWidth, screenHeight and totalColumns, so those must be set
     * beforehand.
     */
    public final void detectScreenType() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float screenHeightInches = 0;
        float screenWidthInches = 0;
        // With a zero dpi the inch sizes stay 0, so the diagonal is 0 and the screen never counts
        // as large.
        if (dm.xdpi != 0 && dm.ydpi != 0) {
            screenWidthInches = screenWidth / dm.xdpi;
            screenHeightInches = screenHeight / dm.ydpi;
        } else {
            Log.w(TAG, "displayMetrics.xdpi or displayMetrics.ydpi get failed.");
        }


        double requiredDisplayLength = 12.0;
        double diagonalInches = Math.sqrt((double) (screenWidthInches * screenWidthInches + screenHeightInches * screenHeightInches));

        // A diagonal of 12 inches or more gives the large dialog for a 4-column grid and the
        // normal dialog for any other count.
        boolean isLargeScreen = (Double.compare(diagonalInches, requiredDisplayLength) >= 0);
        if (isLargeScreen) {
            if(totalColumns==4) {
                screenType = CS_TYPE_LARGE_DIALOG;
            }
            else{
                screenType = CS_TYPE_DIALOG;
            }
        } else {
            boolean isWideScreen = false;
            // Below 12 inches the aspect ratio decides. With 4 columns, width over height above
            // 3:4 is wide; with 8 columns, above 4:3; 12 columns is never wide; any other count
            // returns and leaves screenType unchanged. For 1080x2340 at 4 columns, 4320 is not
            // above 7020, so the large dialog is chosen.
            switch (totalColumns) {
                case 4:
                    if (((screenWidth * 4) > (screenHeight * 3))) {
                        isWideScreen = true;
                    }
                    break;
                case 8:
                    if (((screenWidth * 3) > (screenHeight * 4))) {
                        isWideScreen = true;
                    }
                    break;
                case 12:
                    break;
                default:
                    return;
            }
            if (isWideScreen) {
                screenType = CS_TYPE_DIALOG;
            } else {
                screenType = CS_TYPE_LARGE_DIALOG;
            }
        }
    }

    /**
     * Sets the grid up for a given pixel size and density without reading display metrics, taking
     * values from the static dp tables rather than resources, and returns the recommended layout
     * width. A null context, a non-positive width, or a zero or negative density leaves all state
     * unchanged and returns the last computed width.
     */
    public int setupDisplay(Context context, int width, int height, float screenDensity) {
        if (context == null || width <= 0 || screenDensity < 0.0f || floatEquals(screenDensity, 0.0f)) {
            Log.w(TAG, "width and density should not below to zero!");
            return getLayoutWidth();
        }

        this.context = context;
        screenWidth = width;
        screenHeight = height;
        density = screenDensity;

        // Width classes by dp width, with boundaries inclusive within 1e-6: 1080 px at density 3
        // is 360 dp, giving 4 columns and index 0; 1800 px at density 2 is 900 dp, giving 12
        // columns and index 2.
        float widthDp = width / screenDensity;
        int columnIndex = 0;
        if ((widthDp > 840.0f) || floatEquals(widthDp, 840.0f)) {
            totalColumns = 12;
            columnIndex = 2;
        } else if ((widthDp > 600.0f) || floatEquals(widthDp, 600.0f)) {
            totalColumns = 8;
            columnIndex = 1;
        } else {
            totalColumns = 4;
            columnIndex = 0;
        }

        // Runs after totalColumns is set for this width, because detectScreenType reads it.
        if (screenType == ColumnSystem.CS_TYPE_MSAGE_DIALOG || screenType == ColumnSystem.CS_TYPE_DIALOG || screenType == ColumnSystem.CS_TYPE_LARGE_DIALOG) {
            detectScreenType();
        }

        //check is legal
        int safeType;
        // Any type outside 0 to 14, including -1, reads row 0 (content); screenType itself keeps
        // its value.
        if (screenType < 0 || screenType >= margins.length || screenType >= gutters.length || screenType >= columnCounts.length || screenType >= maxColumnCounts.length) {
            safeType = 0;
        } else {
            safeType = screenType;
        }

        // For the content row at index 0 and density 3, margin and gutter both become 72 px, and
        // both counts are 4.
        margin = dpToPx(margins[safeType][columnIndex], screenDensity);
        gutter = dpToPx(gutters[safeType][columnIndex], screenDensity);
        columnCount = columnCounts[safeType][columnIndex];
        maxColumnCount = maxColumnCounts[safeType][columnIndex];
        // A calculator is created here only if none exists; otherwise the existing one is reused
        // with new inputs.
        if (calculator == null) {
            calculator = new GridColumnCalculator();
        }

        calculator.width = width;
        calculator.setParams(margin, gutter, columnCount, maxColumnCount, totalColumns);
        calculator.recalculate();

        return getLayoutWidth();
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel for non-negative results: 10 dp at
     * density 1.75 is 17.5, giving 18.
     */
    public final int dpToPx(int dpValue, float density) {
        return (int) ((float) dpValue * density + 0.5f);
    }

    /**
     * context状态更新（包括横竖屏，窗口大小变化等）
     *
     * @return 推荐控件宽度
     */
    public int updateContext(Context context) {
        // A null context keeps the previous state and width.
        if (context == null) {
            return getLayoutWidth();
        }
        this.context = context;
        DisplayMetrics dm = this.context.getResources().getDisplayMetrics();
        // A full refresh happens only when the pixel width or the density changes; a change in
        // height alone leaves the grid as it is.
        if (dm.widthPixels != screenWidth || dm.density != density) {
            refreshDisplay();
        }
        return getLayoutWidth();
    }

    /**
     * 设置不同类型控件
     *
     * @param type 控件类型
     */
    public void setType(int type) {
        // Without both a context and a calculator, only the type is stored and takes effect at the
        // next refresh. Otherwise resources are reloaded for the new type, which also replaces
        // totalColumns with the resource value, and the calculator keeps its current width.
        screenType = type;
        if (context != null && calculator != null) {
            applyTypeConfig();
            calculator.setParams(margin, gutter, columnCount, maxColumnCount, totalColumns);
        }
    }

    /**
     * Uses an absolute tolerance of 1e-6, which is how the density check and the dp-width
     * boundaries treat near-equal values.
     */
    public final boolean floatEquals(float first, float second) {
        return Math.abs(first - second) < 1e-06F;
    }
}
