/*
 * Formats amounts held in cents as text in five modes, parses typed amounts back into cents, and
 * checks typed text before parsing. comma and nCommas insert thousands separators into the dollar
 * part. parse caps input of 13 or more dollar digits at TRIL cents. isValid accepts digits with at
 * most one point and at most two digits after it.
 */
package canvas.project1.otra;

public class Price {

    public static final long TRIL = 100000000000000L;

    /**
     * Modes: 0 gives "$" with cents, 1 "$" with whole dollars, 2 cents with no "$", 3 commas with
     * cents, 4 commas with whole dollars; any other mode gives "". For 123456789 in mode 3, comma
     * makes "$1,234,567" and ".89" is appended.
     */
    public static String toString(long price, int mode) {
        String out;
        String sCents = Proj.strPlaceHolder((int)(price % 100));
        switch(mode) {
            case 0 : out = "$" + (price / 100) + "." + sCents;          break;
            case 1 : out = "$" + (price / 100);                         break;
            case 2 : out = (price / 100) + "." + sCents;                break;
            case 3 : out = comma(price) + "." + sCents;                 break;
            case 4 : out = comma(price);                                break;
            default: out = "";
        }
        return out;
    }

    /**
     * Commas are inserted from the right, three digits apart. For "$1234567" with two commas,
     * index 5 gives "$1234,567", then index 2 gives "$1,234,567".
     */
    static String comma(long price) {
        String out = "$" + price / 100;
        int n = nCommas(price);
        int index = out.length() - 3;
        for (int i = 0; i < n; i += 1) {
            String first = out.substring(0, index);
            String last = out.substring(index, out.length());
            out = first + "," + last;
            index -= 3;
        }
        return out;
    }

    /**
     * Counts thousands groups above the first in the dollar part. Prices under 1000000 cents get
     * none, so 999999 cents prints as "$9999".
     */
    static int nCommas(long price) {
        int n;
        if (price < 1000000L) {
            n = 0;
        } else {
            n = 0;
            long rest = price / 100;
            do {
                rest = rest / 1000L;
                n += 1;
            } while (rest >= 1000L);
        }
        return n;
    }

    public static String toString(long price) {
        return toString(price, 0);
    }

    /** Parses the given string into cents. */
    public static long parse(String input) {
        String pre;
        String post = null;

        int dp = input.indexOf(".");
        if (dp >= 0) {
            pre = Proj.parseNumerics(input.substring(0, dp));
            post = Proj.parseNumerics(input.substring(dp, input.length()));
        } else {
            pre = Proj.parseNumerics(input);
        }

        long d = 0;
        int c = 0;

        // 13 or more dollar digits skip the cents and return TRIL.
        if (pre.length() >= 13) {
            d = TRIL;
        } else {
            if (pre.length() > 0) {
                d = Long.parseLong(pre);
            }

            if (post != null) {
                // One fractional digit means tenths, so "5.5" gives 500 + 50 = 550. Longer
                // fractions keep only the first two digits, so "1.239" gives 123.
                if (post.length() == 1) {
                    c = Integer.parseInt(post) * 10;
                } else if (post.length() >= 2) {
                    c = Integer.parseInt(post.substring(0, 2));
                }
            }

            d *= 100;
            d += c;
        }

        return d;
    }

    /**
     * Returns false at the first non-digit or second point. The empty string and text with no
     * point pass. "12.345" fails because ".345" is four characters long.
     */
    public static boolean isValid(String input) {
        boolean valid = false;
        int dpIndex = -1;
        int i = 0;
        for (char c : input.toCharArray()) {
            if (c == '.') {
                if (dpIndex == -1) {
                    dpIndex = i;
                } else {
                    return valid;
                }
            } else if (!Character.isDigit(c)) {
                return valid;
            }
            i += 1;
        }
        if (dpIndex < 0 || input.substring(dpIndex, input.length()).length() <= 3) {
            valid = true;
        }
        return valid;
    }

}
