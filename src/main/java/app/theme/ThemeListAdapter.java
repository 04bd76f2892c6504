/*
 * Lists theme thumbnails in a RecyclerView, shows which themes already have a folder on disk, and
 * on a tap downloads and unpacks the chosen theme bundle. The constructor scans the category
 * folder in the app's private data directory to seed downloadedNames, which binding uses to hide
 * the badge. A tap stores selectedPosition and then runs either downloadSelected or
 * showAdAndDownload; those methods and unzipItem all read the item through selectedPosition, so
 * the tap must come first. Each download path sets themeDir, which unzip later reads to build five
 * image paths that go into static WallpaperConstants fields and CategoryPrefs. One non-cancelable
 * ProgressDialog is shared by all download paths.
 */
package app.theme;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.listener.RewardAdListener;
import app.ads.AdManager;

import app.wallpaper.Analytics;
import app.wallpaper.CategoryPrefs;
import app.wallpaper.WallpaperConstants;

import downloader.DownloadError;
import downloader.DownloadCancelListener;
import downloader.DownloadCallback;
import downloader.DownloadPauseListener;
import downloader.DownloadProgressListener;
import downloader.DownloadStartListener;
import downloader.Downloader;
import downloader.DownloadProgress;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.makeramen.roundedimageview.RoundedImageView;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.MyApp;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.SlideshowPrefs;
import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.activity.ZWCustomWallpaperActivity;

import com.ixreza.zipperlockscreen.lockscreenwallpaper.hdwallpaper.R;
import theme.ThemeCategory;
import theme.ThemeData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ThemeListAdapter extends RecyclerView.Adapter {
    /**
     * Stays -1 until the first tap, so any method that calls items.get(selectedPosition) before a
     * tap would throw IndexOutOfBoundsException.
     */
    private int selectedPosition = -1;
    private Activity activity;
    private ArrayList items;
    /**
     * Absolute paths of .zip files found one level inside each theme subfolder when the adapter is
     * built.
     */
    private ArrayList zipPaths;
    /**
     * Theme names taken from subfolder names, matched against getGameObjectName() to hide the
     * badge; each download path adds to it without checking, so a name can appear more than once.
     */
    private ArrayList downloadedNames;
    /**
     * Reset before each ad and set by the reward callback; onAdClosed reads it to decide whether
     * to download.
     */
    boolean rewardEarned = false;
    CategoryPrefs prefs;
    private String category;
    /**
     * Set by whichever download path ran last; unzip builds its result paths from it, so unzip
     * must run after one of those paths.
     */
    File themeDir;
    /**
     * One dialog shared by every download; because it is not cancelable, the user cannot dismiss
     * it until a callback closes it.
     */
    private ProgressDialog progressDialog;


    /**
     * Only reads the disk here; items is held as given and read by position from then on.
     */
    public ThemeListAdapter(String category, ArrayList items, Activity activity) {
        this.category = category;
        this.activity = activity;
        this.items = items;
        this.downloadedNames = new ArrayList();
        this.zipPaths = new ArrayList();
        this.progressDialog = new ProgressDialog(activity);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait");

        prefs = CategoryPrefs.getInstance(activity);
        // Folder layout is /data/data/<package>/<app_folder string>/<category>; for example,
        // package p, app_folder Z and category c give /data/data/p/Z/c.
        File mainFolder = new File("/data/data/" + activity.getPackageName() + "/" + activity.getResources().getString(R.string.app_folder) + "/" + category);

        // If the folder is missing, both lists stay empty and no badge is hidden.
        if (mainFolder.exists()) {
            File[] subfolders = mainFolder.listFiles();
            if (subfolders != null) {
                // Only directories count as themes; plain files directly in the category folder
                // are ignored.
                for (File subfolder : subfolders) {
                    if (subfolder.isDirectory()) {
                        this.downloadedNames.add(subfolder.getName());
                        Log.d("SubfolderList", subfolder.getName() + " in category: " + category);

                        File[] files = subfolder.listFiles();
                        if (files != null) {
                            for (File file : files) {
                                // Matching is case-sensitive, so a file ending in ".ZIP" is not
                                // collected; nested folders are not searched.
                                if (file.isFile() && file.getName().endsWith(".zip")) {
                                    Log.d("ZipFileFound", "Zip file found: " + file.getAbsolutePath());
                                    this.zipPaths.add(file.getAbsolutePath());
                                }
                            }
                        } else {
                            Log.d("SubfolderList", "No files found in subfolder: " + subfolder.getName());
                        }
                    }
                }
            } else {
                Log.d("SubfolderList", "No subfolders found in the category: " + category);
            }
        } else {
            Log.d("FolderList", "Category folder does not exist: " + category);
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ThemeViewHolder viewHolder = (ThemeViewHolder) holder;
        // The thumbnail URL is themeThumbSmallPath with the item's small-thumbnail name appended.
        Glide.with(this.activity).load(MyApp.getAppInstance().themeThumbSmallPath + ((ThemeData) this.items.get(position)).getThumnailSmall()).into(viewHolder.thumbnail);
        Log.i("viewAllSavedData", this.downloadedNames.toString());
        // Both branches set the same drawable and background, so the premium flag does not change
        // the badge's look; only the visibility step below does.
        if (((ThemeData) this.items.get(position)).isPreimum().equals("1")) {
            viewHolder.badgeImage.setImageDrawable(this.activity.getDrawable(R.drawable.ic_badge));
            viewHolder.badgeImage.setBackground(this.activity.getDrawable(R.drawable.bg_badge));
        } else {
            viewHolder.badgeImage.setImageDrawable(this.activity.getDrawable(R.drawable.ic_badge));
            viewHolder.badgeImage.setBackground(this.activity.getDrawable(R.drawable.bg_badge));
        }
        try {
            // A theme counts as downloaded when its game object name matches a folder name found
            // at construction or one added by a later download.
            if (this.downloadedNames.contains(((ThemeData) this.items.get(position)).getGameObjectName())) {
                viewHolder.badgeImage.setVisibility(View.INVISIBLE);
            }
        } catch (IndexOutOfBoundsException e) {
            throw new RuntimeException(e);
        }
        // Uses ==, so the border is highlighted only when the static key holds the same String
        // object as this item's thumbnail name, which is the object the click handler stores.
        if (WallpaperConstants.wallpaperPathNameKey == ((ThemeData) this.items.get(position)).getThumnailSmall()) {
            viewHolder.thumbnail.setBorderColor(this.activity.getColor(R.color.selected_border));
        } else {
            viewHolder.thumbnail.setBorderColor(this.activity.getColor(R.color.unselected_border));
        }
        // Both the position and the static key are set before the redraw, so the rebind moves the
        // highlight to the tapped row. Already-recorded themes go to downloadSelected; every other
        // theme goes through showAdAndDownload, whether premium or not.
        viewHolder.thumbnail.setOnClickListener(view -> {
            this.selectedPosition = position;
            WallpaperConstants.wallpaperPathNameKey = ((ThemeData) this.items.get(position)).getThumnailSmall();
            // Rebinds every row, which clears the border on the previously selected item.
            this.notifyDataSetChanged();
            if (this.downloadedNames.contains(((ThemeData) this.items.get(position)).getGameObjectName())) {
                downloadSelected();
            } else if (((ThemeData) this.items.get(position)).isPreimum().equals("1")) {
                showAdAndDownload(position);

            } else {
                showAdAndDownload(position);
            }


        });

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_theme, parent, false);
        return new ThemeViewHolder(view);
    }

    /**
     * The zip path is <base>/<gameObjectName>/<themeBundle>, and it is extracted into
     * <base>/<gameObjectName>, so the archive ends up in the same folder as its contents. The base
     * uses themeCategoryName, while the download paths use this.category; the two point at the
     * same file only when these values match.
     */
    private void unzipItem(String folderName) {
        unzip("/data/data/" + File.separator + activity.getPackageName() + File.separator + WallpaperConstants.appName + File.separator + WallpaperConstants.themeCategoryName + File.separator + ((ThemeData) this.items.get(this.selectedPosition)).getGameObjectName() + File.separator + ((ThemeData) this.items.get(this.selectedPosition)).getThemeBundle(),
                "/data/data/" + File.separator + activity.getPackageName() + File.separator + WallpaperConstants.appName + File.separator + WallpaperConstants.themeCategoryName + File.separator + ((ThemeData) this.items.get(this.selectedPosition)).getGameObjectName(), folderName);
    }

    /**
     * Downloads themeBundlePath + themeBundle into <data>/<appName>/<category>/<gameObjectName>
     * and saves it under the bundle's own file name. The start callback shows the dialog,
     * completion dismisses it and unzips, and an error dismisses it and shows a toast.
     */
    private void downloadSelected() {

        this.themeDir = new File(("/data/data/" + activity.getPackageName() + "/" + WallpaperConstants.appName + "/" + this.category + "/" + ((ThemeData) this.items.get(selectedPosition)).getGameObjectName()));
        // The name is recorded before the network check and before the download ends, so the badge
        // stays hidden on later binds even if the download fails.
        this.downloadedNames.add(((ThemeData) this.items.get(this.selectedPosition)).getGameObjectName());
        // The destination folder is created first so the downloader has somewhere to write.
        if (!this.themeDir.exists()) {
            this.themeDir.mkdirs();
        }

        if (WallpaperConstants.companion.isNetworkAvailable(activity)) {
            Downloader.download(new StringBuilder().append(MyApp.getAppInstance().themeBundlePath).append(((ThemeData) this.items.get(this.selectedPosition)).getThemeBundle()).toString(), "/data/data/" + activity.getPackageName() + "/" + WallpaperConstants.appName + "/" + this.category + "/" + ((ThemeData) this.items.get(this.selectedPosition)).getGameObjectName(),
                    ((ThemeData) this.items.get(this.selectedPosition)).getThemeBundle()).build().setOnStartOrResumeListener(new DownloadStartListener() {

                @Override
                public void onStart() {
                    progressDialog.show();

                }
            }).setOnPauseListener(new DownloadPauseListener() {
                @Override
                public void onPause() {

                }
            }).setOnCancelListener(() -> {
            }).setOnProgressListener(new DownloadProgressListener() {
                @Override
                public void onProgress(DownloadProgress downloadProgress) {

                }
            }).start(new DownloadCallback() {
                @Override
                public void onDownloadComplete() {
                    progressDialog.dismiss();
                    // selectedPosition is read when the callback fires, not when the download
                    // started.
                    unzipItem(((ThemeData) items.get(selectedPosition)).getGameObjectName());
                }

                @Override
                public void onError(DownloadError downloadError) {
                    // If the activity is finishing, the dialog and toast are skipped because its
                    // window is being torn down.
                    if (activity.isFinishing()) {
                        return;
                    }
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(activity, "Download failed: " + downloadError.getErrorMessage(), Toast.LENGTH_LONG).show();
                }
            });
            // Returning here means the offline toast below appears only when no network is
            // available.
            return;
        }
        Toast.makeText(activity, "Internet not available", Toast.LENGTH_LONG).show();
    }

    /**
     * The "reward_template" preference (default "1") decides the route: any value other than "0"
     * shows a rewarded ad first, and "0" downloads straight away.
     */
    public void showAdAndDownload(final int position) {
        String rewardType = SlideshowPrefs.Companion.getInstance(activity).getString("reward_template", "1");
        if (!rewardType.equals("0")) {
            Analytics.logEvent("AdClick");

            // Only a reward earned during this ad starts the download.
            rewardEarned = false;
            // Passes a primary and a fallback ad unit id; what happens after that is reported
            // through the listener below.
            AdManager.getInstance().showRewardedAd(
                    activity,
                    MyApp.rewardAdId,
                    MyApp.rewardAdFallbackId,
                    new RewardAdListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            rewardEarned = true;
                        }

                        // A failed ad only logs an event, so nothing is downloaded and the user
                        // must tap again.
                        @Override
                        public void onAdFailedToShow(int errorCode) {
                            Analytics.logEvent("AdClose");

                        }

                        @Override
                        public void onAdClosed() {
                            // Only download if the reward was earned
                            if (rewardEarned) {
                                Analytics.logEvent("AdClose");
                                // Marks the theme as free in the app-wide list for the selected
                                // category. It uses the captured position while the download uses
                                // selectedPosition; the two are equal when the call comes from the
                                // click handler, because it sets both.
                                ThemeCategory themeCategory = (ThemeCategory) MyApp.getAppInstance().selectedItems.get(WallpaperConstants.selectedThemeCategory);
                                ((ThemeData) themeCategory.getThemeArrayList().get(position)).setPreimum("0");

                                // Now start the download
                                themeDir = new File(("/data/data/" + activity.getPackageName() +  "/" + WallpaperConstants.appName + "/" + category + "/" + ((ThemeData) items.get(selectedPosition)).getGameObjectName()));
                                // As in downloadSelected, the name is recorded before the outcome
                                // is known.
                                downloadedNames.add(((ThemeData) items.get(selectedPosition)).getGameObjectName());

                                if (!themeDir.exists()) {
                                    themeDir.mkdirs();
                                }

                                if (WallpaperConstants.companion.isNetworkAvailable(activity)) {
                                    try {
                                        Downloader.download(MyApp.getAppInstance().themeBundlePath + ((ThemeData) items.get(selectedPosition)).getThemeBundle(),
                                                "/data/data/" + activity.getPackageName() + "/" + WallpaperConstants.appName + "/" + category + "/" + ((ThemeData) items.get(selectedPosition)).getGameObjectName(),
                                                ((ThemeData) items.get(selectedPosition)).getThemeBundle())
                                                .build()
                                                .setOnStartOrResumeListener(new DownloadStartListener() {
                                                    @Override
                                                    public void onStart() {
                                                        // Check if dialog is still valid
                                                        if (progressDialog != null && !progressDialog.isShowing() && !activity.isFinishing()) {
                                                            progressDialog.show();
                                                        }
                                                    }
                                                })
                                                .setOnPauseListener(new DownloadPauseListener() {
                                                    @Override
                                                    public void onPause() {
                                                    }
                                                })
                                                .setOnCancelListener(() -> {
                                                })
                                                .setOnProgressListener(new DownloadProgressListener() {
                                                    @Override
                                                    public void onProgress(DownloadProgress downloadProgress) {
                                                    }
                                                })
                                                .start(new DownloadCallback() {
                                                    @Override
                                                    public void onDownloadComplete() {
                                                        // Exceptions from the completion steps are logged
                                                        // and not rethrown.
                                                        try {
                                                            // Check if activity is still valid
                                                            if (activity.isFinishing()) {
                                                                return;
                                                            }

                                                            // Dismiss dialog if showing
                                                            if (progressDialog.isShowing()) {
                                                                progressDialog.dismiss();
                                                            }

                                                            // Unzip the item
                                                            unzipItem(((ThemeData) items.get(selectedPosition)).getGameObjectName());

                                                        } catch (Exception e) {
                                                            // The log tag is a fixed string.
                                                            Log.e("ZWSelectThemeListAdapter", "ZWSelectThemeListAdapter onDownloadComplete Error : " + e.getMessage());
                                                        }
                                                    }

                                                    @Override
                                                    public void onError(DownloadError downloadError) {
                                                        // Check if activity is still valid
                                                        if (activity.isFinishing()) {
                                                            return;
                                                        }
                                                        if (progressDialog.isShowing()) {
                                                            progressDialog.dismiss();
                                                        }
                                                        Toast.makeText(activity, "Download failed: " + downloadError.getErrorMessage(), Toast.LENGTH_LONG).show();
                                                    }
                                                });

                                    } catch (Exception e) {
                                        // Covers failures while building or starting the download;
                                        // the dialog is closed so the screen does not stay
                                        // blocked.
                                        Log.e("ZWSelectThemeListAdapter", "ZWSelectThemeListAdapter Error starting download: " + e.getMessage());
                                        if (progressDialog != null && progressDialog.isShowing()) {
                                            progressDialog.dismiss();
                                        }
                                    }
                                } else {
                                    Toast.makeText(activity, "Internet not available", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }
            );
        } else {
            // With ads turned off, the AdClose event is still logged and the download runs the
            // same way as in downloadSelected.
            Analytics.logEvent("AdClose");

            this.themeDir = new File(("/data/data/" + activity.getPackageName() + "/" + WallpaperConstants.appName + "/" + this.category + "/" + ((ThemeData) this.items.get(this.selectedPosition)).getGameObjectName()));
            // The name is recorded before any network check.
            this.downloadedNames.add(((ThemeData) this.items.get(this.selectedPosition)).getGameObjectName());
            if (!this.themeDir.exists()) {
                this.themeDir.mkdirs();
            }
            if (WallpaperConstants.companion.isNetworkAvailable(activity)) {
                Downloader.download(new StringBuilder().append(MyApp.getAppInstance().themeBundlePath).append(((ThemeData) this.items.get(this.selectedPosition)).getThemeBundle()).toString(), "/data/data/" + activity.getPackageName() + "/" + WallpaperConstants.appName + "/" + this.category + "/" + ((ThemeData) this.items.get(this.selectedPosition)).getGameObjectName(),
                        ((ThemeData) this.items.get(this.selectedPosition)).getThemeBundle()).build().setOnStartOrResumeListener(new DownloadStartListener() {
                    @Override
                    public void onStart() {
                        progressDialog.show();
                    }
                }).setOnPauseListener(new DownloadPauseListener() {
                    @Override
                    public void onPause() {

                    }
                }).setOnCancelListener(() -> {
                }).setOnProgressListener(new DownloadProgressListener() {
                    @Override
                    public  void onProgress(DownloadProgress downloadProgress) {

                    }
                }).start(new DownloadCallback() {
                    @Override
                    public void onDownloadComplete() {
                        progressDialog.dismiss();
                        unzipItem(((ThemeData) items.get(selectedPosition)).getGameObjectName());
                    }

                    @Override
                    public void onError(DownloadError downloadError) {
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(activity, "Download failed: " + downloadError.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                });
                // Returns so the offline toast is shown only when there is no network.
                return;
            }
            Toast.makeText(activity, "Internet not available", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Reads entries one after another with a 1 KB buffer, writing files and creating folders under
     * output. Once every entry is done, it saves the selected theme's paths and asks the host
     * activity to apply them. Any exception stops the work and shows a toast.
     */
    public void unzip(String path, String output, String folderName) {
        int size;
        byte[] buffer = new byte[1024];
        try {
            File folder = new File(output);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            // The archive is opened through a file URL stream built from the path.
            ZipInputStream zipInputStream = new ZipInputStream(new File(path).toURI().toURL().openStream());
            ZipEntry zipEntry = zipInputStream.getNextEntry();
            while (zipEntry != null) {
                File newFile = new File(folder, zipEntry.getName());
                // Reject entries that would resolve outside the target folder
                String folderPath = folder.getCanonicalPath();
                String entryPath = newFile.getCanonicalPath();
                if (!entryPath.equals(folderPath) && !entryPath.startsWith(folderPath + File.separator)) {
                    throw new IOException("Zip entry outside target folder: " + zipEntry.getName());
                }
                if (!zipEntry.isDirectory()) {
                    // Parent folders are created because archives may list files without separate
                    // directory entries.
                    newFile.getParentFile().mkdirs();
                    FileOutputStream fileOutputStream = new FileOutputStream(newFile);
                    // Copies until read returns -1 at the end of the current entry.
                    do {
                        size = zipInputStream.read(buffer);
                        if (size > 0) {
                            fileOutputStream.write(buffer, 0, size);
                        }
                    } while (size > 0);
                    fileOutputStream.close();
                } else {
                    newFile.mkdirs();
                }
                // Closes the current entry before moving to the next; newFile still refers to the
                // entry just written.
                zipInputStream.closeEntry();
                zipEntry = zipInputStream.getNextEntry();
                // The five paths depend only on themeDir and folderName, so every file entry
                // writes the same values. For example, themeDir /d/n and folderName n give
                // /d/n/bg_n/bg_n.jpg for the wallpaper. An archive with no files leaves the
                // previous static values in place.
                if (!newFile.isDirectory()) {
                    WallpaperConstants.wallpaperPathKey = this.themeDir.getAbsolutePath() + File.separator + "bg_" + folderName + File.separator + "bg_" + folderName + ".jpg";
                    WallpaperConstants.rowPathKey = this.themeDir.getAbsolutePath() + File.separator + "main_" + folderName + File.separator + "main_" + folderName + ".png";
                    WallpaperConstants.zipPathKey = this.themeDir.getAbsolutePath() + File.separator + "locate_" + folderName + File.separator + "lockate_" + folderName + ".png";
                    WallpaperConstants.leftPathKey = this.themeDir.getAbsolutePath() + File.separator + "left_" + folderName + File.separator + "left_" + folderName + ".png";
                    WallpaperConstants.rightPathKey = this.themeDir.getAbsolutePath() + File.separator + "right_" + folderName + File.separator + "right_" + folderName + ".png";
                }
            }
            // Paths are saved only after every entry has been extracted, so a failed extraction
            // does not change the stored selection.
            this.prefs.putString("theme_row_selected", WallpaperConstants.rowPathKey);
            this.prefs.putString("theme_zip_selected", WallpaperConstants.zipPathKey);
            this.prefs.putString("theme_wallpaper_selected", WallpaperConstants.wallpaperPathKey);
            this.prefs.putString("theme_left_selected", WallpaperConstants.leftPathKey);
            this.prefs.putString("theme_right_selected", WallpaperConstants.rightPathKey);
            zipInputStream.close();
            Log.d("Unzip", this.items.toString());
            // Only that activity type is asked to apply the theme; from any other host, the paths
            // are saved but nothing is applied.
            if (activity instanceof ZWCustomWallpaperActivity) {
                ((ZWCustomWallpaperActivity) this.activity).applySelectedTheme();
            }

        } catch (Exception e) {
            // Every failure, from the folder check and stream open through to the path check, ends
            // in this same toast.
            Toast.makeText(this.activity, "Not Unzipping", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Holds the rounded thumbnail, whose border color marks the selection, and the badge view,
     * whose visibility marks a downloaded theme.
     */
    public static class ThemeViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView thumbnail;
        public ImageView badgeImage;

        public ThemeViewHolder(View view) {
            super(view);
            this.thumbnail = view.findViewById(R.id.thumbnail);
            this.badgeImage = view.findViewById(R.id.mood);
        }
    }

}
