// Stand-in for the Google Mobile Ads ad request (renamed AdRequest; HomeFragment imports it too, the app side may add members).
package unnamed;

public class AdRequest implements AdRequestData {
    public Spec spec;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    static class Spec {
        Request request;
    }

    static class Request {
        Settings settings;
        String adUnitId;
    }

    static class Settings {
        AdFormatType format;
    }
}
