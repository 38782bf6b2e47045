/*
 * Holds user-facing message strings, plus helpers that build messages from user names or from the
 * limits in Proj. Several of the messages wrap names in HTML bold tags.
 */
package canvas.project1.otra;

import java.util.List;

public class Str {
    public static final String MARKET_CLOSED = "Market closed.";
    public static final String SOME_SHARES_ERR = "Some shares weren't able to be traded.";
    public static final String ACCEPT_ERR = "Unable to trade shares.";
    public static final String NO_CASH = "Not enough cash to buy.";
    public static final String NO_SHARES = "No shares to sell.";
    public static final String NO_RESET_EMAIL = "There is not a valid email associated " +
    "with that account. Please email <b>support@help.example</b> to reset your password.";
    public static final String RESET_ERR = "Unable to reset password. Please try again later.";
    public static final String RESET_INCORRECT = "Reset code is incorrect.";
    public static final String RESET_EXPIRED = "This reset code has expired. Please try again.";
    public static final String NO_INT = "No internet connection.";
    public static final String RESENT_SUCCESS = "Successfully resent email.";
    public static final String RESENT_FAIL = "Unable to resend email.";
    public static final String USER_ADD_SUCCESS = "Successfully sent invitations.";
    public static final String BANNED = "Your account is temporarily banned.";
    public static final String EMPTY_PASS = "Password cannot be empty.";
    public static final String PASS_MISMATCH = "Passwords do not match.";
    public static final String EMPTY_CODE = "Please enter a reset code.";
    public static final String LINK_FACEBOOK = "Add Facebook Profile";
    public static final String CHOOSE_PIC = "Choose a picture";
    public static final String TAKE_PIC = "Take a picture";
    public static final String SET_PROF_PIC_NO = "CANCEL";
    public static final String SET_PROF_PIC_YES = "SET PICTURE";
    public static final String EDIT_PICTURE = "SET PICTURE";
    public static final String UNABLE_TO_SET_PROF_PIC = "Unable to set profile picture.";
    public static final String UNABLE_TO_ACCESS_STORAGE =
        "Storage permissions must be granted in order to take a picture.";

    public static String includesUsers(List<String> addedUsers, int n) {
        String str = "";
        // n, not the list size, decides the form, so the list needs at least n entries; 0 gives an
        // empty string. Two names give "Includes <b>@a</b> and <b>@b</b>". Three or more are
        // joined with commas before "and", so a, b, c give "Includes <b>@a</b>, <b>@b</b>, and
        // <b>@c</b>".
        if (n == 0) {} else if (n == 1) {
            str = "Includes <b>@" + addedUsers.get(0) + "</b>";
        } else if (n == 2) {
            str = "Includes <b>@" + addedUsers.get(0) + "</b> and <b>@" + addedUsers.get(1) + "</b>";
        } else {
            str = "Includes ";

            for (int i = 0; i < n - 1; ++i) {
                str += "<b>@" + addedUsers.get(i) + "</b>";
                str += ", ";
            }
            str += "and ";

            str += "<b>@" + addedUsers.get(n - 1) + "</b>";
        }
        return str;
    }

    public static String maxPass() {
        // Built from Proj.MAX_PASS, so the message follows the limit.
        return "Password cannot be longer than " + Proj.MAX_PASS + " characters.";
    }

    public static String rmUserSuccess(boolean plural) {
        // plural picks between "users." and "user.".
        return "Successfully removed " + ((plural) ? "users." : "user.");
    }
}
