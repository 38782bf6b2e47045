/*
 * Collects static helpers used across the app: account field limits, colors, random values, list
 * and math utilities, fuzzy name matching, user name character rules, parsing of JSON server
 * replies and a connectivity check. No method keeps state between calls. The random helpers all go
 * through randInt, which sexyAF, randColor, randBool and RandTeam build on. jsonResult builds on
 * json, so any parse or lookup failure becomes -1. isUserChar is the single character rule behind
 * validUserChars and UserNameFilter.
 */
package canvas.project1.otra;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.inputmethod.EditorInfo;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.apache.commons.text.similarity.LevenshteinDistance;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class Proj {
    /**
     * Length bounds for account fields; nameLengthErr, passLengthErr and Str.maxPass build their
     * messages from these values, so changing a bound changes the text too.
     */
    public static final int
            MAX_USER = 15,
            MIN_USER = 3,
            MAX_PASS = 32,
            MIN_PASS = 1,
            MAX_NAME = 64,
            MAX_EMAIL = 64;

    // Color categories used by SEXYS_CATS
    public static final int
            OTR = 0,
            LBL = 1,
            RED = 2,
            GRN = 3,
            PRP = 4,
            DBL = 5,
            BLK = 6,
            ORG = 7;

    public static final int WHITE = 0xFFFFFFFF;
    public static final int BLACK = 0xFF000000;
    public static final int DIALOG_TXT = Color.argb(180, 0, 0, 0);
    public static final int SOFT_TXT = Color.argb(125, 0, 0, 0);
    public static final int DIALOG_ERR = Color.argb(160, 0, 0, 0);
    public static final int DIALOG_EDIT = Color.rgb(220, 220, 220);
    public static final int RM_USER_RED = 0xFFF38181;
    /**
     * Timeout in milliseconds that Req gives each Volley request, which it sends with zero
     * retries.
     */
    public static final int VOL_TIMEOUT = 15000;
    public static final int DARK_BG = Color.argb(192, 0, 0, 0);

    public static final String noInfo = "Couldn't load info.";

    /**
     * Packed ARGB colors read as a parallel array with SEXYS_CATS: both hold 31 entries, so a
     * color added here needs its category added at the same index there.
     */
    public static final int[] SEXYS = {-11206656, -8383211, -5621447, -2856342, -11196672, -8370923, -5585351, -2844054,
            -16764109, -15905459, -14522778, -12550273, -12447403, -10671849, -8762739, -6655063, -12189661, -9825731,
            -7524515, -5220221, -13545728, -11504108, -9069260, -15193768, -13551243, -11314542, -8551504, -16759808,
            -15636975, -13793235, -11163051};

    // Category of each color in SEXYS, same order
    public static final int[] SEXYS_CATS = {2, 2, 2, 2, 0, 0, 0, 0, 3, 3, 0, 0, 4, 0, 0, 0, 2, 0, 0, 0, 3, 3, 3, 5, 5,
            0, 0, 3, 3, 3, 0};

    public static int sexyAF() {
        // Picks a uniform index in [0, SEXYS.length), since randInt excludes its upper bound.
        return SEXYS[randInt(SEXYS.length)];
    }

    public static String strPlaceHolder(int val) {
        String out;
        // Zero-pads one-digit values to two characters, so 7 gives "07" and 12 gives "12"; Tempo
        // uses it for minutes.
        if (val < 10) {
            out = "0" + val;
        } else {
            out = "" + val;
        }
        return out;
    }

    public static String parseNumerics(String x) {
        // Keeps only digit characters in order, so "(12) 3-4" gives "1234"; a string with no
        // digits gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (char c : x.toCharArray()) {
            if (Character.isDigit(c)) {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    // Parses at most the first count digits of x
    public static long parseNumerics2(String x, int count) {
        // Stops once count digits are collected, so ("2023-10-05", 4) gives 2023. A count of zero
        // or less never reaches the break, so every digit is read. Input with no digits leaves an
        // empty builder, and Long.parseLong throws NumberFormatException on it.
        StringBuilder sb = new StringBuilder();
        int found = 0;
        for (char c : x.toCharArray()) {
            if (Character.isDigit(c)) {
                sb.append(c);
                ++found;
                if (found == count) {
                    break;
                }
            }
        }
        return Long.parseLong(sb.toString());
    }

    public static int randInt(int lower, int higher) {
        // Math.random is in [0, 1), so the truncated product lies in [0, higher - lower) and the
        // result in [lower, higher): randInt(3, 7) gives 3, 4, 5 or 6.
        return (int) ((Math.random() * (higher - lower))) + lower;
    }

    public static int randInt(int higher) {
        return randInt(0, higher);
    }

    public static int randColor() {
        // BLACK supplies a full alpha byte and the three draws fill red, green and blue, each 0 to
        // 255; red 255 with green and blue 0 gives 0xFFFF0000.
        return BLACK + 65536 * randInt(256) + randInt(256) * 256 + randInt(256);
    }

    public static boolean randBool() {
        // randInt(2) gives 0 or 1, so each outcome has even odds.
        return (randInt(2) == 0);
    }

    public static void log(Object x) {
        // Writes debug output under one fixed tag; a null argument is logged as the text "null"
        // instead of throwing.
        Log.d("Capshark", (x == null ? "null" : x.toString()));
    }

    public static void log(Object x, Exception e) {
        Log.d("Capshark", (x == null ? "null" : x.toString()), e);
    }

    public static void logd(Object x) {
        log(x);
    }

    public static void logd(Object x, Exception e) {
        log(x, e);
    }

    public static int max(int... args) {
        // Seeds from the first argument, so at least one is required; unlike the float overload
        // there is no empty case.
        int max = args[0];
        for (int x : args) {
            if (x > max) {
                max = x;
            }
        }
        return max;
    }

    public static int abs(int arg) {
        return ((arg < 0) ? arg * -1 : arg);
    }

    public static float abs(float arg) {
        return ((arg < 0) ? arg * -1 : arg);
    }

    public static int indexOf(int val, int[] list) {
        // Returns the position of the first match, or -1 when val does not occur.
        int i = 0;
        for (int x : list) {
            if (x == val) {
                return i;
            }
            ++i;
        }
        return -1;
    }

    public static float max(float... args) {
        // An empty argument list yields 0.
        if (args.length == 0) {
            return 0f;
        } else {
            float max = args[0];
            for (float x : args) {
                if (x > max) {
                    max = x;
                }
            }
            return max;
        }
    }

    public static float min(float... args) {
        // Mirrors the float max: empty input gives 0, otherwise the smallest argument.
        if (args.length == 0) {
            return 0f;
        } else {
            float min = args[0];
            for (float x : args) {
                if (x < min) {
                    min = x;
                }
            }
            return min;
        }
    }

    public static int indexOfRef(List bu, Object comp) {
        // Compares with ==, so only the same object matches, not an equal copy.
        for (int i = 0; i < bu.size(); ++i) {
            if (bu.get(i) == comp) {
                return i;
            }
        }
        return -1;
    }

    public static boolean equalRefs(ArrayList x1, ArrayList x2) {
        boolean out = false;
        // Lists of different sizes are unequal at once; otherwise each index must hold the
        // identical object.
        if (x1.size() == x2.size()) {
            out = true;
            for (int i = 0; i < x1.size(); ++i) {
                if (x1.get(i) != x2.get(i)) {
                    out = false;
                    break;
                }
            }
        }
        return out;
    }

    public static float score(String seek, String key) {
        // Returns a similarity in [0, 1]: one minus the case-insensitive edit distance divided by
        // the longer length. "cat" against "cart" has distance 1 and longer length 4, giving 0.75.
        // Either string empty gives 0, which also avoids dividing by zero.
        if (seek.length() == 0 || key.length() == 0) {
            return 0;
        }

        seek = seek.toLowerCase();
        key = key.toLowerCase();

        int dist = LevenshteinDistance.getDefaultInstance().apply(seek, key);
        return 1 - (float) dist / Math.max(seek.length(), key.length());
    }

    public static String removeAmp(String s) {
        if (s == null) {
            return null;
        } else {
            // Strips one leading '@' only when something follows it, so "@bob" gives "bob", while
            // "@" alone and "bob" come back as they are; toHandles adds the prefix.
            if (s.length() > 1 && s.charAt(0) == '@') {
                return s.substring(1, s.length());
            } else {
                return s;
            }
        }
    }

    public static boolean hasInternet(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager)ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Returns true while the active network is connected or still connecting; no active
        // network counts as offline.
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        } else {
            return false;
        }
    }

    public static ArrayList<Integer> createInts(int numEls) {
        ArrayList<Integer> out = new ArrayList<Integer>();
        // Fills 0 to numEls - 1 in order, so 3 gives [0, 1, 2]; zero or a negative count gives an
        // empty list.
        for (int i = 0; i < numEls; ++i) {
            out.add(i);
        }
        return out;
    }

    public static <T> ArrayList<T> shallowCopy(List<T> bu) {
        ArrayList<T> out = new ArrayList<T>();
        for (T x : bu) {
            out.add(x);
        }
        return out;
    }

    public static <T> void removeAll(ArrayList<T> self, final T ref) {
        int i = 0;
        int size = self.size();
        // Runs once per original element while i only moves past kept ones, because remove shifts
        // later elements left. For [a, b, a] with ref a: step one removes index 0, step two keeps
        // b and moves i to 1, step three removes the second a, leaving [b].
        for (int k = 0; k < size; ++k) {
            T obj = self.get(i);
            if (isEqual(ref, obj)) {
                self.remove(i);
            } else {
                ++i;
            }
        }
    }

    public static <T> boolean isEqual(T o1, T o2) {
        // Two nulls match, a single null never matches, otherwise equals decides.
        return (o1 == null && o2 == null) || (o1 != null && o2 != null && o1.equals(o2));
    }

    public static <T> boolean allElementsEqual(ArrayList<T> x1, ArrayList<T> x2) {
        boolean out = false;

        // Compares element by element with equals, where equalRefs uses identity; the sizes must
        // match first.
        if (x1.size() == x2.size()) {
            int i = 0;
            out = true;
            for (T y1 : x1) {
                T y2 = x2.get(i);
                if (!isEqual(y1, y2)) {
                    out = false;
                    break;
                } else {
                    ++i;
                }
            }
        }
        return out;
    }

    public static <S> ArrayList<S> list(S... vals) {
        return listArray(vals);
    }

    public static <S> ArrayList<S> listArray(S[] vals) {
        // Arrays.asList gives a fixed-size view of vals, so its contents are copied into an
        // ArrayList that callers can grow or shrink.
        List<S> bu = Arrays.asList(vals);
        ArrayList<S> out = new ArrayList<S>(bu);
        return out;
    }

    public static long worth(long[] teamVals, int[] holdings, long cash) {
        // Adds value times holding for exactly 32 teams, the same count RandTeam draws from, so
        // both arrays need at least 32 entries. The int holding is widened to long before
        // multiplying. Values {5, 2, 0, ...}, holdings {3, 1, 0, ...} and cash 100 give 117.
        for (int i = 0; i < 32; ++i) {
            cash += teamVals[i] * holdings[i];
        }
        return cash;
    }

    public static boolean validUserChars(String username) {
        boolean valid = true;
        // Stops at the first character isUserChar refuses; an empty name passes, since length is
        // not checked here.
        for (char c : username.toCharArray()) {
            if (!isUserChar(c)) {
                valid = false;
                break;
            }
        }
        return valid;
    }

    public static boolean isUserChar(char c) {
        int code = c;
        // Accepts ASCII codes 65-90 (A-Z), 97-122 (a-z), 95 (underscore) and 48-57 (0-9); letters
        // outside ASCII are refused.
        return (code >= 65 && code <= 90) ||
            (code >= 97 && code <= 122) ||
            (code == 95) ||
            (code >= 48 && code <= 57);
    }

    public static boolean isWhiteSpace(String s) {
        // Empty input counts as whitespace; only space, tab and newline are recognized, so a
        // carriage return makes the result false.
        if (s.length() == 0) {
            return true;
        } else {
            for (char c : s.toCharArray()) {
                if (c != ' ' && c != '\t' && c != '\n') {
                    return false;
                }
            }
            return true;
        }
    }

    public static boolean hasClass(List<Req> reqs, Class cls) {
        boolean out = false;
        for (Req x : reqs) {
            // Matches the exact runtime class, so a subclass of cls does not count.
            if (x.getClass().equals(cls)) {
                out = true;
                break;
            }
        }
        return out;
    }

    public static <T> void addAll(List<T> list, T... els) {
        for (T el : els) {
            list.add(el);
        }
    }

    public static int longIndex(List<Long> inputs, long ref) {
        int i = 0;
        // Unboxes each element and returns the first index equal to ref, or -1.
        for (long x : inputs) {
            if (ref == x) {
                return i;
            }
            ++i;
        }
        return -1;
    }

    public static LinkedList<String> toHandles(List<String> users) {
        LinkedList<String> out = new LinkedList<String>();
        for (String x : users) {
            // Prefixes each name with '@', the inverse of removeAmp.
            out.add("@" + x);
        }
        return out;
    }

    public static ArrayList<Integer> deepInts(List<Integer> inputs) {
        ArrayList<Integer> out = new ArrayList<Integer>();
        for (Integer x : inputs) {
            out.add(x);
        }
        return out;
    }

    public static String nameLengthErr() {
        return "User names must be between " + MIN_USER + " and " + MAX_USER + " characters long.";
    }

    public static String passLengthErr() {
        return "Passwords must be between " + MIN_PASS + " and " + MAX_PASS + " characters long.";
    }

    public static String totalName(String first, String last) {
        // An empty first name gives an empty result even if last is set; an empty last gives first
        // alone; otherwise ("Ann", "Lee") gives "Ann Lee".
        if (first.length() == 0) {
            first = "";
        } else if (last.length() != 0) {
            first += " " + last;
        }
        return first;
    }

    public static boolean isDoneKey(int keyCode) {
        // Returns true for the done, go and next IME action codes and false for all others.
        return (keyCode == EditorInfo.IME_ACTION_DONE ||
                keyCode == EditorInfo.IME_ACTION_GO ||
                keyCode == EditorInfo.IME_ACTION_NEXT);
    }

    public static String rectStr(RectF x) {
        return "left: " + x.left + "\ttop: " + x.top + "\tright: " + x.right + "\tbottom: " + x.bottom;
    }

    public static void cpy(RectF x, RectF dest) {
        // Copies edge by edge into an existing dest, so no new RectF is allocated.
        dest.left = x.left;
        dest.top = x.top;
        dest.right = x.right;
        dest.bottom = x.bottom;
    }

    public static JsonObject json(String json) {
        JsonObject result = null;
        try {
            JsonParser parser = new JsonParser();
            // A parse failure, or a root that is not an object (such as "[1]", which fails the
            // cast), is swallowed and leaves the result null.
            result = (JsonObject) parser.parse(json);
        } catch (Exception e) {
            ;
        }
        return result;
    }

    public static int jsonResult(String result) {
        JsonObject js = json(result);
        int out = -1;
        try {
            // A null object from json, a missing "result" key or a non-integer value all throw
            // inside the try and leave -1.
            out = js.get("result").getAsInt();
        } catch (Exception e) {
            ;
        }
        return out;
    }

    public static int ceil(long numerator, long denominator) {
        // Integer ceiling division for positive inputs: (10, 3) gives 9 / 3 + 1 = 4, and (9, 3)
        // gives 8 / 3 + 1 = 3.
        return (int) ((numerator - 1) / denominator) + 1;
    }
}
