package priledex.demo.com.autocallrecorder.helper;

/**
 * This is class helper class to change progress seek bar to time and time to progress seek bar
 */
public class MusicUtils {

    /**
     * Maps a position to 0..MAX_PROGRESS; 30000 ms of 120000 ms gives 2500. A zero total makes the
     * division produce NaN or Infinity, which intValue turns into 0 or Integer.MAX_VALUE.
     */
    public int getProgressSeekBar(long currentDuration, long totalDuration) {
        Double progress = 0.0;
        // calculating percentage
        progress = (((double) currentDuration) / totalDuration) * MAX_PROGRESS;
        // return percentage responding to progress bar position
        return progress.intValue();
    }

    /**
     * Function to change progress to timer
     *
     * @param progress      seek bar progress
     * @param totalDuration total duration in milliseconds
     * @return current duration in milliseconds
     */
    public int progressToTimer(int progress, int totalDuration) {
        int currentDuration;
        // The total is cut to whole seconds first, so the result is always a multiple of 1000. For
        // example, 2500 of 125500 ms gives 125 s, then 31 s, then 31000.
        totalDuration = totalDuration / 1000;
        currentDuration = (int) ((((double) progress) / MAX_PROGRESS) * totalDuration);

        // return current duration in milliseconds
        return currentDuration * 1000;
    }

    /**
     * Hours appear only when nonzero, minutes are not padded, and seconds always have two digits.
     * 65000 gives "1:05" and 3725000 gives "1:2:05".
     */
    public String milliSecondsToTimer(long milliseconds) {
        String finalTimerString = "";
        String secondsString = "";

        // Convert total duration into time
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        // Add hours if there

        if (hours > 0) {
            finalTimerString = hours + ":";
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        finalTimerString = finalTimerString + minutes + ":" + secondsString;

        return finalTimerString;
    }

    /**
     * Seek bar scale; 10000 steps gives a resolution of 0.01% of the track.
     */
    public static final int MAX_PROGRESS = 10000;
}
