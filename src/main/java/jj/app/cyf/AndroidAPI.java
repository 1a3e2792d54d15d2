package jj.app.cyf;

/**
 * What the game asks of the phone it runs on: ads and the outside pages it links to.
 */
public interface AndroidAPI {
    void showAdmobInterstitialAd();
    void loadAdmobInterstitialAd();
    void openGalaxyWars();
    void openFbPage();
    void openTwitter();
    void openMoreGames();
}
