/*
 * Stand-in for the Adfurikun SDK's movie data passed to the listener.
 */
package jp.tjkapp.adfurikunsdk.moviereward;

public class MovieData {
    public String adnetworkKey;
    public String adnetworkName;
}
