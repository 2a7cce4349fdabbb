/*
 * Stand-in for the Adfurikun SDK's rewarded-movie listener.
 */
package jp.tjkapp.adfurikunsdk.moviereward;

public interface AdfurikunMovieRewardListener {
    void onPrepareSuccess();

    void onStartPlaying(MovieData movieData);

    void onFinishedPlaying(MovieData movieData);

    void onFailedPlaying(MovieData movieData);

    void onAdClose(MovieData movieData);
}
