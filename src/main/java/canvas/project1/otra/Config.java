package canvas.project1.otra;

public class Config {

    private static final String VOL_URL_DEBUG = "http://203.0.113.13/vol";
    private static final String VOL_URL_PROD = "https://app-server.example/vol";

    /**
     * The system property "vol.url" points the app at another backend, such as the stand-in on this
     * machine; without it the production URL stands.
     */
    public static String volUrl() {
        return System.getProperty("vol.url", VOL_URL_PROD);
    }

}
