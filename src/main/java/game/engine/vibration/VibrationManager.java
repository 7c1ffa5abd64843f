/*
 * Process-wide singleton that vibrates for 100 ms when vibration is switched on in GameSettings.
 * The enabled flag is read at construction and refreshed through the settings listener. Only the
 * Context passed on the first getInstance call is used to get the Vibrator; later ones are
 * ignored.
 */
package game.engine.vibration;

import android.content.Context;
import android.os.Vibrator;

import game.engine.data.GameSettings;
import game.engine.data.SettingsListener;

public final class VibrationManager implements SettingsListener {
   private static VibrationManager instance = null;
   private boolean enabled;
   private Vibrator vibrator;

   private VibrationManager(Context context) {
      this.vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
      GameSettings settings = GameSettings.getInstance();
      this.enabled = settings.isVibrateOn();
      settings.addListener(this);
   }

   public static VibrationManager getInstance(Context context) {
      if (instance == null) {
         instance = new VibrationManager(context);
      }

      return instance;
   }

   public final void vibrate() {
      if (this.enabled) {
         this.vibrator.vibrate(100L);
      }

   }

   @Override
   public final void onSettingsChanged(GameSettings settings) {
      this.enabled = settings.isVibrateOn();
   }
}
