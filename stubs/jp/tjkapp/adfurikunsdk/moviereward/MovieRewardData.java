/*
 * Stand-in for the Adfurikun SDK's rewarded-movie data.
 */
package jp.tjkapp.adfurikunsdk.moviereward;

public class MovieRewardData extends MovieData {}
