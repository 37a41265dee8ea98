// Stand-in for the ad service, which is not rebuilt here: with no ad to show, show() hands straight on.
package unnamed;

import android.app.Activity;

public class InterstitialAdHelper {

    public InterstitialAdHelper(Activity activity, AdConfig config) {
    }

    public void load() {
    }

    public void show(AdCallback callback) {
        callback.onComplete();
    }

    public void destroy() {
    }
}
