/*
 * Tracks files in two download directories so that a newly downloaded file can be located, read
 * for its package name, and shown alongside a countdown. Callers record a snapshot of each
 * directory through setApkFiles and setDownloadFiles. findNewFile later relists that directory
 * newest first, and pickNewFile returns the first file missing from the snapshot. One shared
 * instance from getInstance holds those snapshots, the label, path and count fields, and at most
 * one CountDownTimer, which startCountdown replaces and cancelCountdown stops.
 */
package app.cleaner;

import android.content.pm.PackageManager;
import android.os.CountDownTimer;

import com.forgery.altercation.novelty.aligames.OApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.module.game.ui.util.ContextHolder;

/**
 * 查找两个下载目录中新出现的apk文件,并提供倒计时
 */
public class CacheCleaner {
    public static CacheCleaner instance;
    public String packageName;
    public String label;
    public String filePath;
    /**
     * These snapshots are compared in pickNewFile; null or empty means nothing was recorded, in
     * which case the newest file is taken.
     */
    public List<File> apkFiles,downloadFiles;//两个下载目录中已记录的文件列表
    public int count;
    /**
     * At most one timer is kept; startCountdown cancels the previous one before creating another.
     */
    public CountDownTimer countDownTimer;

    public String getLabel() {
        return label;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getCount() {
        return count;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setApkFiles(List<File> apkFiles) {
        this.apkFiles = apkFiles;
    }

    public void setDownloadFiles(List<File> downloadFiles) {
        this.downloadFiles = downloadFiles;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setCount(int count) {
        this.count = count;
    }


    /**
     * Lazily creates the shared instance on the first call and returns that same object
     * afterwards.
     */
    public static CacheCleaner getInstance() {
        if (instance == null) {
            instance = new CacheCleaner();
        }
        return instance;
    }

    /**
     * 获取要安装的apk具体的文件,type为"3"或"5"时分别查找对应的下载目录
     */
    public File findNewFile(String type) {
        File file;
        // Any type other than "3" or "5", including null, gives null; equals is called on the
        // literal, so a null type does not throw.
        if ("3".equals(type)) {
            List<File> files = listApkFiles(getApkDownloadDir());
            file = pickNewFile(apkFiles, files);
        } else if ("5".equals(type)) {
            List<File> files = listApkFiles(getDownloadDir());
            file = pickNewFile(downloadFiles, files);
        } else {
            file = null;
        }
        return file;
    }

    // 没有已记录的文件时取最新的文件,否则取第一个未记录的文件
    public final File pickNewFile(List<File> known, List<File> current) {
        // current.get(0) is returned only when nothing is recorded and current is non-empty. Known
        // [a, b] with current [c, a, b] returns c, and empty known with current [c, a] returns c.
        // A null or empty current returns null. contains relies on File.equals, which compares
        // pathnames, so a file rewritten under a recorded name is not treated as new.
        if (known != null && known.size() != 0 || current == null || current.size() <= 0) {
            if (known != null && current != null && current.size() > 0) {
                // current comes newest first from listApkFiles, so the first unrecorded file found
                // is also the newest unrecorded one.
                for (File file : current) {
                    if (!known.contains(file)) {
                        return file;
                    }
                }
            }
            return null;
        }
        return current.get(0);
    }

    public String getApkPackageName(File file) {
        if (file != null && file.exists() && file.isFile()) {
            String absolutePath = file.getAbsolutePath();
            // getPackageArchiveInfo returns null for an archive it cannot parse; the
            // NullPointerException that follows is caught and the method returns null, as it does
            // for a missing path or a directory.
            try {
                return ContextHolder.getContext().getPackageManager().getPackageArchiveInfo(absolutePath, PackageManager.GET_ACTIVITIES).packageName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public String getApkPackageNameByPath(String path) {
        return getApkPackageName(new File(path));
    }


    /**
     * Recursively appends every regular file under path to the given list and returns that same
     * list; a path that is not a directory leaves the list unchanged.
     */
    public List<File> collectFiles(String path, List<File> files) {
        File f = new File(path);
        if (!f.isDirectory()){
            return files;
        }
        File[] list = f.listFiles();
        for (File file : list) {
            if (file.isDirectory()) {
                collectFiles(file.getAbsolutePath(), files);
            } else {
                files.add(file);
            }
        }
        return files;
    }

    public String getApkDownloadDir() {
        return OApplication.getInstance().getExternalCacheDir().getAbsolutePath() + "/com_qq_e_download/"+"apk/";
    }

    public String getDownloadDir(){
         return OApplication.getInstance().getExternalFilesDir("ksadsdk/Download/").getAbsolutePath();
    }



    /**
     * No extension filter is applied: every regular file found by collectFiles is returned, sorted
     * newest first by lastModified. For example, files modified at 100 and 200 come back with the
     * 200 file first.
     */
    public List<File> listApkFiles(String folder) {
        List<File> files = new ArrayList<>();
        collectFiles(folder, files);
        if (files.size() > 0) {
            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File lhs, File rhs) {
                    // Returning 1 when lhs is older places it after rhs, giving descending order;
                    // equal timestamps keep their relative order because Collections.sort is
                    // stable.
                    if (lhs.lastModified() < rhs.lastModified()) {
                        return 1;
                    } else if (lhs.lastModified() == rhs.lastModified()) {
                        return 0;
                    } else {
                        return -1;
                    }
                }
            });
        }

        return files;
    }


    /**
     * Pads single-digit values with a leading zero: 5 gives "05", 12 stays "12", and 123 is
     * returned unchanged.
     */
    private String padTwoDigits(long value){
        StringBuilder s = new StringBuilder();
        s.append(value);
        if (s.length() > 1) {
            return s.toString();
        }
        return "0" + s.toString();
    }

    public void startCountdown(long downloadTime, final CountdownListener countListener){
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // A non-positive duration only stops the old timer, and onFinish is not called.
        if(downloadTime <= 0){
            return;
        }
        // The duration is downloadTime seconds plus 500 ms, with a one-second interval. With
        // downloadTime 3 the timer runs 3500 ms. The first tick then reads about 3499 ms and shows
        // 3 seconds rather than 2 after integer division.
        countDownTimer = new CountDownTimer(downloadTime * 1000  + 500, 1000){
            @Override
            public void onTick(long millisUntilFinished) {
                if(countListener != null) {
                    // Splits whole seconds into hours, minutes and seconds: 3725 s gives 1 h with
                    // 125 s left, then 2 min and 5 s, formatted as "01:02:05".
                    long time = millisUntilFinished / 1000;
                    long hour = time / (60 * 60);
                    time -= hour * 60 * 60;
                    long min = time / 60;
                    time -= min * 60;
                    countListener.onTimeChanged(String.format("%s:%s:%s",padTwoDigits(hour), padTwoDigits(min), padTwoDigits(time)));
                }
            }

            @Override
            public void onFinish() {
                if(countListener != null) {
                    countListener.onFinish();
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Stops and drops the current timer; a cancelled CountDownTimer does not deliver onFinish.
     */
    public void cancelCountdown(){
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Clears count, label, filePath and both snapshots, so the next pickNewFile treats each
     * directory as unrecorded and takes its newest file; packageName and any running timer are
     * left as they are.
     */
    public void reset() {
        this.count = 0;
        this.label = null;
        this.apkFiles = null;
        this.downloadFiles = null;
        this.filePath = null;
    }


    /**
     * Receives callbacks from startCountdown's timer: onTimeChanged gets an hours:minutes:seconds
     * string on each tick, and onFinish runs once when the time runs out.
     */
    public static interface CountdownListener {
        public void onFinish();
        public void onTimeChanged(String timeStr);
    }
}
