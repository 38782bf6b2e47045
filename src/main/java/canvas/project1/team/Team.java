/*
 * Lookup tables for the 32 team ids, 0 to 31, declared as int constants. Arrays such as STRS,
 * FROM, NAMES, PRIMARY, TEAM_COLOR_CATS and DIVS hold one entry per team in id order, so each must
 * keep that order. DIVS maps each team to an index into DIV_TEXTS, and divTeams inverts that map
 * to list a division's members. The resource methods join a prefix to the STRS code and resolve
 * that name as a drawable through the Context's resources.
 */
package canvas.project1.team;

import android.content.Context;

public class Team {

    /**
     * Ids run from 0 to 31 with no gaps; they index the per-team arrays below, and
     * StandingRecords.fromJsonArray rejects ids outside this range.
     */
    public static final int ATL = 0;
    public static final int AZ = 1;
    public static final int BAL = 2;
    public static final int BUF = 3;
    public static final int CAR = 4;
    public static final int CHI = 5;
    public static final int CIN = 6;
    public static final int CLE = 7;
    public static final int DAL = 8;
    public static final int DEN = 9;
    public static final int DET = 10;
    public static final int GB = 11;
    public static final int HOU = 12;
    public static final int IND = 13;
    public static final int JAC = 14;
    public static final int KC = 15;
    public static final int MIA = 16;
    public static final int MIN = 17;
    public static final int NE = 18;
    public static final int NO = 19;
    public static final int NYG = 20;
    public static final int NYJ = 21;
    public static final int OAK = 22;
    public static final int PHI = 23;
    public static final int PIT = 24;
    public static final int SD = 25;
    public static final int SEA = 26;
    public static final int SF = 27;
    public static final int STL = 28;
    public static final int TB = 29;
    public static final int TEN = 30;
    public static final int WAS = 31;

    // team colors
    public static final int ATL_GRY = -4471606;
    /**
     * Several named colors share a value, such as BAL_PNK, BUF_RED, NE_RED, PIT_RED and TEN_RED.
     * The tables below repeat values as literals rather than naming these constants.
     */
    public static final int ATL_RED = -4323319;
    public static final int AZ_RED = -8126440;
    public static final int AZ_YEL = -16639;
    public static final int BAL_PNK = -2481880;
    public static final int BAL_PRP = -13819806;
    public static final int BAL_YEL = -2971071;
    public static final int BUF_BLU = -16755562;
    public static final int BUF_RED = -2481880;
    public static final int CAR_BLU = -16737831;
    public static final int CAR_SLV = -5919569;
    public static final int CHI_BLU = -16574417;
    public static final int CHI_ORG = -2137592;
    public static final int CIN_ORG = -1028573;
    public static final int CLE_BRN = -13625331;
    public static final int CLE_ORG = -891614;
    public static final int DAL_BLU = -16766372;
    public static final int DAL_SLV = -3286819;
    public static final int DEN_BLU = -16769198;
    public static final int DEN_ORG = -1026781;
    public static final int DET_BLU = -16749136;
    public static final int DET_SLV = -5592406;
    public static final int GB_GRN = -14598864;
    public static final int GB_YEL = -15858;
    public static final int HOU_BLU = -16636614;
    public static final int HOU_RED = -4448738;
    public static final int IND_BLU = -16762256;
    public static final int JAC_DGD = -6325972;
    public static final int JAC_GLD = -2645462;
    public static final int JAC_TEA = -16751242;
    public static final int KC_RED = -3079935;
    public static final int KC_YEL = -78585;
    public static final int MIA_DTE = -16754824;
    public static final int MIA_ORG = -687584;
    public static final int MIA_TEA = -16740713;
    public static final int MIN_PRP = -11590013;
    public static final int MIN_YEL = -14801;
    public static final int NE_BLU = -16766372;
    public static final int NE_RED = -2481880;
    public static final int NE_SLV = -5195844;
    public static final int NO_GLD = -3561096;
    public static final int NYG_BLU = -15458208;
    public static final int NYG_GRY = -5987164;
    public static final int NYG_RED = -4587520;
    public static final int NYJ_GRN = -16041698;
    public static final int OAK_SLV = -3880757;
    public static final int PHI_GRN = -16762040;
    public static final int PHI_GRY = -4471606;
    public static final int PIT_BLU = -16755813;
    public static final int PIT_GRY = -5129537;
    public static final int PIT_RED = -2481880;
    public static final int PIT_YEL = -15603;
    public static final int SD_DBL = -15587509;
    public static final int SD_LBL = -13002797;
    public static final int SD_YEL = -997352;
    public static final int SEA_DBL = -16766629;
    public static final int SEA_GRN = -10831278;
    public static final int SEA_LBL = -5065288;
    public static final int SF_GLD = -3563174;
    public static final int SF_RED = -5045758;
    public static final int STL_BLU = -16766372;
    public static final int STL_GLD = -3757962;
    public static final int TB_GRY = -5129537;
    public static final int TB_ORG = -34560;
    public static final int TB_RED = -2815478;
    public static final int TB_STL = -12896978;
    public static final int TEN_DBL = -16766372;
    public static final int TEN_LBL = -12282415;
    public static final int TEN_RED = -2481880;
    public static final int WAS_MRN = -11068386;
    public static final int WAS_YEL = -476416;

    /**
     * Main color per team in id order. The entries are literals, so editing a named constant
     * leaves this table unchanged. Most entries equal a constant, such as PRIMARY[ATL] == ATL_RED,
     * but the oak and pit entries match none.
     */
    public static final int[] PRIMARY = new int[]{

        -4323319, // atl
        -8126440, // az
        -13819806, // bal
        -16755562, // buf
        -16737831, // car
        -16574417, // chi
        -1028573, // cin
        -13625331, // cle
        -16766372, // dal
        -1026781, // den
        -16749136, // det
        -14598864, // gb
        -16636614, // hou
        -16762256, // ind
        -16751242, // jac
        -3079935, // kc
        -16740713, // mia
        -11590013, // min
        -16766372, // ne
        -3561096, // no
        -15458208, // nyg
        -16041698, // nyj
        -16777216, // oak
        -16762040, // phi
        -16777216, // pit
        -13002797, // sd
        -16766629, // sea
        -5045758, // sf
        -16766372, // stl
        -2815478, // tb
        -12282415, // ten
        -11068386 // was
    };

    /**
     * Second color per team in the same id order as PRIMARY; inserting or removing one entry
     * shifts the color of every later team.
     */
    public static final int[] SECONDARY = new int[]{

        -16777216, // atl
        -1, // az
        -1, // bal
        -2481880, // buf
        -16777216, // car
        -2137592, // chi
        -16777216, // cin
        -891614, // cle
        -1, // dal
        -16769198, // den
        -5592406, // det
        -15858, // gb
        -4448738, // hou
        -1, // ind
        -2645462, // jac
        -78585, // kc
        -687584, // mia
        -14801, // min
        -2481880, // ne
        -16777216, // no
        -4587520, // nyg
        -1, // nyj
        -3880757, // oak
        -4471606, // phi
        -15603, // pit
        -997352, // sd
        -10831278, // sea
        -3563174, // sf
        -3757962, // stl
        -34560, // tb
        -16766372, // ten
        -476416 // was
    };

    /**
     * Holds each id exactly once, in a listing order that differs from id order (KC is followed by
     * SD and STL before MIA). It is indexed by position, not by team id.
     */
    public static final int[] ALPHABET = new int[]{
        ATL, AZ, BAL, BUF, CAR, CHI,
        CIN, CLE, DAL, DEN, DET, GB,
        HOU, IND, JAC, KC, SD, STL,
        MIA, MIN, NE, NO, NYG, NYJ,
        OAK, PHI, PIT, SEA, SF, TB, TEN, WAS
    };

    /**
     * Lower-case codes by id; the drawable methods append these to their prefixes, so changing a
     * code changes which drawable is looked up.
     */
    public static final String[] STRS = new String[]{
        "atl", "az", "bal", "buf", "car", "chi",
        "cin", "cle", "dal", "den", "det", "gb",
        "hou", "ind", "jac", "kc", "mia", "min",
        "ne", "no", "nyg", "nyj", "oak", "phi",
        "pit", "sd", "sea", "sf", "stl", "tb",
        "ten", "was"};

    /**
     * City text by id; indexes 20 and 21, and 25 and 28, share text, so the city alone does not
     * identify a team, and StandingsView pairs it with NAMES.
     */
    public static final String[] FROM = new String[]{
        "Atlanta", "Arizona", "Baltimore", "Buffalo",
        "Carolina", "Chicago", "Cincinnati", "Cleveland",
        "Dallas", "Denver", "Detroit", "Green Bay", "Houston", "Indianapolis",
        "Jacksonville", "Kansas City", "Miami", "Minnesota", "New England",
        "New Orleans", "New York",
        "New York", "Oakland", "Philadelphia", "Pittsburgh", "Los Angeles", "Seattle",
        "San Francisco", "Los Angeles", "Tampa Bay", "Tennessee", "Washington"
    };

    /**
     * Nickname by id, shown after the FROM text in standings rows.
     */
    public static final String[] NAMES = new String[]{
        "Falcons", "Cardinals", "Ravens", "Bills",
        "Panthers", "Bears", "Bengals", "Browns",
        "Cowboys", "Broncos", "Lions", "Packers", "Texans",
        "Colts", "Jaguars", "Chiefs", "Dolphins", "Vikings",
        "Patriots", "Saints", "Giants",
        "Jets", "Raiders", "Eagles", "Steelers", "Chargers",
        "Seahawks", "49ers", "Rams", "Buccaneers", "Titans", "Redskins"
    };

    /**
     * Sixteen ids in four runs of four that follow DIVS divisions 3, 0, 1 and 2; together with AFC
     * it covers every id exactly once.
     */
    public static int[] NFC = new int[]{
        SF, SEA, STL, AZ, MIN, DET,
        GB, CHI, NYG, WAS, PHI, DAL,
        TB, CAR, NO, ATL
    };

    /**
     * The other sixteen ids, in runs of four matching DIVS divisions 6, 5, 4 and 7.
     */
    public static int[] AFC = new int[]{
        JAC, HOU, IND, TEN, NE, NYJ,
        BUF, MIA, PIT, BAL, CLE, CIN,
        DEN, KC, SD, OAK
    };

    /**
     * Background color per team in id order; it often equals SECONDARY but not always (bal and dal
     * differ), so the two tables are edited separately.
     */
    public static final int[] TEAM_BACKS = new int[]{
        -16777216, // atl
        -1, // az
        -16777216, // bal
        -2481880, // buf
        -16777216, // car
        -2137592, // chi
        -16777216, // cin
        -891614, // cle
        -3286819, // dal
        -16769198, // den
        -16777216, // det
        -15858, // gb
        -4448738, // hou
        -1, // ind
        -2645462, // jac
        -78585, // kc
        -16754824, // mia
        -14801, // min
        -5195844, // ne
        -16777216, // no
        -4587520, // nyg
        -1, // nyj
        -1, // oak
        -16777216, // phi
        -15603, // pit
        -15587509, // sd
        -5065288, // sea
        -3563174, // sf
        -3757962, // stl
        -34560, // tb
        -16766372, // ten
        -476416 // was
    };

    /**
     * Foreground color per team in id order; each entry is either -1 or the same team's PRIMARY
     * value, so a PRIMARY change may need a matching change here.
     */
    public static final int[] TEAM_FRONTS = new int[]{
        -1, // atl
        -8126440, // az
        -1, // bal
        -1, // buf
        -1, // car
        -1, // chi
        -1, // cin
        -1, // cle
        -16766372, // dal
        -1, // den
        -1, // det
        -14598864, // gb
        -1, // hou
        -16762256, // ind
        -1, // jac
        -3079935, // kc
        -1, // mia
        -11590013, // min
        -16766372, // ne
        -1, // no
        -1, // nyg
        -16041698, // nyj
        -16777216, // oak
        -1, // phi
        -16777216, // pit
        -1, // sd
        -16766629, // sea
        -1, // sf
        -16766372, // stl
        -1, // tb
        -1, // ten
        -11068386 // was
    };

    /**
     * A further color per team in id order, written as literals not tied to the tables above; oak
     * and pit hold the same value.
     */
    public static final int[] FADES = new int[]{
        -1373942, // atl
        -5242853, // az
        -11453776, // bal
        -16744477, // buf
        -13646337, // car
        -16235645, // chi
        -753052, // cin
        -10079716, // cle
        -16757078, // dal
        -684950, // den
        -16739862, // det
        -13278386, // gb
        -16497557, // hou
        -16756840, // ind
        -16744300, // jac
        -117965, // kc
        -16733002, // mia
        -9226049, // min
        -16760433, // ne
        -2374235, // no
        -14666596, // nyg
        -15707605, // nyj
        -12961222, // oak
        -16755610, // phi
        -12961222, // pit
        -8274201, // sd
        -16758366, // sea
        -1244670, // sf
        -16758369, // stl
        -60396, // tb
        -8341538, // ten
        -8116688 // was
    };

    /**
     * A category from 0 to 7 per team in id order, compared by postageOppo with a caller's
     * category. Teams whose entry is 0 (cle, jac and mia) can never get the alternate drawable,
     * because a category of 0 disables the match.
     */
    public static final int[] TEAM_COLOR_CATS = new int[]{
        2, 2, 4, 5, 1, 6, 7, 0, 5, 7, 1, 3,
        5, 5, 0, 2, 0, 4, 5, 6, 5, 3, 6, 3,
        6, 1, 5, 2, 5, 2, 1, 2
    };

    /**
     * Codes by id that equal STRS except at SD (lac) and STL (lar); the drawable methods use STRS,
     * so the two tables are not interchangeable.
     */
    public static final String[] TICKERS = new String[]{
        "atl",
        "az",
        "bal",
        "buf",
        "car",
        "chi",
        "cin",
        "cle",
        "dal",
        "den",
        "det",
        "gb",
        "hou",
        "ind",
        "jac",
        "kc",
        "mia",
        "min",
        "ne",
        "no",
        "nyg",
        "nyj",
        "oak",
        "phi",
        "pit",
        "lac",
        "sea",
        "sf",
        "lar",
        "tb",
        "ten",
        "was"
    };

    /**
     * Eight division labels indexed by DIVS values; TeamPersist sizes its standings array from
     * this length, one slot per division.
     */
    public static final String[] DIV_TEXTS = new String[]{
        "NFC North",
        "NFC East",
        "NFC South",
        "NFC West",
        "AFC North",
        "AFC East",
        "AFC South",
        "AFC West"
    };

    /**
     * Division index per team in id order. Each division 0 to 7 occurs exactly four times, which
     * divTeams and StandingRecords rely on when they fill arrays of four, so moving a team must
     * keep every count at four.
     */
    public static final int[] DIVS = new int[]{
        2,
        3,
        4,
        5,
        2,
        0,
        4,
        4,
        1,
        7,
        0,
        0,
        6,
        6,
        6,
        7,
        5,
        0,
        5,
        2,
        1,
        5,
        7,
        1,
        4,
        7,
        3,
        3,
        3,
        2,
        6,
        1
    };

    // the four teams of the given division
    public static int[] divTeams(int div) {

        // Sized for four because each division in DIVS has four members; a div outside 0 to 7
        // matches nothing and returns four zeros, which read as team 0.
        int[] out = new int[4];

        // Ids are scanned in ascending order, so members come back sorted by id; for example
        // divTeams(0) gives {5, 10, 11, 17}, which are CHI, DET, GB and MIN, with j as the next
        // free slot.
        for (int i = 0, j = 0; i < 32; i++) {

            if (DIVS[i] == div) {
                out[j] = i;
                j++;
            }
        }

        return out;
    }

    public static int postage(Context ctx, int team) {

        // Builds a name such as post_chi from STRS; getIdentifier returns 0 when the package has
        // no drawable of that name, so callers get 0 rather than an exception.
        String file = "post_" + Team.STRS[team];
        return ctx.getResources().getIdentifier(file, "drawable", ctx.getPackageName());
    }

    public static int postage2(Context ctx, int team) {

        // Same lookup with the post2_ prefix, which postageOppo picks for a category match.
        String file = "post2_" + Team.STRS[team];
        return ctx.getResources().getIdentifier(file, "drawable", ctx.getPackageName());
    }

    public static int postageOppo(Context ctx, int team, int cat) {

        // Chooses post2_ only when cat is nonzero and equals this team's TEAM_COLOR_CATS entry.
        // For example, postageOppo(ctx, CHI, 6) finds TEAM_COLOR_CATS[5] == 6 and looks up
        // post2_chi, while cat 0 always gives post_chi.
        String file = (cat != 0 && Team.TEAM_COLOR_CATS[team] == cat) ? "post2_" : "post_";
        file += Team.STRS[team];

        return ctx.getResources().getIdentifier(file, "drawable", ctx.getPackageName());
    }

    public static int maj(Context ctx, int team) {

        // The maj_ prefix plus the STRS code, resolved like postage and giving 0 when missing.
        String file = "maj_" + Team.STRS[team];
        return ctx.getResources().getIdentifier(file, "drawable", ctx.getPackageName());
    }

    public static int min(Context ctx, int team) {

        // The min_ prefix, resolved the same way; this method has no link to the MIN team
        // constant.
        String file = "min_" + Team.STRS[team];
        return ctx.getResources().getIdentifier(file, "drawable", ctx.getPackageName());
    }

}
