package game.engine.data;

/**
* Stores the scale and offset used to transform the view.
*/
public final class ViewTransform 
{			
	/**
	* Amount to scale on the x and y axis
	*/
	public float scaleX;
	
	public float scaleY;
	
	/**
	* Amount to offset on the x and y axis
	*/
	public float offsetX;
	
	public float offsetY;
	
	/**
	* Target amount to scale on the x and y axis
	*/
	public float targetScaleX;
	
	public float targetScaleY;
	
	/**
	* Target amount to offset on the x and y axis
	*/
	public float targetOffsetX;
	
	public float targetOffsetY;
	
	/**
	* Primary instance
	*/
	private static ViewTransform primaryInstance;

	/**
	* Secondary instance
	*/
	private static ViewTransform secondaryInstance;
	
	/**
	* Tertiary instance
	*/
	private static ViewTransform tertiaryInstance;
	
	/**
	* Constructor
	*/
	public ViewTransform()
	{
		// Identity transform: scale 1 and offset 0 leave coordinates unchanged, and targets start
		// equal to the current values.
		this.scaleX = 1.0f;
		this.scaleY = 1.0f;
		this.offsetX = 0;
		this.offsetY = 0;
		this.targetScaleX = 1.0f;
		this.targetScaleY = 1.0f;
		this.targetOffsetX = 0;
		this.targetOffsetY = 0;
	}
	
	/**
	* Get Primary Instance
	*/
	public static ViewTransform getPrimary()
	{
		// Created on first call and reused after that; each of the three getters keeps its own
		// separate instance.
		if (primaryInstance == null)
			primaryInstance = new ViewTransform();
		return primaryInstance;
	}

	/**
	* Get Secondary Instance
	*/
	public static ViewTransform getSecondary() 
	{
		// Separate from the primary instance, so changes to one never show in the other.
		if (secondaryInstance == null)
			secondaryInstance = new ViewTransform();
		return secondaryInstance;
	}
	
	/**
	* Get Tertiary Instance
	*/
	public static ViewTransform getTertiary() 
	{
		if (tertiaryInstance == null)
			tertiaryInstance = new ViewTransform();
		return tertiaryInstance;
	}
}
