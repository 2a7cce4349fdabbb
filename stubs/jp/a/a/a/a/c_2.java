/*
 * Stand-in for the Smaad video SDK's listener (obfuscated library name, kept as called).
 */
package jp.a.a.a.a;

public interface c_2 {
    void onSmaAdVideoInitEnd();

    void onSmaAdVideoInitError(int error);

    void onSmaAdVideoReady();

    void onSmaAdVideoError(int error);

    void onSmaAdVideoStart();

    void onSmaAdVideoComplete(String adId);

    void onSmaAdVideoStop();

    void onSmaAdEndcardClosed();
}
