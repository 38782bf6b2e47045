/*
 * A ranked user holding an id, a price, a name and a picture flag. Its static helpers keep a list
 * in descending price order and find a user's position by id.
 */
package canvas.project1.leader;

import java.util.List;

public class RankUser
{
    public long userId;
    public long price;
    public String name;
    public boolean hasProfPic = false;

    public RankUser () {
    }

    public RankUser (long userId, String name, long price, boolean hasProfPic)
    {
        this.userId = userId;
        this.price = price;
        this.name = name;
        this.hasProfPic = hasProfPic;
    }

    /**
     * The base class has no full name, so it returns an empty string.
     */
    public String firstLast()
    {
        return "";
    }

    /**
     * Scans from the end for the first entry priced at or above x and inserts x right after it, so
     * ties keep their arrival order. For [9,5,5], inserting 5 gives [9,5,5,5] and inserting 7
     * gives [9,7,5,5]. If no entry qualifies, x goes to the front.
     */
    public static <T extends RankUser> void insert(List<T> list, T x) {
        for(int i=list.size()-1; i>=0; i--) {
            RankUser y = list.get(i);
            if(y.price >= x.price) {
                list.add(i+1, x);
                return;
            }
        }
        // insert in front
        list.add(0, x);
    }

    /**
     * Returns -1 for a null id or when no entry matches. Otherwise it returns the first matching
     * position.
     */
    public static <T extends RankUser> int indexOf (List<T> list, Long userId)
    {
        if(userId != null) {
            int i = 0;
            for (T x : list) {
                if (x.userId == userId) {
                    return i;
                }
                i += 1;
            }
        }
        return -1;
    }
}
