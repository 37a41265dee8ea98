// Stand-in for the ad service, which is not rebuilt here: it keeps the ad unit settings and loads nothing.
package unnamed;

public class AdConfig {
    public String admobId;
    public String facebookId;
    public String extraId;
    public String extraKey;
    public boolean interstitial;
}
