package canvas.project1.otra;

public class Config {

    private static final String VOL_URL_DEBUG = "http://203.0.113.13/vol";
    private static final String VOL_URL_PROD = "http://app-server.example/vol";

    public static String volUrl() {
    return VOL_URL_PROD;
    }

}
