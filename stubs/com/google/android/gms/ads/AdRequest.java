// Stand-in for the ads SDK's AdRequest: an empty request, built as the SDK's builder builds it.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
