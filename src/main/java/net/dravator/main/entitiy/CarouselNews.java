/*
 * Serializable record of one carousel entry, with plain public fields for link, image, title,
 * company, media URLs and flags that are set and read directly.
 */
package net.dravator.main.entitiy;

import java.io.Serializable;

public class CarouselNews implements Serializable {

	public long Id;

	public String LinkUrl;

	public String ImgUrl;

	public String CompanyName;

	public String Template;

	public int CanComment;

	public String Title;

	public String Meno;


	public String ActionColor;

	public String CompanyIcon;

	public int Fixed;

	public long UpdateTimeStamp;

	public String DisplayMode;
	
	public int IsDefault;
	
	public String SoundUrl;
	
	public String VodUrl;

	/**
	 * Starts at 2 rather than the int default 0, so an object whose field is never assigned reads
	 * 2.
	 */
	public int IsMine=2;
}
