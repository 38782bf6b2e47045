/*
 * Converts dp and sp into pixels with the device DisplayMetrics and keeps the app's shared layout
 * sizes in static fields. load must run before any conversion method or sized field is used. Until
 * then the metrics are null and dp, dpi, nonZero and sp throw. The int sizes truncate toward zero,
 * while PROF_PIC rounds to nearest.
 */
package canvas.project1.view;

import android.content.Context;
import android.util.DisplayMetrics;

public class Dim {

    private static DisplayMetrics dm;
    /**
     * Set only at the end of load, so the first successful call fixes every value.
     */
    private static boolean loaded = false;

    public static final int MAX_PROF_PIC_WIDTH = 1000;

    public static int AB_DOTS_WDH;
    public static int AB_HGT;
    public static int BP_MARG_MID;
    public static int BP_MARG_X;
    public static int BP_MARG_Y;
    public static float CRV_WDH;
    public static float CRV_WDH_L;
    public static float DOT_RAD;
    public static float DOT_RAD_L;
    public static int EDIT_WDH_NORM;
    public static int GRAPH_PAD_X;
    public static int GRAPH_PAD_Y;
    public static float LABEL_MARG_R;
    public static float LABEL_MARG_T;
    public static int LABEL_PAD_X;
    public static int LABEL_PAD_Y;
    public static int LEADER_PIC_SIZE;
    public static int MARG_XS;
    public static int MARG_S;
    public static int MARG_M;
    public static float MARKER_LTH;
    public static int MIN_TRADES_HEIGHT;
    public static int NOTE_HGT;
    public static int OV_HGT;
    public static int OV_RAD;
    public static int PROF_PIC;
    public static int PROF_PIC_RAW = 60;
    public static int POP_HGT;
    public static int POP_PAD;
    public static int POP_TOP;
    public static int PROF_PIC_MENU_WIDTH;
    public static int SEARCH_BAR_HGT;
    public static int SEARCH_PIC_SIZE;
    public static int SEARCH_ROW_HGT;
    public static int SEARCH_WDH;
    public static int SLIDE_WDH;
    public static int SPOKE_LINE;
    public static final int TEAM_WATER_MARK = 108;
    public static float TXT_REG;

    public static void load(Context context) {
        // Later calls are ignored, even with a Context whose metrics differ.
        if (loaded) return;
        dm = context.getResources().getDisplayMetrics();
        AB_DOTS_WDH = dpi(28);
        AB_HGT = dpi(48);
        BP_MARG_MID = dpi(8);
        BP_MARG_X = dpi(16);
        BP_MARG_Y = dpi(12);
        CRV_WDH = dp(2);
        CRV_WDH_L = dp(3);
        // Dot radii follow from the curve widths; at density 2 CRV_WDH is 4 and CRV_WDH_L 6, so
        // DOT_RAD is 8 and DOT_RAD_L 8 + (6 - 4) / 2 = 9.
        DOT_RAD = CRV_WDH * 2;
        DOT_RAD_L = DOT_RAD + (CRV_WDH_L - CRV_WDH) / 2;
        EDIT_WDH_NORM = dpi(144);
        GRAPH_PAD_X = dpi(4);
        GRAPH_PAD_Y = dpi(4);
        MARG_XS = dpi(4);
        MARG_S = dpi(8);
        MARG_M = dpi(16);
        LABEL_MARG_R = MARG_S; //align to right side
        LABEL_MARG_T = MARG_XS; //pad from slice
        LABEL_PAD_X = dpi(8); //pad label on all sides
        LABEL_PAD_Y = dpi(4);
        LEADER_PIC_SIZE = dpi(48);
        MARKER_LTH = dp(8);
        MIN_TRADES_HEIGHT = dpi(160);
        NOTE_HGT = dpi(32);
        OV_HGT = dpi(48);
        OV_RAD = dpi(4);
        // Rounds rather than truncating as dpi does; density 1.5 gives 90.
        PROF_PIC = Math.round(dm.density * PROF_PIC_RAW);
        PROF_PIC_MENU_WIDTH = dpi(180);
        POP_HGT = dpi(44);
        POP_PAD = dpi(6);
        POP_TOP = dpi(10);
        SEARCH_BAR_HGT = dpi(48);
        SEARCH_PIC_SIZE = dpi(40);
        SEARCH_ROW_HGT = dpi(56);
        SEARCH_WDH = dpi(300);
        SLIDE_WDH = dpi(180);
        SPOKE_LINE = dpi(1);
        TXT_REG = sp(14);
        loaded = true;
    }

    // Functions available to other classes
    public static float dp(float x) {
        // Keeps the fraction; throws if load has not run.
        return x * dm.density;
    }

    /**
     * The cast truncates toward zero; density 2.625 turns 5 into 13, not 13.125.
     */
    public static int dpi(int x) {
        return (int)(x * dm.density);
    }

    /**
     * Same truncation as dpi but never below 1, so a tiny size still gives a visible pixel; 0.4 at
     * density 2 gives 0.8, which truncates to 0 and is raised to 1.
     */
    public static int nonZero(float x) {
        int r = (int)(x * dm.density);
        if (r < 1) r = 1;
        return r;
    }

    /**
     * Uses scaledDensity, which includes the user's font scale, so text sizes grow with that
     * setting while dp sizes do not.
     */
    public static float sp(float x) {
        return x * dm.scaledDensity;
    }
}
