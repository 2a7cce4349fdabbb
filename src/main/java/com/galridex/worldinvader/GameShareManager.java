/*
 * Holds one pending share (title, text, URL and optional image path) for the activity given to
 * setActivity and sends it with ACTION_SEND, either through the system chooser or directly to an
 * installed app matched from a package list. setActivity must come before any share call, since
 * every path uses the activity, and it clears earlier content; setShareContent then fills it. An
 * image path is first tried as an asset copied into internal storage, then as a plain file path.
 * Either way the image goes out as a FileProvider URI with read permission granted to the
 * receiver.
 */
package com.galridex.worldinvader;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import com.galridex.gameengine.CommonFunction;
import com.galridex.gameengine.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class GameShareManager {
    // シングルトンインスタンス
    private static GameShareManager instance;

    private Activity activity;

    private String shareTitle;

    private String shareText;

    private String shareUrl;

    private String imagePath;

    private boolean initialized = false;

    private GameShareManager() {}

    /**
     * シングルトンインスタンスを返す
     */
    public static synchronized GameShareManager getInstance() {
        if (instance == null) {
            instance = new GameShareManager();
        }
        return instance;
    }

    /**
     * Also resets all content to empty strings, so a share right after it sends a single space as
     * its text.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
        this.shareTitle = "";
        this.shareText = "";
        this.shareUrl = "";
        this.imagePath = "";
    }

    public void setShareContent(String shareTitle, String shareText, String shareUrl, String imagePath) {
        this.shareTitle = shareTitle;
        this.shareText = shareText;
        this.shareUrl = shareUrl;
        this.imagePath = imagePath;
    }

    public void share() {
        // Reported before the chooser opens, regardless of what the user then picks.
        CommonFunction.onShareSuccess();

        String mimeType = "text/plain";
        File img = null;
        // An image is attached only when the path is non-null and not blank; a whitespace-only
        // path counts as no image.
        if (this.imagePath != null && !this.imagePath.trim().equals("") && !this.imagePath.isEmpty()) {
            mimeType = "image/*";
            img = exportAssetFile(this.imagePath);
            if (img == null) {
                // The asset copy failed, so the path is taken as a file on disk, as given.
                img = new File(this.imagePath);
            }
        }

        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType(mimeType);
        // パーミッション付与
        sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // Text and URL are joined by one space: shareText "Hi" and shareUrl "u" give "Hi u".
        String sendBody = this.shareText + " " + this.shareUrl;
        sendIntent.putExtra(Intent.EXTRA_TEXT, sendBody);
        if (img != null) {
            Log.d("GameShare", "shareImage " + img.toString());
            // getUriForFile with this authority turns the file into a content URI that the
            // receiver reads through the granted permission.
            sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "com.galridex.worldinvader.GameShare", img));
        }

        activity.startActivity(Intent.createChooser(sendIntent, this.shareTitle));
    }

    public void shareToFacebook() {
        String[] packages = new String[] {
            "com.facebook.katana"
        };
        shareViaApps(packages);
    }

    public void shareToLine() {
        String[] packages = new String[] {
                "jp.naver.line.android"
        };
        shareViaApps(packages);
    }

    public void shareToGmail() {
        String[] packages = new String[] {
                "android.gm"
        };
        shareViaApps(packages);
    }

    public void shareToTwitter() {
        String[] packages = new String[] {
                "com.twitter.android",
                "com.twidroid",
                "com.handmark.tweetcaster",
                "com.thedeck.android"
        };
        // Only the first package is used for the store fallback when none of them is installed.
        shareViaApps(packages);
    }

    private void shareViaApps(String[] packages) {
        try {
            String mimeType = "text/plain";
            File img = null;
            if (this.imagePath != null && !this.imagePath.trim().equals("") && !this.imagePath.isEmpty()) {
                mimeType = "image/*";
                img = exportAssetFile(this.imagePath);
                if (img == null) {
                    img = new File(this.imagePath);
                }
            }

            // A null result means no listed package handles ACTION_SEND for this MIME type.
            Intent intent = findShareIntent(packages, mimeType);
            if (intent == null) {
                intent = new Intent(Intent.ACTION_VIEW);
                // With no match, this opens the store page of the first listed package instead and
                // reports no share.
                intent.setData(Uri.parse("market://details?id=" +  packages[0]));
                activity.startActivity(intent);

            } else {
                // Reported only when a matching app was found.
                CommonFunction.onShareSuccess();
                String sendBody = this.shareText + " " + this.shareUrl;
                intent.putExtra(Intent.EXTRA_TEXT, sendBody);
                if (img != null) {
                    Log.d("GameShare", "shareImage " + img.toString());
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, "com.galridex.worldinvader.GameShare", img));
                }
                activity.startActivity(intent);
            }

        } catch (Exception e) {
            // Any failure, such as no activity able to handle the intent, is only printed; the
            // caller gets no signal.
            e.printStackTrace();
        }
    }

    private File exportAssetFile(String filename) {
        // The copy keeps the asset's name under the internal files directory and overwrites an
        // earlier copy there.
        File img = new File(activity.getFilesDir(), filename);
        InputStream is;
        try {
            is = activity.getAssets().open(filename);
            try {
                // FileOutputStream does not create parent directories, so a name with a missing
                // subdirectory fails here and ends in null.
                FileOutputStream os = new FileOutputStream(img);
                try {
                    int len;
                    byte[] buffer = new byte[1024];
                    // read returns -1 at end of stream, which ends the loop; each pass writes only
                    // the len bytes actually read.
                    while ((len = is.read(buffer)) > 0) {
                        os.write(buffer, 0, len);
                    }
                } finally {
                    os.close();
                }
            } catch (Throwable t) {
                // 入力ストリームを閉じてから再送出
                is.close();
                // A rethrown IOException lands in the outer catch and becomes null.
                throw t;
            }
            try {
                is.close();
            } catch (IOException e) {
                // A failure to close the input discards an otherwise complete copy and returns
                // null.
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return img;
    }

    private Intent findShareIntent(String[] packages, String mimeType) {
        Intent out = new Intent(Intent.ACTION_SEND);
        out.setType(mimeType);
        final PackageManager pm = this.activity.getPackageManager();
        // Lists every activity that accepts ACTION_SEND with this MIME type.
        List<ResolveInfo> matches = pm.queryIntentActivities(out, 0);

        for (ResolveInfo info : matches) {
            for (int i = 0; i < packages.length; i++) {
                // Matching uses contains, so a package name only needs to include an entry; the
                // first match in query order wins, not the first entry in packages.
                if (info.activityInfo.packageName.contains(packages[i])) {
                    // Pinning the class sends the intent straight to that app, skipping the
                    // chooser.
                    out.setClassName(info.activityInfo.packageName, info.activityInfo.name);
                    // パーミッション付与
                    out.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    return out;
                }
            }
        }
        return null;
    }
}
