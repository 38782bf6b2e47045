/*
 * Holds a user id with its key as plain public fields.
 */
package canvas.project1.user;

public class UserCreds {
    public UserCreds(long userId, String userKey) {
        this.userId = userId;
        this.userKey = userKey;
    }

    public long userId;
    public String userKey;
}
