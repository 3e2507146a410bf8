package app.ui;

import android.content.Context;
import android.media.MediaPlayer;

import com.velnemex.pedometerprecisesteptracker.App;
import com.velnemex.pedometerprecisesteptracker.R;

public final class SoundEffectPlayer extends Thread {
    public final MediaPlayer player;
    public int soundResId;

    /**
     * Any key other than the two listed leaves soundResId at 0.
     */
    public SoundEffectPlayer(Context context, String str) {
        if (str.equals("TARGET_COMPLETE")) {
            this.soundResId = R.raw.jingle;
        } else if (str.equals("ACHV_UNLOCKED")) {
            this.soundResId = R.raw.achv_unlocked;
        }
        this.player = MediaPlayer.create(context, this.soundResId);
    }

    @Override
    public final void run() {
        // A failed preference read counts as false, the default.
        boolean audioChoice;
        try {
            audioChoice = App.preferences.getBoolean("TARGET_COMPLETE_AUDIO_CHOICE", false);
        } catch (Exception e) {
            audioChoice = false;
        }
        // Stays silent only for the jingle, once today's target is already achieved and the audio
        // choice is off. A player that is already playing is not started again. The player is
        // released once its sound has played, or at once when it stays silent.
        if (audioChoice || !App.isTargetCompleteAchieved() || this.soundResId != R.raw.jingle) {
            MediaPlayer mediaPlayer = this.player;
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                mediaPlayer.start();
            }
        } else {
            this.player.release();
        }
    }
}
