/*
 * Plays an audio file from a directory path and file name through a MediaPlayer, and frees the
 * player when playback finishes or setup fails.
 */
package com.me.snorefree;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.io.File;

public class AudioPlayerService extends Activity {

    private void playSoundPool(int soundId) {
        SoundPool soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int loadSoundId, int status) {
                AudioManager audioManager = (AudioManager) getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
                float actualVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                float maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                float volume = actualVolume / maxVolume;

                soundPool.play(loadSoundId, volume, volume, 0, 0, 1f);
            }
        });

        soundPool.load(this, soundId, 1);
    }

    /**
     * The path and name are joined with the platform separator. prepare() blocks the calling
     * thread until the file is ready. The completion listener releases the player, so each call
     * owns one player until its playback ends. Any failure is printed, the player is released, and
     * the caller gets no signal.
     */
    public void audioPlayer(String path, String fileName) {
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(path + File.separator + fileName);
            mp.prepare();
            mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    player.release();
                }
            });
            mp.start();
        } catch (Exception exp) {
            exp.printStackTrace();
            mp.release();
        }
    }
}
