/*
 * Lists one category's themes as thumbnail rows and sends each tap through an ad step before the
 * theme bundle is downloaded and installed. Already-downloaded themes go through
 * showInterstitialAd and others through showRewardedAd; both end in downloadTheme or
 * startDownload, which fetch the zip into app-private storage. Completion then runs
 * onDownloadFinished, which calls unzipTheme; that extracts the bundle, saves the part paths and
 * opens ZWCustomWallpaperActivity. These steps share selectedPosition, set on click, along with
 * downloadedNames, which is seeded from disk in the constructor, and themeDir, which the download
 * methods set and unzipTheme reads.
 */
package app.theme;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import downloader.DownloadCallback;
import downloader.DownloadError;
import downloader.DownloadProgress;
import downloader.DownloadStartListener;
import downloader.DownloadPauseListener;
import downloader.DownloadProgressListener;
import downloader.Downloader;

import app.wallpaper.Analytics;
import app.wallpaper.CategoryPrefs;
import app.wallpaper.WallpaperConstants;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWCustomWallpaperActivity;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.helper.LanguageHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import downloader.DownloadCancelListener;

import app.ads.AdManager;

import adcallback.AdCallback;
import app.ads.listener.RewardAdListener;

import consent.AdState;

import theme.ThemeData;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;

/**
 * Rows come from a raw list whose elements are cast to ThemeData wherever they are read.
 */
public class ThemeAdapter extends RecyclerView.Adapter {


    /**
     * Appended to every storage path built here and passed to the wallpaper screen as
     * "selectCatName".
     */
    String categoryName;
    /**
     * Passed unchanged to the wallpaper screen as "selectCatPostion"; nothing else here reads it.
     */
    int categoryPosition;
    /**
     * Set by startDownload or downloadTheme, and unzipTheme builds every part path from it, so one
     * of those must run before unzipTheme.
     */
    File themeDir;
    private  final Activity activity;
    private final ArrayList themes;
    /**
     * Holds the theme folder names found on disk; it decides badge visibility in onBindViewHolder
     * and which ad path onItemClick takes.
     */
    private final ArrayList downloadedNames;
    /**
     * Stays -1 until the first tap; the download, unzip and launch steps read this index rather
     * than a passed position.
     */
    private int selectedPosition = -1;
    private final ArrayList zipPaths;
    /**
     * Built non-cancelable, so only the download callbacks can close it.
     */
    private final ProgressDialog progressDialog;
    CategoryPrefs prefs;
    /**
     * Set only in onUserEarnedReward, read in onAdDismissed and cleared before each rewarded ad is
     * requested.
     */
    boolean rewardEarned=false;

    // ---------------- ADAPTER ----------------
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme, parent, false);
        return new ThemeViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // Defers to the base adapter, which returns RecyclerView.NO_ID, so rows have no stable
        // ids.
        return super.getItemId(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports its own view type, so a recycled holder is only handed back to
        // the same position.
        return position;
    }

    /**
     * Besides storing its arguments, the constructor scans the category folder on disk to seed
     * downloadedNames before any row is bound.
     */
    public ThemeAdapter(String categoryName, int categoryPosition, ArrayList themes, Activity activity) {
        this.activity = activity;
        this.themes = themes;
        this.categoryPosition = categoryPosition;
        this.categoryName = categoryName;
         downloadedNames = new ArrayList();
         zipPaths = new ArrayList();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait");
        // unzipTheme writes the chosen theme's part paths into this store.
        this.prefs = CategoryPrefs.getInstance(activity);

        // Define the path to your parent folder (categoryName)
        String categoryPath = File.separator + "data" + File.separator + "data" + File.separator + activity.getPackageName() + File.separator + activity.getResources().getString(R.string.folder_name) + File.separator + categoryName;
        // For a category "Nature" this resolves to /data/data/<package>/<folder_name
        // string>/Nature.
        File categoryFolder = new File(categoryPath);

        // With no folder, downloadedNames stays empty, so every row shows its badge and every tap
        // takes the rewarded-ad path.
        if (categoryFolder.exists()) {
            // Get a list of all the files and folders in the category folder
            File[] fileList = categoryFolder.listFiles();

            // listFiles returns null when the path cannot be read as a directory, which is why the
            // loop is guarded.
            if (fileList != null) {
                // A subfolder "tiger" puts "tiger" into downloadedNames, which matches themes
                // whose getGameObjectName is "tiger"; plain files at this level are ignored.
                for (File file : fileList) {
                    // Check if the file is a directory (subfolder)
                    if (file.isDirectory()) {
                        // If it's a directory, add the name to the downloadedNames list
                        downloadedNames.add(file.getName());
                        Log.d("SubfolderList", file.getName() + " in category: " + categoryName);

                        // Now, list the files in the subfolder
                        File[] subFiles = file.listFiles();
                        if (subFiles != null) {
                            for (File subFile : subFiles) {
                                // Check if the file is a .zip file
                                if (subFile.isFile() && subFile.getName().endsWith(".zip")) {
                                    Log.d("ZipFileFound", "Zip file found: " + subFile.getAbsolutePath());
                                    // Only zip files directly inside a theme subfolder are
                                    // collected; deeper levels are not searched.
                                    zipPaths.add(subFile.getAbsolutePath());  // Add the path to zipPaths
                                }
                            }
                        } else {
                            Log.d("SubfolderList", "No files found in subfolder: " + file.getName());
                        }
                    }
                }
            } else {
                Log.d("SubfolderList", "No subfolders found in the category: " + categoryName);
            }
        } else {
            Log.d("FolderList", "Category folder does not exist: " + categoryName);
        }
    }


    /**
     * Download step used by the rewarded-ad path; it guards the activity state and
     * selectedPosition before building the same folder and URL as downloadTheme.
     */
    private void startDownload() {
        // Callbacks show a dialog and toasts on this activity, so nothing starts once it is
        // finishing.
        if (activity != null && !activity.isFinishing()) {
            // Returns when no row has been tapped yet, since selectedPosition is still -1.
            if (selectedPosition < 0 || selectedPosition >= themes.size()) return;

            // The path has the form /data/data/<package>/<appName>/<category>/<gameObjectName>,
            // which is also the folder onDownloadFinished and unzipTheme work in.
            String downloadFolderPath = File.separator + "data" + File.separator + "data" + File.separator + activity.getPackageName() + File.separator + WallpaperConstants.appName + File.separator +
                    categoryName + File.separator + ((ThemeData) themes.get(selectedPosition)).getGameObjectName();

            themeDir = new File(downloadFolderPath);
            // The target folder must exist before Downloader writes the bundle into it.
            if (!themeDir.exists()) themeDir.mkdirs();

            // When offline only a toast is shown, and the folder created above stays empty.
            if (WallpaperConstants.Companion.isInternetAvailable(activity)) {
                try {
                    // The source URL is the themeBundlePath prefix plus the bundle name. The file is
                    // saved under that same bundle name in the theme folder, which is where
                    // onDownloadFinished looks for it.
                    Downloader.download(
                            MyApp.getAppInstance().themeBundlePath + ((ThemeData) themes.get(selectedPosition)).getThemeBundle(),
                            downloadFolderPath,
                            ((ThemeData) themes.get(selectedPosition)).getThemeBundle()
                    ).build()
                            .setOnStartOrResumeListener(() ->  showProgress())
                            .setOnPauseListener(ThemeAdapter::onDownloadPause)
                            .setOnCancelListener(() -> { })
                            .setOnProgressListener(ThemeAdapter::onProgressUpdate)
                            .start(new DownloadCallback() {
                                @Override
                                public void onError(DownloadError error) {
                                    // Skips the toast when the activity is already closing.
                                    if (activity.isFinishing()) return;
                                    if (progressDialog.isShowing()) progressDialog.dismiss();
                                    Toast.makeText(activity, "Download failed: " + error.getErrorMessage(), Toast.LENGTH_LONG).show();

                                }

                                @Override
                                public void onDownloadComplete() {
                                    try {
                                        // selectedPosition is read when the download completes,
                                        // not when it started, and any exception from the install
                                        // step is swallowed here.
                                        if (activity.isFinishing()) return;
                                        if (progressDialog.isShowing()) progressDialog.dismiss();
                                        onDownloadFinished(((ThemeData) themes.get(selectedPosition)).getGameObjectName());


                                    } catch (Exception e) {
                                    }
                                }
                            });
                } catch (Exception e) {
                    // When building or starting the download throws, the dialog is closed and no
                    // message is shown.
                    Dialog dialog = progressDialog;
                    if (dialog != null && dialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            } else {
                Toast.makeText(activity, "Internet not available", Toast.LENGTH_LONG).show();
            }
        }
    }



    /**
     * Runs from the downloader's start-or-resume listener and shows the dialog only while the
     * activity is alive.
     */
    private void showProgress() {
        if (progressDialog != null && !activity.isFinishing())
            progressDialog.show();
    }

    /**
     * Empty handlers passed by method reference, so pause and progress events have no effect.
     */
    private static void onDownloadPause() {
    }

    private static void onProgressUpdate(DownloadProgress progress) {
    }



    // ---------------- ON CLICK ----------------
    private void onItemClick(int position, ThemeViewHolder holder, View view) {

        // Stored before any ad is shown, because the ad and download callbacks look the theme up
        // through this field.
        this.selectedPosition = position;
        MyApp.getAppInstance().zipStyleHomeKey = "";
        // Thumbnail URL is the small-thumbnail base path followed by the theme's thumbnail file
        // name.
        WallpaperConstants.wallpaperCatchPathKey = MyApp.getAppInstance().themeThumbSmallPath + ((ThemeData) themes.get(position)).getThumnailSmall();
        // A theme whose folder name is in downloadedNames gets the interstitial flow; every other
        // theme gets the rewarded flow.
        if (downloadedNames.contains(((ThemeData) themes.get(position)).getGameObjectName())) {
            holder.badgeImage.setVisibility(View.INVISIBLE);
            showInterstitialAd();
        } else {
            // Premium and free themes take the same steps here: hide the badge, rebind all rows
            // and request the rewarded ad.
            if (((ThemeData) themes.get(position)).isPreimum().equals("1")) {
                holder.badgeImage.setVisibility(View.INVISIBLE);
                // Rebinding every row reapplies the badge rules in onBindViewHolder.
                notifyDataSetChanged();
                showRewardedAd(position);
            } else {
                holder.badgeImage.setVisibility(View.INVISIBLE);
                notifyDataSetChanged();
                showRewardedAd(position);

            }
        }
    }

    // ---------------- POST DOWNLOAD ----------------


    private void onDownloadFinished(String gameObjectName) {
        // Recording the name makes later binds hide this row's badge and sends later taps through
        // the interstitial flow.
        downloadedNames.add(gameObjectName);
        // The bundle is extracted into the same folder the zip was downloaded to.
        String downloadFolder = File.separator + "data" + File.separator + "data" + File.separator + activity.getPackageName() + File.separator + WallpaperConstants.appName + File.separator + categoryName + File.separator + ((ThemeData) themes.get(selectedPosition)).getGameObjectName();
        String extractTo = File.separator + "data" + File.separator + "data" + File.separator + activity.getPackageName() + File.separator + WallpaperConstants.appName + File.separator + categoryName + File.separator + ((ThemeData) themes.get(selectedPosition)).getGameObjectName();
        // The zip's file name equals the bundle name that the download methods passed to
        // Downloader as the output name.
        unzipTheme(downloadFolder + File.separator + ((ThemeData) themes.get(selectedPosition)).getThemeBundle(), extractTo, gameObjectName);



    }

    /**
     * The "inter_home_show" setting, default "1", selects between a time-gated ad, an
     * every-second-tap ad, or none; each branch ends in downloadTheme.
     */
    private void showInterstitialAd() {
        SlideshowPrefs prefs = SlideshowPrefs.Companion.open(activity);
        String mode = prefs.getString("inter_home_show", "1");

        if ("1".equals(mode)) {
            // Holds the time the last interstitial was shown, dismissed or failed; 0 means one is
            // allowed at once.
            long savedTime = CategoryPrefs.getInstance(activity)
                    .getLong("saved_time_interval", 0L);
            long now = System.currentTimeMillis();

            // With a saved time of 100000 and the default 35000 interval, a tap at 140000 passes
            // because 135000 < 140000, while a tap at 120000 skips the ad and downloads directly.
            if (savedTime + SlideshowPrefs.Companion.open(activity)
                    .getLong("time_interval", 35000L) < now) {
                Analytics.logEvent("AdClick");

                AdManager.getInstance().showInterstitial(
                        activity,
                        MyApp.interstitialIdPrimary,
                        MyApp.interstitialIdSecondary,
                        new AdCallback() {

                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                Analytics.logEvent("AdClick");
                            }
                            @Override
                            public void onAdShown() {
                                super.onAdShown();
                                // Shown, failed and dismissed all restamp the time, so the next
                                // interval is counted from the latest ad event.
                                CategoryPrefs.getInstance(activity).putLong("saved_time_interval", System.currentTimeMillis());
                            }
                            @Override
                            public void onAdFailedToShow(AdError adError) {
                                super.onAdFailedToShow(adError);
                                Analytics.logEvent("AdClose");
                                CategoryPrefs.getInstance(activity).putLong("saved_time_interval", System.currentTimeMillis());

                            }

                            @Override
                            public void onAdDismissed() {
                                super.onAdDismissed();
                                Analytics.logEvent("AdClose");
                                CategoryPrefs.getInstance(activity).putLong("saved_time_interval", System.currentTimeMillis());
                                // In this branch only dismissal continues to the download.
                                downloadTheme();
                            }

                        }
                );
            } else {
                downloadTheme();
            }
        } else if ("2".equals(mode) || "3".equals(mode)) {
            Analytics.logEvent("AdClick");

            // The interstitial is shown on every second click
            AdState.getInstance().m_thmx_cnt++;

            if (AdState.getInstance().m_thmx_cnt % 2 == 0) {
                AdManager.getInstance().showInterstitial(
                        activity,
                        MyApp.interstitialIdPrimary,
                        MyApp.interstitialIdSecondary,
                        new AdCallback() {
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                Analytics.logEvent("AdClick");
                            }

                            @Override
                            public void onAdDismissed() {
                                super.onAdDismissed();
                                Analytics.logEvent("AdClose");
                                // Only dismissal restamps the time and continues to the download
                                // in this branch.
                                CategoryPrefs.getInstance(activity).putLong(
                                        "saved_time_interval",
                                        System.currentTimeMillis()
                                );
                                downloadTheme();
                            }

                            @Override
                            public void onAdFailedToShow(AdError adError) {
                                super.onAdFailedToShow(adError);
                                Analytics.logEvent("AdClose");
                            }
                        }
                );
            } else {
                downloadTheme();
            }
        } else {
            // Any other mode value goes straight to the download.
            downloadTheme();
        }
    }

    @Override
    public int getItemCount() {
        return themes.size();
    }
    /**
     * Download step used by the interstitial path; unlike startDownload it has no range check, so
     * selectedPosition must already point at a valid row.
     */
    public void downloadTheme() {
        // Logged on every call, including the paths where no ad was shown.
        Analytics.logEvent("AdClose");
        String downloadFolderPath = File.separator + "data" + File.separator + "data" + File.separator + activity.getPackageName() + File.separator + WallpaperConstants.appName + File.separator +
                categoryName + File.separator + ((ThemeData) themes.get(selectedPosition)).getGameObjectName();

        themeDir = new File(downloadFolderPath);
        if (!themeDir.exists()) themeDir.mkdirs();

        if (WallpaperConstants.Companion.isInternetAvailable(activity)) {
            Downloader.download(
                            MyApp.getAppInstance().themeBundlePath + ((ThemeData) themes.get(selectedPosition)).getThemeBundle(),
                            downloadFolderPath,
                            ((ThemeData) themes.get(selectedPosition)).getThemeBundle()
                    ).build().setOnStartOrResumeListener(new DownloadStartListener() {
                        @Override
                        public void onStart() {
                            // Also checks isDestroyed, because showing a dialog on a destroyed
                            // activity fails.
                            if (!activity.isFinishing() && !activity.isDestroyed())
                                progressDialog.show();
                        }
                    })
                    .setOnPauseListener(new DownloadPauseListener() {
                        @Override
                        public void onPause() {
                        }
                    })
                    .setOnCancelListener(new DownloadCancelListener() {
                        public void onCancel() { }
                    })
                    .setOnProgressListener(new DownloadProgressListener() {
                        @Override
                        public void onProgress(DownloadProgress progress) {
                        }
                    })
                    .start(new DownloadCallback() {
                        @Override
                        public void onError(DownloadError error) {
                            if (activity.isFinishing()) return;
                            if (progressDialog.isShowing()) progressDialog.dismiss();
                            Toast.makeText(activity, "Download failed: " + error.getErrorMessage(), Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onDownloadComplete() {
                            // Closes the dialog before the install step starts extracting and
                            // launches the next screen.
                            progressDialog.dismiss();
                            downloadedNames.add(((ThemeData) themes.get(selectedPosition)).getGameObjectName());
                            onDownloadFinished(((ThemeData) themes.get(selectedPosition)).getGameObjectName());
                        }
                    });
        } else {
            Toast.makeText(activity, "Internet not available", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder only ever creates ThemeViewHolder.
        ThemeViewHolder holder = (ThemeViewHolder) viewHolder;
        // Premium and free themes get the same visible badge and drawables; only the downloaded
        // check below hides it.
        if(((ThemeData)themes.get(position)).isPreimum().equals("1")){
            holder.badgeImage.setVisibility(View.VISIBLE);
            holder.badgeImage.setImageDrawable(activity.getDrawable(R.drawable.ic_badge));
            holder.badgeImage.setBackground(activity.getDrawable(R.drawable.bg_badge));
        }
        else{
            holder.badgeImage.setVisibility(View.VISIBLE);
            holder.badgeImage.setImageDrawable(activity.getDrawable(R.drawable.ic_badge));
            holder.badgeImage.setBackground(activity.getDrawable(R.drawable.bg_badge));
        }
        // Glide fetches the same thumbnail URL that onItemClick stores in wallpaperCatchPathKey.
        com.bumptech.glide.Glide.with(activity).load(MyApp.getAppInstance().themeThumbSmallPath + ((ThemeData) themes.get(position)).getThumnailSmall()).into(holder.previewImage);



        // The lambda captures this bind's position and holder, which onItemClick uses for the
        // click.
        holder.previewImage.setOnClickListener(view -> onItemClick(position, holder, view));

        Log.i("viewAllSavedDataMain",downloadedNames.toString());
        try{
            // Hides the badge for themes already present on disk; a failure here is only logged.
            if(downloadedNames.contains(((ThemeData)themes.get(position)).getGameObjectName())){
                holder.badgeImage.setVisibility(View.INVISIBLE);

            }}
        catch (Exception e){
            Log.e("viewAllSavedDataMain",e.getMessage());
        }


    }



    public static class ThemeViewHolder extends RecyclerView.ViewHolder {
        ImageView previewImage;
        /**
         * Public because callers outside the holder toggle this badge on click and bind.
         */
        public ImageView badgeImage;

        public ThemeViewHolder(View view) {
            super(view);
            previewImage = view.findViewById(R.id.preview_image);
            badgeImage = view.findViewById(R.id.badge_image);
        }
    }




    /**
     * Shows a rewarded ad before startDownload, unless the "reward_template" setting is missing or
     * "0", in which case it downloads at once.
     */
    public void showRewardedAd(int position) {
        if (activity == null || activity.isFinishing()) return;
        SlideshowPrefs prefs = SlideshowPrefs.Companion.open(activity);
        String rewardTemplate = prefs.getString("reward_template", "1");
        if (rewardTemplate == null || rewardTemplate.equals("0")) {
            Analytics.logEvent("AdClose");
            startDownload();
            return;
        }

        try {
            Analytics.logEvent("AdClick");
            // selectedPosition is checked here, while the position argument is used only to clear
            // the premium flag after a reward.
            if (selectedPosition < 0 || selectedPosition >= themes.size()) return;

            // Only a reward earned during this ad unlocks the theme.
            rewardEarned = false;
            // The download waits for onAdDismissed or onAdFailedToShow; if the ad closes without a
            // reward, nothing downloads.
            AdManager.getInstance().showRewarded(
                    activity,
                    MyApp.rewardedIdPrimary,
                    MyApp.rewardedIdSecondary,
                    new RewardAdListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            if (activity == null || activity.isFinishing()) return;
                            // Only recorded; the download waits until the ad is closed.
                            rewardEarned = true;
                        }

                        @Override
                        public void onAdDismissed() {
                            if (activity == null || activity.isFinishing()) return;
                            // The download starts only after the ad closes and a reward has been
                            // earned for this ad; rewardEarned is cleared before each ad is shown.
                            if (rewardEarned) {
                                // Clears the premium flag on the in-memory item only, then rebinds
                                // the rows.
                                Analytics.logEvent("AdClose");
                        ((ThemeData) themes.get(position)).setPreimum("0");
                                notifyDataSetChanged();
                                startDownload();
                            }

                        }

                        @Override
                        public void onAdFailedToShow(int errorCode) {
                            // A failed ad still leads to the download.
                            if (activity == null || activity.isFinishing()) return;
                            Analytics.logEvent("AdClose");
                            // As when showing throws: with no ad to show, the theme downloads.
                            startDownload();
                        }
                    }
            );

        } catch (Exception e) {
            // Any exception while requesting the ad also falls back to the download.
            startDownload();
        }
    }



    /**
     * Extracts the bundle, points the wallpaper part paths at the extracted files, saves them, and
     * opens the wallpaper screen; any failure only shows a toast.
     */
    public void unzipTheme(String filePath, String extractTo, final String gameObjectName) {
        // Entries are copied in 1024-byte reads, so a 2500-byte entry takes reads of 1024, 1024
        // and 452 bytes.
        byte[] buffer = new byte[1024];

        try {
            File zipFile = new File(filePath);
            File destDir = new File(extractTo);
            // The folder exists after a download, but it is created here in case it does not.
            if (!destDir.exists()) destDir.mkdirs();

            ZipInputStream zipInputStream = new ZipInputStream(zipFile.toURI().toURL().openStream());
            ZipEntry zipEntry = zipInputStream.getNextEntry();
            // Canonical paths resolve ".." and links, so the containment check below compares real
            // locations.
            String destDirPath = destDir.getCanonicalPath();

            while (zipEntry != null) {
                File newFile = new File(destDir, zipEntry.getName());
                String newFilePath = newFile.getCanonicalPath();
                // With the folder at /x/theme, an entry "../a.png" resolves to /x/a.png and is
                // rejected; the added separator also stops /x/theme2 from passing as inside
                // /x/theme.
                if (!newFilePath.equals(destDirPath) && !newFilePath.startsWith(destDirPath + File.separator)) {
                    zipInputStream.close();
                    throw new IOException("Entry is outside of the target dir: " + zipEntry.getName());
                }

                if (!zipEntry.isDirectory()) {
                    // Creates parent folders so entries nested in subfolders can be written.
                    new File(newFile.getParent()).mkdirs();
                    FileOutputStream fileOutputStream = new FileOutputStream(newFile);
                    int length;
                    while ((length = zipInputStream.read(buffer)) > 0) {
                        fileOutputStream.write(buffer, 0, length);
                    }
                    fileOutputStream.close();
                } else {
                    newFile.mkdirs();
                }
                zipInputStream.closeEntry();
                // The next entry is fetched before the path keys are set; the loop ends when
                // getNextEntry returns null.
                zipEntry = zipInputStream.getNextEntry();


                // The keys depend only on themeDir and gameObjectName, so each file entry assigns
                // the same values; an archive with only folders leaves them as they were.
                if (!newFile.isDirectory()) {
                    WallpaperConstants.wallpaperCatchPathKey = MyApp.getAppInstance().themeBundlePath + ((ThemeData) themes.get(selectedPosition)).getThemeBundle();
                    // Each part is expected at <themeDir>/<prefix><name>/<prefix><name>.<ext>; for
                    // gameObjectName "tiger" the wallpaper is bg_tiger/bg_tiger.jpg.
                    WallpaperConstants.wallpaperPathKey = themeDir.getAbsolutePath() + File.separator + "bg_" + gameObjectName + File.separator + "bg_" + gameObjectName + ".jpg";
                    WallpaperConstants.rowPathKey = themeDir.getAbsolutePath() + File.separator + "main_" + gameObjectName + File.separator + "main_" + gameObjectName + ".png";
                     WallpaperConstants.zipPathKey = themeDir.getAbsolutePath() + File.separator + "locate_" + gameObjectName + File.separator + "lockate_" + gameObjectName + ".png";
                     WallpaperConstants.leftPathKey = themeDir.getAbsolutePath() + File.separator + "left_" + gameObjectName + File.separator + "left_" + gameObjectName + ".png";
                     WallpaperConstants.rightPathKey = themeDir.getAbsolutePath() + File.separator + "right_" + gameObjectName + File.separator + "right_" + gameObjectName + ".png";
                }
            }

            // Saves the chosen paths to CategoryPrefs for the wallpaper screen to read.
            prefs.putString("theme_row_selected", WallpaperConstants.rowPathKey);
            prefs.putString("theme_zip_selected", WallpaperConstants.zipPathKey);
            prefs.putString("theme_wallpaper_selected", WallpaperConstants.wallpaperPathKey);
            prefs.putString("theme_left_selected", WallpaperConstants.leftPathKey);
            prefs.putString("theme_right_selected", WallpaperConstants.rightPathKey);
            // Flags that the row, zip and background parts have been chosen from a theme.
            LanguageHelper.setBoolean(activity, "is_theme_row_select", Boolean.TRUE);
            LanguageHelper.setBoolean(activity, "is_theme_zip_select", Boolean.TRUE);
            LanguageHelper.setBoolean(activity, "is_theme_bg_select", Boolean.TRUE);

            WallpaperConstants.isLoading = false;
            WallpaperConstants.isSyncing = false;
           // Tells the app-wide state which screen and package tag the next screen is opened
           // under.
           MyApp.getAppInstance().fromApiKey = "HOME_SCREEN";
            MyApp.getAppInstance().packageTag = "CUSTOM_WALLPAPER";

            Log.d("MEDIA_CHECK", "------------theme data------------- ");
            Log.d("MEDIA_CHECK", "--> selected row path --> " + WallpaperConstants.rowPathKey);
            Log.d("MEDIA_CHECK", "--> selected zip path --> " + WallpaperConstants.zipPathKey);
            Log.d("MEDIA_CHECK", "--> selected wallpaper path --> " + WallpaperConstants.wallpaperPathKey);
            Log.d("MEDIA_CHECK", "------------------------- ");

            // The stream is closed only after the paths and flags are saved.
            zipInputStream.close();
            // The thumbnail name of the selected theme becomes the wallpaper name key.
            WallpaperConstants.wallpaperPathNameKey = ((ThemeData) themes.get(selectedPosition)).getThumnailSmall();
            // The three "clicked" extras are false, and the category and selectedPosition go along
            // so the next screen knows which theme was installed.
            Intent intent = new Intent(activity, ZWCustomWallpaperActivity.class);
            intent.putExtra("arr",  MyApp.getAppInstance().getGalleryImages());
            intent.putExtra("arrCat", MyApp.getAppInstance().getGalleryThumbs());
            intent.putExtra("isWallpaperClicked", false);
            intent.putExtra("isZipStyleClicked", false);
            intent.putExtra("isRowStyleClicked", false);
            intent.putExtra("selectCatPostion", categoryPosition);
            intent.putExtra("selectCatName", categoryName);
            intent.putExtra("finalPosition", selectedPosition);
            activity.startActivity(intent);


        } catch (Exception e) {
            // Reached on read errors and rejected entries alike; the wallpaper screen is then not
            // opened.
            Toast.makeText(activity, "Not Unzipping", Toast.LENGTH_LONG).show();


        }
    }
}
