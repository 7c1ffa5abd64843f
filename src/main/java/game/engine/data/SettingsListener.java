package game.engine.data;

/**
* Listener interface for updating settings changes
*/
public interface SettingsListener
{								
	/**
	* Fire event
	*/
	void onSettingsChanged(GameSettings settings);	
}
