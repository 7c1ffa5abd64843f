/*
 * Single shared SoundPool that plays six short effects and two looping music tracks. loadSounds
 * must run before any other instance method, because it fills the sound id table, stores the
 * settings and creates both MediaPlayers that the other methods dereference. It registers itself
 * as a settings listener so the music volume follows later changes, while the effect volume is
 * read from the settings on every play.
 */
package game.engine.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import game.engine.data.GameSettings;
import game.engine.data.SettingsListener;

import valnolia.lite.R;

public final class SoundManager extends SoundPool implements SettingsListener {
   private static SoundManager instance = null;
   public static int SOUND_BEEP = 0;
   public static int SOUND_EXPLODE = 1;
   public static int SOUND_ARROW = 2;
   public static int SOUND_GAINED = 3;
   public static int SOUND_EARTHQUAKE = 4;
   public static int SOUND_UPGRADE = 5;
   public static int MUSIC_ISLAND = 0;
   public static int MUSIC_BATTLE = 1;
   private MediaPlayer battleMusic;
   private MediaPlayer islandMusic;
   /**
    * SoundPool ids indexed by the SOUND_ constants, so those constants must stay within 0 to 5.
    */
   private int[] soundIds;
   private GameSettings settings;

   private SoundManager() {
      // Up to 5 simultaneous streams; quality 0.
      super(5, AudioManager.STREAM_MUSIC, 0);
   }

   public static SoundManager getInstance() {
      if (instance == null) {
         instance = new SoundManager();
      }

      return instance;
   }

   public final int playSound(int sound) {
      float volume = this.settings.getSoundVolume();
      int soundId = this.soundIds[sound];
      // Plays the sound once (loop 0) at normal rate with priority 0, using the current effect
      // volume on both channels. It returns the SoundPool stream id, which is 0 if playback
      // failed, for example while the sample is still loading.
      return super.play(soundId, volume, volume, 0, 0, 1.0F);
   }

   public final void loadSounds(Context context, GameSettings settings) {
      this.soundIds = new int[6];
      this.soundIds[SOUND_BEEP] = super.load(context, R.raw.beep, 0);
      this.soundIds[SOUND_EXPLODE] = super.load(context, R.raw.explode_short, 0);
      this.soundIds[SOUND_ARROW] = super.load(context, R.raw.arrow, 0);
      this.soundIds[SOUND_GAINED] = super.load(context, R.raw.gained, 0);
      this.soundIds[SOUND_EARTHQUAKE] = super.load(context, R.raw.earthquake, 0);
      this.soundIds[SOUND_UPGRADE] = super.load(context, R.raw.upgrade, 0);
      this.settings = settings;
      this.settings.addListener(this);
      float musicVolume = this.settings.getMusicVolume();
      // A repeated loadSounds call releases the previous players before replacing them.
      if (this.islandMusic != null) {
         this.islandMusic.release();
      }

      this.islandMusic = MediaPlayer.create(context, R.raw.island);
      this.islandMusic.setLooping(true);
      this.islandMusic.setVolume(musicVolume, musicVolume);
      if (this.battleMusic != null) {
         this.battleMusic.release();
      }

      this.battleMusic = MediaPlayer.create(context, R.raw.battle);
      this.battleMusic.setLooping(true);
      this.battleMusic.setVolume(musicVolume, musicVolume);
   }

   @Override
   public final void onSettingsChanged(GameSettings settings) {
      float musicVolume = settings.getMusicVolume();
      this.islandMusic.setVolume(musicVolume, musicVolume);
      this.battleMusic.setVolume(musicVolume, musicVolume);
   }

   public final void pauseMusic() {
      if (this.islandMusic.isPlaying()) {
         this.islandMusic.pause();
      }

      if (this.battleMusic.isPlaying()) {
         this.battleMusic.pause();
      }

   }

   public final void playMusic(int music) {
      // Nothing happens if the requested track is already playing. Otherwise the other track is
      // paused and the requested one restarts from the beginning, so a track paused by pauseMusic
      // does not resume where it stopped.
      if (music == MUSIC_ISLAND && !this.islandMusic.isPlaying()) {
         if (this.battleMusic.isPlaying()) {
            this.battleMusic.pause();
         }

         this.islandMusic.seekTo(0);
         this.islandMusic.start();
      }

      if (music == MUSIC_BATTLE && !this.battleMusic.isPlaying()) {
         if (this.islandMusic.isPlaying()) {
            this.islandMusic.pause();
         }

         this.battleMusic.seekTo(0);
         this.battleMusic.start();
      }

   }
}
