/*
 * Serializable news item that keeps server-style fields (IDs, text, counters, media URLs) as
 * public values, plus four boolean flags for collected, read, liked and hated states.
 */
package net.dravator.main.entitiy;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SimpleNews implements Serializable {
	public long Id;
	public long ThemeId;
	public int CanComment;
	public String Template;
	public String Title;
	public String Meno;
	public String Timeaxis;
	public String Icon;
	public String IssueTime;
	public String TagsColor;
	public String Tags;
	public String IconColor;
	public String LinkUrl;
	public String Source;
	public long Reads;
	public long Comments;
	public String ImgUrl;
	public long Likes;
	public long Hates;
	public String ShareUrl;
	public String SoundUrl;
	public String VodUrl;
	public int ImgCount;
	/**
	 * Created empty here, so a new object starts with an empty list rather than null and callers
	 * can add to it at once.
	 */
	public List<String> ImgUrls = new ArrayList<String>();
	public String DisplayMode;
	public String DetailUrl;
	
	public int ContentType;	

	/**
	 * Untyped slot; whatever is stored here must itself be Serializable for this object to
	 * serialize.
	 */
	public Object itemData;
	
    
	public boolean collected;
	public boolean haveRead;
	public boolean liked;
	public boolean hated;
	
}
