package canvas.project1.user;

/** An id and optional name. */
public class UserIdName {
    public long userId;
    public String name;

    /**
     * Leaves userId at 0 and name null.
     */
    public UserIdName() {}

    /**
     * @param name can be null */
    public UserIdName(long userId, String name) {
        this.userId = userId;
        this.name = name;
    }
}
