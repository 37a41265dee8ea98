// Stand-in for the ad service, which is not rebuilt here: with no ad to show, the banner slot stays empty.
package unnamed;

import android.app.Activity;
import android.widget.RelativeLayout;

public class BannerAdHelper {

    public BannerAdHelper(Activity activity, AdConfig config, RelativeLayout container) {
    }

    public void load() {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
