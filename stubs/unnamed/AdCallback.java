// Stand-in for the ad service, which is not rebuilt here: called when an ad is done with.
package unnamed;

public interface AdCallback {
    void onComplete();
}
